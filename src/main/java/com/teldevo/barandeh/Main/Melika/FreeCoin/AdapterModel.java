/*
 * Feeds a list of ProgressiveVideo_item entries into a RecyclerView. Each row is a newly built
 * RelFreeCoin_Item, and binding passes it the entry, its position, the list size and the shared
 * RelFreeCoin, so the row can draw itself and forward clicks.
 */
package com.teldevo.barandeh.Main.Melika.FreeCoin;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.ProgressiveVideo_item;

import java.util.List;

public class AdapterModel extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ProgressiveVideo_item> modelItems;
    RelFreeCoin relFreeCoin;

    public AdapterModel(List<ProgressiveVideo_item> modelItems, RelFreeCoin relFreeCoin) {
        this.modelItems = modelItems;
        this.relFreeCoin = relFreeCoin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyTestViewHolder(new RelFreeCoin_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RelFreeCoin_Item) holder.itemView).OnStart(modelItems.get(position), position, modelItems.size(), relFreeCoin);
    }

    @Override
    public int getItemCount() {
        return modelItems.size();
    }

    /**
     * Returning the position makes every row its own view type, so a row view is reused only for
     * the same position.
     */
    @Override
    public int getItemViewType(int position) {return position;}

    public class MyTestViewHolder extends RecyclerView.ViewHolder {
        RelFreeCoin_Item VIEW;
        public MyTestViewHolder(RelFreeCoin_Item itemView) {
            super(itemView);
            VIEW=itemView;
        }
    }

}
