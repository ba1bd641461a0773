/*
 * Shows the current user's monthly leaderboard row, placed first by BoardMonthAdapter. The self
 * layout is inflated with a yellow panel background only for a non-null entry. OnStart then fills
 * avatar, rank, name, optional gift, a level derived from total XP and the XP value, and makes the
 * panel open the user's profile.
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

public class RelBoardMonth_self extends RelativeLayout {

    public RelBoardMonth_self(final Context context, final Board_Month_item item) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Null means there is no self entry: the view stays empty and OnStart returns at once.
        if (item!=null) {
            inflater.inflate(R.layout.rel_board_self_item, this, true);
            findViewById(R.id.RelBaseSelfItem).setBackgroundResource(R.drawable.yellow_panel_radius);
        }
    }

    public void OnStart(final Board_Month_item item){
        // Guards every findViewById below, since no children exist when the constructor received
        // null.
        if (item==null)return;

        Setting.LoadImage(getContext(),((ImageView)findViewById(R.id.imgIcon)),item.getAvatar(),200,200);
        // The listener is set on the RelBaseSelfItem panel, not on this view as in the cash rows,
        // and captures the item passed to this call.
        findViewById(R.id.RelBaseSelfItem).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.get_global().StartProfile(item.getId()+"");
            }
        });
        ((TextView)findViewById(R.id.txtNumber)).setText(item.getPos()+"");
        ((TextView)findViewById(R.id.txtUserName)).setText(item.getName());
        // The gift panel appears only for a non-empty gift string. The level written below is
        // getXpAll()/50+1, so with integer totals 0 to 49 give level 1 and 100 gives level 3.
        if (!item.getGift().equals("")) {
            ((TextView) findViewById(R.id.txtGift)).setText(item.getGift() + "");
            findViewById(R.id.RelGift).setVisibility(VISIBLE);
        }
        else
            findViewById(R.id.RelGift).setVisibility(GONE);

        ((TextView)findViewById(R.id.txtCountTitle)).setText("سطح کاربر ");
        ((TextView)findViewById(R.id.txtCount)).setText("" + (item.getXpAll()/50+1));

        ((TextView)findViewById(R.id.txtPoint)).setText(""+item.getXp());
        ((ImageView)findViewById(R.id.imgPoint)).setImageResource(R.drawable.xp_icon);
    }

}
