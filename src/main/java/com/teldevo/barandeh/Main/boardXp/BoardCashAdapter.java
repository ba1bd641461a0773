/*
 * Feeds a RecyclerView with a cash leaderboard. The first row is the current user's own entry and
 * every later row comes from the shared list. Rows are RelBoardCash_self and RelBoardCash_item
 * views built here and filled through their OnStart methods. Position 0 maps to self and position
 * n maps to Items entry n-1.
 */
package com.teldevo.barandeh.Main.boardXp;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.Board_Cash_Item;

import java.util.List;

public class BoardCashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Board_Cash_Item> Items;
    private Board_Cash_Item self;
    public BoardCashAdapter(List<Board_Cash_Item> Items, Board_Cash_Item self){
        this.Items=Items;
        this.self=self;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 only occurs at position 0 (see getItemViewType), so only the first row gets
        // the self view. self is handed over at construction and may be null.
        if (viewType==0)
            return new MySelfHolder(new RelBoardCash_self(parent.getContext(), self));
        return new MyViewHolder(new RelBoardCash_item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position==0)
            ((RelBoardCash_self)holder.itemView).OnStart(self);
        else
            ((RelBoardCash_item)holder.itemView).OnStart(Items.get(position-1));
    }

    @Override
    public int getItemCount() {
        // Adds one row for self, so an empty Items list still gives a single row.
        return Items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder built for one position is reused only
        // for that same position. This keeps the viewType==0 check in onCreateViewHolder in step
        // with the position==0 check in onBindViewHolder.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        RelBoardCash_item VIEW;
        public MyViewHolder(RelBoardCash_item view){
            super(view);
            this.VIEW=view;
        }
    }

    public class MySelfHolder extends RecyclerView.ViewHolder{
        RelBoardCash_self VIEW;
        public MySelfHolder(RelBoardCash_self view){
            super(view);
            this.VIEW=view;
        }
    }

}
