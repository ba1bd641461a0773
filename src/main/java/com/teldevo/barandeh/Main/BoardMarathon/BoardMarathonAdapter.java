/*
 * Feeds a marathon leaderboard to a RecyclerView, with the current user's own row at position 0
 * and the ranked entries after it. getItemViewType returns the position itself, so
 * onCreateViewHolder builds a RelBoardMarathon_self for view type 0 and a RelBoardMarathon_item
 * for every other type. onBindViewHolder casts itemView to the matching class by the same position
 * test. The list mode, pic flag and try label are handed to each row view when it is created.
 */
package com.teldevo.barandeh.Main.BoardMarathon;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.Marathon.Board_Marathon_Item;

import java.util.List;

public class BoardMarathonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int colorBase;
    private List<Board_Marathon_Item> Items;
    String modelList;
    Board_Marathon_Item self;
    boolean isPic = false;
    String tryName;

    /**
     * Chainable flag setter; it must be called before any row is created, because isPic is read
     * only when a row view is constructed.
     */
    public BoardMarathonAdapter isPic() {
        isPic = true;
        return this;
    }

    public BoardMarathonAdapter(Board_Marathon_Item self, List<Board_Marathon_Item> Items, String modelList, int colorBase, String tryName) {
        this.Items = Items;
        this.modelList = modelList;
        this.self = self;
        this.colorBase = colorBase;
        this.tryName = tryName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        if (viewType == 0) {
            return new MySelfHolder(
                    new RelBoardMarathon_self(viewGroup.getContext(), modelList, self, isPic, tryName)
            );
        } else {
            return new MyViewHolder(
                    new RelBoardMarathon_item(viewGroup.getContext(), modelList, isPic, tryName)
            );
        }
    }

    public class MySelfHolder extends RecyclerView.ViewHolder {

        RelBoardMarathon_self VIEW;

        public MySelfHolder(final RelBoardMarathon_self v) {
            super(v);
            VIEW = v;

        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelBoardMarathon_item VIEW;

        public MyViewHolder(final RelBoardMarathon_item v) {
            super(v);
            VIEW = v;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // Positions are shifted by one for the self row: with three items getItemCount gives 4,
        // and position 2 binds Items.get(1).
        if (position == 0) {
            ((RelBoardMarathon_self) viewHolder.itemView).OnStart(self);
        } else {
            ((RelBoardMarathon_item) viewHolder.itemView).OnStart(Items.get(position - 1), colorBase);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the self row, so an empty list still yields one row.
        return Items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
