/*
 * Binds a list of ItemGame to a RecyclerView of RelSelectPic_Item views. Each item goes to OnStart
 * together with the same life count and clickableFalse view.
 */
package com.teldevo.barandeh.Main.PicGame;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.PicGame.ItemGame;

import java.util.List;

public class AdapterItemGame extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ItemGame> itemGames;
    /**
     * Shared by every row; the adapter only forwards it to OnStart.
     */
    private View clickableFalse;
    /**
     * Read at each bind, so a new value reaches rows only when they are bound again.
     */
    int life;

    public AdapterItemGame(List<ItemGame> itemGames, int life, View clickableFalse) {
        this.itemGames = itemGames;
        this.clickableFalse = clickableFalse;
         this.life = life;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyGameViewHolder(new RelSelectPic_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((RelSelectPic_Item) holder.itemView).OnStart(itemGames.get(position),life, clickableFalse);

    }


    @Override
    public int getItemCount() {
        return itemGames.size();
    }

    @Override
    public int getItemViewType(int pos) {
        return pos;
    }

    public class MyGameViewHolder extends RecyclerView.ViewHolder {

        RelSelectPic_Item VIEW;

        public MyGameViewHolder(RelSelectPic_Item item) {
            super(item);
            VIEW = item;
        }

    }

}
