/*
 * Adapts a list of History_item to a RecyclerView: each holder gets a new Rel_Report_item, which
 * is bound through OnStart with the item at its position.
 */
package com.teldevo.barandeh.Main.Melika.Wallet.RelReport;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.Main.Melika.Wallet.Results.History_item;

import java.util.List;

public class reportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public class RHolder extends RecyclerView.ViewHolder {
        Rel_Report_item VIEW;

        public RHolder(Rel_Report_item v) {
            super(v);
            VIEW = v;
        }
    }

    List<History_item> result;

    /**
     * Only the reference is stored, so the list the caller passed is the one displayed.
     */
    public reportAdapter(List<History_item> items) {
       this.result=items;
    }

    @Override
    public int getItemViewType(int pos) {
        return pos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RHolder(new Rel_Report_item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Rel_Report_item) holder.itemView).OnStart(result.get(position));
    }

    public void onBindViewHolder(RHolder holder, int position) {
        holder.VIEW.OnStart(result.get(position));
    }

    @Override
    public int getItemCount() {
        return result.size();
    }


}
