/*
 * RecyclerView adapter that holds the item list and the whole history result. It creates one
 * RelUserQH_item per holder and fills it by position through OnStart.
 */
package com.teldevo.barandeh.Main.Melika.UserQHistory;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class userQHAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<userQH_item> result;
    userQHistoryResult userQHistoryResult;

    public userQHAdapter(List<userQH_item> result, userQHistoryResult userQHistoryResult) {
        this.result = result;
        this.userQHistoryResult = userQHistoryResult;



    }


    public class MyHolder extends RecyclerView.ViewHolder {
        RelUserQH_item VIEW;


        public MyHolder(RelUserQH_item view) {
            super(view);
            VIEW = view;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RelUserQH_item itemView = new RelUserQH_item(parent.getContext());

        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((RelUserQH_item) holder.itemView).OnStart(result.get(position), userQHistoryResult);

    }

    @Override
    public int getItemCount() {
        // Reads the size with no null check, so the adapter expects a list. An empty list shows no
        // rows.
        return this.result.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder from one position at another. onCreateViewHolder ignores viewType and builds the
        // same row view for every type.
        return position;
    }
}
