/*
 * Feeds a RecyclerView with normal session items. Each holder wraps a new _relLeagueNormal_Item,
 * and each bind passes the item at that position along with the shared RelSelect. The row count is
 * the list size, so the list must be non-null when the adapter is attached.
 */
package com.teldevo.barandeh.Main.Select;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.Session.Session_Normal_Item;

import java.util.List;

public class AdapterNormal extends RecyclerView.Adapter<AdapterNormal.MyViewHolder> {
    private List<Session_Normal_Item> Items;
    private RelSelect relSelect;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        _relLeagueNormal_Item VIEW;

        public MyViewHolder(_relLeagueNormal_Item view) {
            super(view);
            VIEW = view;
        }
    }


    public AdapterNormal(List<Session_Normal_Item> items, RelSelect relSelect) {
        this.Items = items;
        this.relSelect = relSelect;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new _relLeagueNormal_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Holders are recycled, so OnStart must overwrite everything the previous item put on the
        // reused row view.
        holder.VIEW.OnStart(Items.get(position),relSelect);
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }




}
