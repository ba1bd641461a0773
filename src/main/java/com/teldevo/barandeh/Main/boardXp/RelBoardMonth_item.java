/*
 * Renders a non-self row of the monthly leaderboard from a Board_Month_item. OnStart, called on
 * each bind by BoardMonthAdapter, loads the avatar, sets rank and name, and shows a gift only when
 * one is given. It fills the count panel with a level and the point panel with the XP value. The
 * level is getXpAll()/50+1, so with integer values a total of 120 gives 120/50+1 = 3. The tap
 * handler on RelBaseSelfItem reads item_ at click time and opens that user's profile.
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
import com.teldevo.barandeh.core.Response.Board_Month_item;

public class RelBoardMonth_item extends RelativeLayout {

    /**
     * Holds the entry from the latest OnStart call and is read by the click listener when a tap
     * happens.
     */
    Board_Month_item item_;
    String modelList;

    public RelBoardMonth_item(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_board_item, this, true);
    }

    public void OnStart(Board_Month_item item_){
        this.item_=item_;

        // Passes size 200 by 200 to the image loader, where the cash rows pass 100 by 100.
        Setting.LoadImage(getContext(),((ImageView)findViewById(R.id.imgIcon)),item_.getAvatar(),200,200);
        findViewById(R.id.RelBaseSelfItem).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.get_global().StartProfile(RelBoardMonth_item.this.item_.getId()+"");
            }
        });

        ((TextView)findViewById(R.id.txtNumber)).setText(item_.getPos()+"");
        ((TextView)findViewById(R.id.txtUserName)).setText(item_.getName());
        // An empty gift string hides the gift panel. The else branch keeps a reused row from
        // showing an earlier gift.
        if (!item_.getGift().equals("")) {
            ((TextView) findViewById(R.id.txtGift)).setText(item_.getGift() + "");
            findViewById(R.id.RelGift).setVisibility(VISIBLE);
        }
        else
            findViewById(R.id.RelGift).setVisibility(GONE);

        ((TextView)findViewById(R.id.txtCountTitle)).setText("سطح کاربر ");
        ((TextView)findViewById(R.id.txtCount)).setText("" + (item_.getXpAll()/50+1));

        ((TextView)findViewById(R.id.txtPoint)).setText(""+item_.getXp());
        ((ImageView)findViewById(R.id.imgPoint)).setImageResource(R.drawable.xp_icon);
    }

}
