/*
 * Renders ShopObject_Item entries in a RecyclerView as RelStore_Object_Item rows. It keeps no
 * owning screen: each row gets only the RecyclerView's context, and binding passes the item at
 * that position to OnStart.
 */
package com.teldevo.barandeh.Main.Store;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.Shop.ShopObject_Item;

import java.util.List;

public class StoreObjectAdapter extends RecyclerView.Adapter<StoreObjectAdapter.MyViewHolder> {
    private List<ShopObject_Item> Items;

    public StoreObjectAdapter(List<ShopObject_Item> Items) {
        this.Items = Items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelStore_Object_Item view = new RelStore_Object_Item(parent.getContext());
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.VIEW.OnStart(Items.get(position));
    }

    @Override
    public int getItemCount() {
        // Counts the list stored by the constructor. That list is held by reference rather than
        // copied, so later changes to it change the count.
        return Items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelStore_Object_Item VIEW;

        public MyViewHolder(RelStore_Object_Item VIEW) {
            super(VIEW);
            this.VIEW = VIEW;
        }
    }
}
