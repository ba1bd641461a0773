/*
 * Shows one avatar choice as a list row. The constructor inflates the row layout into this view
 * and caches its children; OnStart then fills them from an AvatarObject_Item and may be called
 * again with another item. A tap on the picture goes to the AvatarAdapter, and binding the
 * selected item also reports it to the RelProfileSetting screen.
 */
package com.teldevo.barandeh.Main.Melika.ProfileSetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;

public class RelProfileSetting_item extends RelativeLayout {

    RelProfileSetting relprofileSetting;
    TextView txtLevel;
    TextView price;
    ImageView Avatar;
    ImageView setAvatar;
    ImageView lockBg;
    ImageView AvatarLock;
    RelativeLayout relPic;
    RelativeLayout RelBtnCoin;
    AvatarAdapter adapter;

    public RelProfileSetting_item(Context context, RelProfileSetting relprofileSetting, AvatarAdapter adapter) {
        super(context);
        this.relprofileSetting = relprofileSetting;
        this.adapter = adapter;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_profile_item, this, true);

        this.relPic = findViewById(R.id.relPic);
        this.RelBtnCoin = findViewById(R.id.RelBtnCoin);
        this.price = findViewById(R.id.txtCoin);
        this.txtLevel = findViewById(R.id.txtLevel);
        this.Avatar = findViewById(R.id.avatar);
        this.setAvatar = findViewById(R.id.AvatarChoosen);
        this.AvatarLock = findViewById(R.id.AvatarLock);
        setAvatar.setVisibility(View.GONE);

    }

    /**
     * Each visibility below is set in both branches, so rebinding with a different item leaves
     * nothing behind from the previous one.
     */
    public void OnStart(final AvatarObject_Item item, int SelectedAvatarId, final int position) {
        Setting.LoadImage(getContext(), this.Avatar, item.getUrl(), 200, 200);

        this.price.setText(String.valueOf(item.getPrice()));

        this.txtLevel.setText("سطح : " + String.valueOf(item.getLevel()));

        if (item.getOpen() == 1) {
            findViewById(R.id.AvatarLock).setVisibility(View.GONE);
        } else {
            findViewById(R.id.AvatarLock).setVisibility(View.VISIBLE);
        }

        //selected items
        if (SelectedAvatarId == item.getId()) {
            findViewById(R.id.AvatarChoosen).setVisibility(View.VISIBLE);
            // The parent screen is told about the selected item whenever its row is bound, not
            // only when the user taps it.
            relprofileSetting.btnStateOnClick(item);

        } else {
            findViewById(R.id.AvatarChoosen).setVisibility(View.GONE);
        }
        //Check Bought
        if (item.getBought() == 1) {
            // INVISIBLE rather than GONE keeps the space of the coin and level buttons, so bought
            // and unbought rows keep the same layout.
            findViewById(R.id.RelBtnCoin).setVisibility(INVISIBLE);
            findViewById(R.id.RelbtnLevel).setVisibility(INVISIBLE);
        } else {
            findViewById(R.id.RelBtnCoin).setVisibility(View.VISIBLE);
            findViewById(R.id.RelbtnLevel).setVisibility(VISIBLE);

            if (item.getPrice() == 0) {

                findViewById(R.id.RelimgCoin).setVisibility(View.GONE);
                // This replaces the number set above, so a price of 0 shows the free label without
                // a coin icon.
                price.setText("رایگان");
            } else {
                findViewById(R.id.RelimgCoin).setVisibility(View.VISIBLE);
            }
        }


        findViewById(R.id.relPic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the item id and this row's position are passed to the adapter.
                adapter.setPicSelected(item.getId(), position);
            }
        });

    }


}
