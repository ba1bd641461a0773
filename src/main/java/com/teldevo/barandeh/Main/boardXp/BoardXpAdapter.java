/*
 * Drives the XP leaderboard RecyclerView the same way as the other two adapters. Position 0 binds
 * the self entry into a RelBoardXp_self, and positions from 1 up bind Items entry position-1 into
 * a RelBoardXp_item, each through the view's OnStart.
 */
package com.teldevo.barandeh.Main.boardXp;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.Board_Xp_Item;

import java.util.List;

public class BoardXpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Board_Xp_Item> Items;
    private Board_Xp_Item self;
    public BoardXpAdapter(List<Board_Xp_Item> Items, Board_Xp_Item self){
        this.Items=Items;
        this.self=self;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type equals position, so this branch runs only for the first row, which is given
        // self at creation and again on bind.
        if (viewType==0)
            return new MySelfHolder(new RelBoardXp_self(parent.getContext(), self));
        return new MyViewHolder(new RelBoardXp_item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position==0)
            ((RelBoardXp_self)holder.itemView).OnStart(self);
        else
            ((RelBoardXp_item)holder.itemView).OnStart(Items.get(position-1));
    }

    @Override
    public int getItemCount() {
        // One row more than Items for the self entry, so an empty list still shows one row.
        return Items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Keeping one type per position means a recycled view is never cast to the other row class
        // in onBindViewHolder.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        RelBoardXp_item VIEW;
        public MyViewHolder(RelBoardXp_item view){
            super(view);
            this.VIEW=view;
        }
    }

    public class MySelfHolder extends RecyclerView.ViewHolder{
        RelBoardXp_self VIEW;
        public MySelfHolder(RelBoardXp_self view){
            super(view);
            this.VIEW=view;
        }
    }

}
