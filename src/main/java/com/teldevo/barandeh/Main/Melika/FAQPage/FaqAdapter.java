/*
 * Feeds FAQ entries to a RecyclerView, creating one Rel_FAQ_Item per row and filling it with the
 * question and answer at the same index. Since getItemViewType returns the position, each row gets
 * its own view type and views are not reused between positions.
 */
package com.teldevo.barandeh.Main.Melika.FAQPage;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    RelFAQ parent;
    /**
     * Kept as the caller's list; getItemCount calls size() on it, so a null list would throw.
     */
    List<FaqObject_Item> result;

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public FaqAdapter(List<FaqObject_Item> objects) {
        result = objects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        Rel_FAQ_Item view = new Rel_FAQ_Item(parent.getContext());
        return new FaqAdapter.MyFaqHolder(view);
    }

    public class MyFaqHolder extends RecyclerView.ViewHolder {
        Rel_FAQ_Item VIEW;

        public MyFaqHolder(Rel_FAQ_Item itemView) {
            super(itemView);
            VIEW = itemView;
        }
    }

    /**
     * The override RecyclerView calls; the cast holds because onCreateViewHolder always builds a
     * Rel_FAQ_Item.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        ((Rel_FAQ_Item) viewHolder.itemView).OnStart(result.get(i));
    }

    public void onBindViewHolder(final MyFaqHolder viewHolder, int i) {
        viewHolder.VIEW.OnStart(result.get(i));
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

}
