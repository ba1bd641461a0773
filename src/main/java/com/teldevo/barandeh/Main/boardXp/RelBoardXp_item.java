/*
 * Displays one row of the xp board for a single entry. The constructor only inflates the row
 * layout; OnStart then fills it with the rank, name, xp, level and avatar. A click on the row
 * opens the profile of the entry most recently bound.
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

public class RelBoardXp_item extends RelativeLayout {
    Integer id;
    String modelList;
    /**
     * The click listener reads this field rather than the parameter, so it opens the profile of
     * the latest item bound.
     */
    Board_Xp_Item item_;

    public RelBoardXp_item(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.rel_board_item, this, true);
    }

    public void OnStart(final Board_Xp_Item item) {
        item_ = item;
        // The gift panel is always hidden; the level shown below is xp/50 + 1 in integer division,
        // so 120 xp gives 2 + 1 = 3 and 0 xp gives 1.
        findViewById(R.id.RelGift).setVisibility(GONE);
        ((TextView) findViewById(R.id.txtNumber)).setText(item.getPos() + "");
        ((TextView) findViewById(R.id.txtUserName)).setText(item.getName());
        ((TextView) findViewById(R.id.txtPoint)).setText(item.getxp() + "");

        ((TextView) findViewById(R.id.txtCountTitle)).setText("سطح کاربر");
        ((TextView) findViewById(R.id.txtCount)).setText((item.getxp() / 50) + 1 + "");
        id = item.getid();
        // Loads the avatar into the icon at a size of 200 by 200.
        Setting.LoadImage(getContext(), (ImageView) findViewById(R.id.imgIcon), item.getAvatar(), 200, 200);
        ((ImageView) findViewById(R.id.imgPoint)).setImageResource(R.drawable.xp_icon);
        findViewById(R.id.RelBaseSelfItem).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // The profile is opened by the entry's id converted to a string.
                MainActivity.get_global().StartProfile(item_.getid() + "");

            }
        });
    }
}
