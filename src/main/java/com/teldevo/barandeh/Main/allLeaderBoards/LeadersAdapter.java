/*
 * Displays leaderboard entries in a RecyclerView, one RelLeaders_item per leaders_item. Rows are
 * created with the RecyclerView's context. Binding casts the holder's itemView back to
 * RelLeaders_item and calls OnStart with the item at that position.
 */
package com.teldevo.barandeh.Main.allLeaderBoards;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.Main.Melika.FAQPage.RelFAQ;
import com.teldevo.barandeh.core.Response.AllLeadersBoards.leaders_item;

import java.util.List;

public class LeadersAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<leaders_item> result;
    RelFAQ parent;

    public LeadersAdapter(List<leaders_item> result) {
        this.result = result;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new MyViewHolder(new RelLeaders_item(parent.getContext()));


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((RelLeaders_item)holder.itemView).OnStart(result.get(position));

    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.VIEW.OnStart(result.get(position));

    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never reuses a
        // holder made for one position at another. onCreateViewHolder ignores viewType and builds
        // the same row either way.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelLeaders_item VIEW;

        public MyViewHolder(RelLeaders_item VIEW) {
            super(VIEW);
            this.VIEW = VIEW;
        }
    }
}
