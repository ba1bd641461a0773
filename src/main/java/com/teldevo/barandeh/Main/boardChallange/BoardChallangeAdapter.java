/*
 * Shows a leaderboard in a RecyclerView, with the current user's own entry as the first row and
 * each list item in the rows below it, shifted down by one. getItemCount adds one row for the self
 * entry. onBindViewHolder maps a position to list index position minus one. getItemViewType
 * returns the position, so only position 0 gets the self view.
 */
package com.teldevo.barandeh.Main.boardChallange;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.Challenge.Board_Challenge_Item;

import java.util.List;

public class BoardChallangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Board_Challenge_Item> Items;
    /**
     * May be null. RelBoardChallange_self then skips inflating and binding, which leaves an empty
     * first row.
     */
    Board_Challenge_Item self;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelBoardChallange_item VIEW;
        public MyViewHolder(RelBoardChallange_item v) {
            super(v);
            VIEW=v;
        }
    }
    public class MySelfHolder extends RecyclerView.ViewHolder {
        RelBoardChallange_self VIEW;
        public MySelfHolder(RelBoardChallange_self v) {
            super(v);
            VIEW=v;
        }
    }

    public BoardChallangeAdapter(List<Board_Challenge_Item> items,Board_Challenge_Item self) {
        this.Items = items;
        this.self=self;
    }

    // Position 0 is the current user's own row; the list items follow it.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type equals the position, so this test picks the self row.
        if(viewType==0)
        {
            RelBoardChallange_self view = new RelBoardChallange_self(parent.getContext(),self);
            return new MySelfHolder(view);
        }else {
            RelBoardChallange_item view = new RelBoardChallange_item(parent.getContext());
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts match the holders built in onCreateViewHolder, because view type 0 and
        // position 0 coincide.
        if(position==0)
        {
            ((RelBoardChallange_self)holder.itemView).OnStart(self);
        }else {
            ((RelBoardChallange_item)holder.itemView).OnStart(Items.get(position-1));
        }

    }

    @Override
    public int getItemCount() {
        // Example: three list items give four rows, positions 0 to 3, and position 3 is bound to
        // Items.get(2).
        return Items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

}
