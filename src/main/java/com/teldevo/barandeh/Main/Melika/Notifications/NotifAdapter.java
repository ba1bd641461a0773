/*
 * Feeds notification rows to a RecyclerView and keeps one expanded/collapsed flag per position
 * beside the item list. Each bind hands the row view its item, its flag, the owning screen and
 * this adapter. The row calls setExpand back to flip its flag and get rebound.
 */
package com.teldevo.barandeh.Main.Melika.Notifications;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NotifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<GetNotif_Item> result;
    /**
     * Parallel to result by index. The constructor sizes it once with every row collapsed, so
     * result must not change length afterwards.
     */
    List<Boolean> isExpands = new ArrayList<>();
    RelNotif relNotif;

    public NotifAdapter(List<GetNotif_Item> result, RelNotif relNotif) {
        this.result = result;
        this.relNotif = relNotif;
        for (int i = 0; i < result.size(); i++) {
            isExpands.add(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RHolder(new RelNotif_Items(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RelNotif_Items VIEW = (RelNotif_Items) holder.itemView;
        VIEW.OnStart(result.get(position), isExpands.get(position), relNotif, this, position);
    }

    /**
     * notifyItemChanged makes RecyclerView call onBindViewHolder again, which is how the row picks
     * up the new flag and re-wires its listeners.
     */
    public void setExpand(int pos, boolean isExpand) {
        isExpands.set(pos, isExpand);
        notifyItemChanged(pos);
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * Every position gets its own view type, so a recycled row view is only rebound at the
     * position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class RHolder extends RecyclerView.ViewHolder {
        RelNotif_Items VIEW;

        public RHolder(@NonNull RelNotif_Items itemView) {
            super(itemView);
            VIEW = itemView;
        }
    }
}
