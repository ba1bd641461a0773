/*
 * Renders one ranked entry of a marathon leaderboard. The constructor inflates the row layout and
 * sets the parts that are the same for every row: the try label and, in pic mode, a star icon.
 * OnStart then fills the row from a Board_Marathon_Item and picks colors and background by whether
 * the entry is the current user's or carries a gift. Clicking the row opens that entry's profile.
 */
package com.teldevo.barandeh.Main.BoardMarathon;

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
import com.teldevo.barandeh.core.Response.Marathon.Board_Marathon_Item;

public class RelBoardMarathon_item extends RelativeLayout {

    String modelList;
    /**
     * Holds the last bound item, so the click listener opens the profile of whatever OnStart
     * received most recently.
     */
    Board_Marathon_Item item_;

    public RelBoardMarathon_item(final Context context, String modelList, boolean isPic, String tryName) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_board_item, this, true);
        this.modelList = modelList;


        ((TextView) findViewById(R.id.txtCountTitle)).setText(tryName);

        if (isPic) {
            ((ImageView) findViewById(R.id.imgPoint)).setImageResource(R.drawable.fill_star);
        }
    }

    public void OnStart(Board_Marathon_Item item, int colorBase) {
        ((TextView) findViewById(R.id.txtNumber)).setText(item.getPos() + "");
        item_ = item;

        Setting.LoadImage(getContext(), ((ImageView) findViewById(R.id.imgIcon)), item.getAvatar(), 100, 100);
        // The listener reads item_ at click time instead of capturing item, so binding the row
        // again also changes the click target.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.get_global().StartProfile(item_.getId() + "");
            }
        });
        ((TextView) findViewById(R.id.txtUserName)).setText(item.getName());

        // The gift box is shown only for a non-empty gift string.
        if (!item.getGift().equals("")) {
            ((TextView) findViewById(R.id.txtGift)).setText(item.getGift() + "");
            findViewById(R.id.RelGift).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.RelGift).setVisibility(GONE);
        }

        // The user's own entry gets the green panel with black text. Any other entry gets
        // colorBase text on a white panel, which turns yellow when its gift is non-empty.
        if (item.isSelf()) {
            ((TextView) findViewById(R.id.txtUserName)).setTextColor(getResources().getColor(R.color.colorBlack));
            ((TextView) findViewById(R.id.txtNumber)).setTextColor(getResources().getColor(R.color.colorBlack));
            findViewById(R.id.RelBaseSelfItem).setBackgroundResource(R.drawable.green_panel_radius);
        } else {
            ((TextView) findViewById(R.id.txtUserName)).setTextColor(getResources().getColor(colorBase));
            ((TextView) findViewById(R.id.txtNumber)).setTextColor(getResources().getColor(colorBase));
            findViewById(R.id.RelBaseSelfItem).setBackgroundResource(R.drawable.white_panel_radius);

            if (!item.getGift().equals("")) {
                findViewById(R.id.RelBaseSelfItem).setBackgroundResource(R.drawable.yellow_panel_radius);
            }
        }

        if (!item.getGift().equals("")) {
            ((TextView) findViewById(R.id.txtGift)).setText(item.getGift() + "");
            findViewById(R.id.RelGift).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.RelGift).setVisibility(GONE);
        }

        // A try value of exactly "?" hides the count instead of showing the question mark.
        if (item.getTheTry().equals("?")) {
            findViewById(R.id.txtCount).setVisibility(GONE);
        } else {
            findViewById(R.id.txtCount).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.txtCount)).setText(item.getTheTry());
        }
        ((TextView) findViewById(R.id.txtPoint)).setText(item.getPoint() + "");
    }
}
