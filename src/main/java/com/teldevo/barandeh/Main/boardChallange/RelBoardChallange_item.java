/*
 * Renders one leaderboard row for a player. The constructor inflates the row layout. OnStart fills
 * it from a Board_Challenge_Item, loads the avatar and opens that player's profile on tap. Text
 * colors and panel background depend on whether the item is flagged as the current user and
 * whether it carries a gift.
 */
package com.teldevo.barandeh.Main.boardChallange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.core.Response.Challenge.Board_Challenge_Item;

public class RelBoardChallange_item extends RelativeLayout {
    public RelBoardChallange_item(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_board_challenge_item, this, true);
    }

    /**
     * Called on every bind, so each colored or toggled field is set in both branches, and the
     * click listener is replaced each time.
     */
    public void OnStart(final Board_Challenge_Item item) {
        findViewById(R.id.RelPoint).setVisibility(GONE);
        // The avatar is requested at 100 by 100.
        Setting.LoadImage(getContext(),(ImageView)findViewById(R.id.imgIcon),item.getAvatar(),100,100);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               MainActivity.get_global().StartProfile(""+item.getId());
            }
        });
        // A self entry gets black text on the green panel and keeps green even when it has a gift.
        if(item.isSelf())
        {
            ((TextView)findViewById(R.id.txtUserName)).setTextColor(getResources().getColor(R.color.colorBlack));
            ((TextView)findViewById(R.id.txtNumber)).setTextColor(getResources().getColor(R.color.colorBlack));
            findViewById(R.id.RelBaseSelfItem).setBackgroundResource(R.drawable.green_panel_radius);
        }else
        {
            ((TextView)findViewById(R.id.txtUserName)).setTextColor(getResources().getColor(R.color.colorDarkYellow));
            ((TextView)findViewById(R.id.txtNumber)).setTextColor(getResources().getColor(R.color.colorDarkYellow));
            // White is set first and then replaced by yellow when a gift exists. The order is
            // therefore green for self, yellow for a gift, and white otherwise.
            findViewById(R.id.RelBaseSelfItem).setBackgroundResource(R.drawable.white_panel_radius);
            // getGift() must not be null, since equals is called on it.
            if(!item.getGift().equals("")) {
                findViewById(R.id.RelBaseSelfItem).setBackgroundResource(R.drawable.yellow_panel_radius);
            }
        }
        if(!item.getGift().equals(""))
        {
            ((TextView)findViewById(R.id.txtGift)).setText(""+item.getGift());
            findViewById(R.id.RelGift).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.RelGift).setVisibility(View.GONE);
        }
        ((TextView)findViewById(R.id.txtNumber)).setText(""+item.getPos());
        ((TextView)findViewById(R.id.txtUserName)).setText(item.getName());
        ((TextView)findViewById(R.id.txtTrue)).setText(""+item.getPoint());
        ((TextView)findViewById(R.id.txtFalse)).setText(""+(item.getTotal()-item.getPoint()));
    }
}
