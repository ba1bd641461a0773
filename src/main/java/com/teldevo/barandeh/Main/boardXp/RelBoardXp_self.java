/*
 * Displays the user's own entry in the xp board on a yellow panel, with the same fields and the
 * same level formula as a regular row.
 */
package com.teldevo.barandeh.Main.boardXp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.core.Response.Board_Xp_Item;

public class RelBoardXp_self extends RelativeLayout {
    Integer id;

    /**
     * The layout is inflated only for a non-null self; built with null, the view has no children,
     * so calling OnStart with a non-null item would make findViewById return null.
     */
    public RelBoardXp_self(Context context, Board_Xp_Item self) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (self != null) {
            inflater.inflate(R.layout.rel_board_self_item, this, true);
            findViewById(R.id.RelBaseSelfItem).setBackgroundResource(R.drawable.yellow_panel_radius);
        }
    }

    public void OnStart(final Board_Xp_Item item) {
        // A null item leaves the row unfilled, which matches a constructor call that had no self
        // entry.
        if (item == null) {
            return;
        }
        // The level is xp/50 + 1 in integer division, so 49 xp gives 1 and 50 xp gives 2.
        findViewById(R.id.RelGift).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtNumber)).setText(item.getPos() + "");
        ((TextView) findViewById(R.id.txtUserName)).setText(item.getName());
        ((TextView) findViewById(R.id.txtPoint)).setText(item.getxp() + "");
        ((TextView) findViewById(R.id.txtCountTitle)).setText("سطح کاربر");
        ((TextView) findViewById(R.id.txtCount)).setText((item.getxp() / 50) + 1 + "");
        id = item.getid();
        Setting.LoadImage(getContext(), (ImageView) findViewById(R.id.imgIcon), item.getAvatar(), 200, 200);
        ((ImageView) findViewById(R.id.imgPoint)).setImageResource(R.drawable.xp_icon);
        findViewById(R.id.RelBaseSelfItem).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // The listener captures the final parameter, so each call to OnStart adds a
                // listener bound to that call's item.
                MainActivity.get_global().StartProfile(item.getid() + "");
            }
        });

    }
}
