/*
 * Shows a GetMessageResult in a RecyclerView; each row is a new Rel_Messageing_items, and binding
 * calls its OnStart with the message at that position.
 */
package com.teldevo.barandeh.Main.Melika.MessagePage;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MessageItemsAdapter extends RecyclerView.Adapter<MessageItemsAdapter.MyViewHolder> {

    private GetMessageResult Items;

    public MessageItemsAdapter(GetMessageResult items) {
        // Keeps the caller's list reference itself, so later additions to that list count toward
        // getItemCount.
        Items = items;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new Rel_Messageing_items(parent.getContext()));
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

        Rel_Messageing_items VIEW;

        public MyViewHolder(Rel_Messageing_items itemView) {
            super(itemView);
            VIEW = itemView;
        }
    }
}
