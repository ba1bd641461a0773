/*
 * Backs the monthly leaderboard list. Row 0 is a RelBoardMonth_self built with the self entry, and
 * each later row is a RelBoardMonth_item showing Items entry position-1. Views are created in
 * onCreateViewHolder and filled by calling their OnStart in onBindViewHolder.
 */
package com.teldevo.barandeh.Main.boardXp;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.Board_Month_item;

import java.util.List;

public class BoardMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Board_Month_item> Items;
    private Board_Month_item self;
    public BoardMonthAdapter(List<Board_Month_item> Items, Board_Month_item self){
        this.Items=Items;
        this.self=self;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only position 0 has view type 0, so the self view is built at most once per list. A null
        // self still yields a row view, but that view stays empty.
        if (viewType==0)
            return new MySelfHolder(new RelBoardMonth_self(parent.getContext(), self));
        return new MyViewHolder(new RelBoardMonth_item(parent.getContext()));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position==0){
            ((RelBoardMonth_self)holder.itemView).OnStart(self);
        }
        else
            ((RelBoardMonth_item)holder.itemView).OnStart(Items.get(position-1));
    }

    @Override
    public int getItemCount() {
        // The extra slot is the self row at the top, so n list entries produce n+1 rows.
        return Items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row a separate type, so no view is ever rebound to a
        // different index and the casts in onBindViewHolder always match.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        RelBoardMonth_item VIEW;
        public MyViewHolder(RelBoardMonth_item view){
            super(view);
            this.VIEW=view;
        }
    }

    public class MySelfHolder extends RecyclerView.ViewHolder{
        RelBoardMonth_self VIEW;
        public MySelfHolder(RelBoardMonth_self view){
            super(view);
            this.VIEW=view;
        }
    }

}
