/*
 * Feeds a list of ShopCoin_Item entries into a RecyclerView, one RelStore_Ticket_Hads_Item row per
 * entry. Every row is built with the owning RelStore_Ticket_Hads screen, and onBindViewHolder
 * hands the row its item through OnStart.
 */
package com.teldevo.barandeh.Main.Store;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;

import java.util.List;

public class StoreBuyTicketAdapter extends RecyclerView.Adapter<StoreBuyTicketAdapter.MyViewHolder> {
    private List<ShopCoin_Item> Items;
    /**
     * Passed to each row at creation. Inside onCreateViewHolder the parameter named parent is the
     * RecyclerView, so this.parent is what reaches the screen.
     */
    RelStore_Ticket_Hads parent;

    public StoreBuyTicketAdapter(List<ShopCoin_Item> Items, RelStore_Ticket_Hads parent) {
        this.Items = Items;
        this.parent = parent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelStore_Ticket_Hads_Item view = new RelStore_Ticket_Hads_Item(parent.getContext(), this.parent);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.VIEW.OnStart(Items.get(position));
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelStore_Ticket_Hads_Item VIEW;

        public MyViewHolder(RelStore_Ticket_Hads_Item VIEW) {
            super(VIEW);
            this.VIEW = VIEW;
        }
    }
}
