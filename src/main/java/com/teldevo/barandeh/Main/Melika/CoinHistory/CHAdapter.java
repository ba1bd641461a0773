/*
 * Feeds a list of coin-history entries to a RecyclerView, building one RelCoinHistory_item per row
 * and filling it from the entry at the same index. Because getItemViewType returns the position
 * itself, every row has its own view type, so RecyclerView never hands a view built for one
 * position to another.
 */
package com.teldevo.barandeh.Main.Melika.CoinHistory;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CHAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference as passed in; getItemCount and binding read it directly, so it must be
     * non-null.
     */
    List<CHObject_Item> result;

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public CHAdapter(List<CHObject_Item> objects) {
        result = objects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        RelCoinHistory_item view = new RelCoinHistory_item(parent.getContext());
        return new MyCHHolder(view);
    }

    public class MyCHHolder extends RecyclerView.ViewHolder {
        RelCoinHistory_item VIEW;

        public MyCHHolder(RelCoinHistory_item itemView) {
            super(itemView);
            VIEW = itemView;
        }
    }

    /**
     * The override RecyclerView calls; the cast holds because onCreateViewHolder always builds a
     * RelCoinHistory_item.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        ((RelCoinHistory_item) viewHolder.itemView).OnStart(result.get(i));
    }

    public void onBindViewHolder(final MyCHHolder viewHolder, int i) {
        viewHolder.VIEW.OnStart(result.get(i));
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

}
