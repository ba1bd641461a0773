/*
 * Renders one non-self row of the cash leaderboard. The rel_board_item layout is inflated once in
 * the constructor. OnStart, called by BoardCashAdapter on each bind, writes rank, name, formatted
 * cash amount and avatar into it and hides the point and count panels. It also colours the row by
 * whether the entry is the current user, and tapping the row opens that user's profile through
 * MainActivity.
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
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.core.Response.Board_Cash_Item;

public class RelBoardCash_item extends RelativeLayout {

    public RelBoardCash_item(final Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to this view lets OnStart find its children with
        // findViewById on this view.
        inflater.inflate(R.layout.rel_board_item, this, true);
    }

    public void OnStart(final Board_Cash_Item item){

        ((TextView)findViewById(R.id.txtNumber)).setText(item.getPos()+"");
        ((TextView)findViewById(R.id.txtUserName)).setText(item.getName());
        ((TextView)findViewById(R.id.txtGift)).setText(SplitText.GetOKPrice(item.getCash()+"")+ " تومان");

        // The shared row layout also holds point and count panels, which the cash board leaves
        // hidden.
        findViewById(R.id.RelPoint).setVisibility(GONE);
        findViewById(R.id.RelCount).setVisibility(GONE);
        // Both branches set text colours and background, so a row bound earlier to the current
        // user does not keep its yellow highlight after being bound to someone else.
        if (item.isSelf()){
            ((TextView)findViewById(R.id.txtUserName)).setTextColor(getResources().getColor(R.color.colorBlack));
            ((TextView)findViewById(R.id.txtNumber)).setTextColor(getResources().getColor(R.color.colorBlack));
            findViewById(R.id.RelBaseSelfItem).setBackgroundResource(R.drawable.yellow_panel_radius);
        }
        else{
            ((TextView)findViewById(R.id.txtUserName)).setTextColor(getResources().getColor(R.color.colorBackGreen));
            ((TextView)findViewById(R.id.txtNumber)).setTextColor(getResources().getColor(R.color.colorBackGreen));
            findViewById(R.id.RelBaseSelfItem).setBackgroundResource(R.drawable.white_panel_radius);
        }

        Setting.LoadImage(getContext(),((ImageView)findViewById(R.id.imgIcon)),item.getAvatar(),100,100);

        // Replaces any listener from an earlier bind. The captured item is the one passed to this
        // call, so the profile opened matches the current content.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.get_global().StartProfile(item.getid()+"");
            }
        });
    }

}
