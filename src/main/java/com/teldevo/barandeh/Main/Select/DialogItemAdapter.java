/*
 * Lists plain strings in a RecyclerView. Each holder holds a new RelSelectDialogItem, and each
 * bind shows the string at that position through OnStart. The item count is the list size, so the
 * list must not be null.
 */
package com.teldevo.barandeh.Main.Select;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DialogItemAdapter extends RecyclerView.Adapter<DialogItemAdapter.MyViewHolder> {
    private List<String> Items;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelSelectDialogItem VIEW;

        public MyViewHolder(RelSelectDialogItem view) {
            super(view);
            VIEW = view;
        }
    }


    public DialogItemAdapter(List<String> items) {
        this.Items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(new RelSelectDialogItem(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.VIEW.OnStart(Items.get(position));
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }




}
