/*
 * Feeds a list of RuleObject_Item into a RecyclerView, one Rel_Rule_Item per row.
 * onCreateViewHolder wraps a new Rel_Rule_Item in MyRuleHolder, and onBindViewHolder copies the
 * item at that position into the row through OnStart. MyRuleHolder implements the
 * recyclerview-animators AnimateViewHolder hooks, so an item animator from that library can slide
 * rows in and out while fading them.
 */
package com.teldevo.barandeh.Main.Melika.RulePage;

import android.animation.Animator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class RuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<RuleObject_Item> result;

    public RuleAdapter(List<RuleObject_Item> result) {
        this.result = result;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;

    }

    public class MyRuleHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        Rel_Rule_Item VIEW;

        public MyRuleHolder(Rel_Rule_Item itemView) {
            super(itemView);
            VIEW = itemView;
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // Removal lifts the row by 30% of its height and fades it out over 300 ms.
            // preAnimateAddImpl puts a new row in that same raised, transparent state, so
            // animateAddImpl can bring it back to translation 0 and full opacity.
            itemView.animate()
                    .translationY(-itemView.getHeight() * 0.3f)
                    .alpha(0)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            itemView.animate()
                    .translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyRuleHolder(new Rel_Rule_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Rel_Rule_Item) holder.itemView).OnStart(result.get(position));
    }

    public void onBindViewHolder(MyRuleHolder holder, int position) {
        holder.VIEW.OnStart(result.get(position));
    }

    @Override
    public int getItemCount() {
        return result.size();
    }
}
