/*
 * Feeds avatar items into a RecyclerView, with one RelProfileSetting_item row per entry, each
 * built with the owning screen and this adapter. Binding hands each row its item, the selected
 * avatar id and its position, and setPicSelected then redraws only the rows whose selection
 * changed.
 */
package com.teldevo.barandeh.Main.Melika.ProfileSetting;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<AvatarObject_Item> result;
    RelProfileSetting RelprofileSetting;
    /**
     * Avatar id and row of the current pick; both stay -1 until the first selection.
     */
    int picSelected = -1;
    int positionLastSelected = -1;

    public AvatarAdapter(List<AvatarObject_Item> result, RelProfileSetting RelprofileSetting) {
        this.result = result;
        this.RelprofileSetting = RelprofileSetting;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyAvatarHolder(new RelProfileSetting_item(parent.getContext(), RelprofileSetting,this));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RelProfileSetting_item view = (RelProfileSetting_item) holder.itemView;
        view.OnStart(result.get(position), picSelected,position);

    }


    /**
     * Each position is its own view type, so a holder is never reused at another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setPicSelected(int avatarId,int pos) {
        picSelected = avatarId;
        // Redraws the new row, then the old one if there was one, so at most two rows rebind per
        // pick.
        notifyItemChanged(pos);
        if(positionLastSelected!=-1)
            notifyItemChanged(positionLastSelected);
        positionLastSelected = pos;
    }


    @Override
    public int getItemCount() {

        return result.size();
    }

    public class MyAvatarHolder extends RecyclerView.ViewHolder {
        RelProfileSetting_item VIEW;
        public MyAvatarHolder(@NonNull RelProfileSetting_item itemView) {
            super(itemView);
            this.VIEW = itemView;

        }
    }
}
