/*
 * Feeds a RecyclerView with special session items. Each holder wraps a new _relLeagueSpecial_Item,
 * and each bind hands the row its item and the shared RelSelect. The count follows the list size,
 * so the list must not be null.
 */
package com.teldevo.barandeh.Main.Select;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.Session.Session_Special_Item;

import java.util.List;

public class AdapterSpecial extends RecyclerView.Adapter<AdapterSpecial.MyViewHolder> {
    private List<Session_Special_Item> Items;
    private RelSelect relSelect;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        _relLeagueSpecial_Item VIEW;

        public MyViewHolder(_relLeagueSpecial_Item view) {
            super(view);
            VIEW = view;
        }
    }


    public AdapterSpecial(List<Session_Special_Item> items, RelSelect relSelect) {
        this.Items = items;
        this.relSelect = relSelect;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new _relLeagueSpecial_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A recycled row is bound again with another position, so OnStart has to replace every
        // value the earlier item left on the view.
        holder.VIEW.OnStart(Items.get(position),relSelect);
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }




}
