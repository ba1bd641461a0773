/*
 * Shows the current user's own cash leaderboard row at the top of BoardCashAdapter's list. The
 * rel_board_self_item layout is inflated with a yellow panel only when the constructor gets a
 * non-null entry. OnStart then fills rank, name, formatted cash amount and avatar, and makes a tap
 * open the user's profile.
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

public class RelBoardCash_self extends RelativeLayout {

    public RelBoardCash_self(final Context context, final Board_Cash_Item item) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null entry nothing is inflated, leaving an empty layout. The null check in
        // OnStart keeps findViewById from being used on it.
        if (item!=null) {
            inflater.inflate(R.layout.rel_board_self_item, this, true);
            findViewById(R.id.RelBaseSelfItem).setBackgroundResource(R.drawable.yellow_panel_radius);
        }

    }

    public void OnStart(final Board_Cash_Item item){
        // A missing self entry leaves the row blank instead of failing on absent child views.
        if (item==null)return;
        ((TextView)findViewById(R.id.txtNumber)).setText(item.getPos()+"");
        ((TextView)findViewById(R.id.txtUserName)).setText(item.getName());
        ((TextView)findViewById(R.id.txtGift)).setText(SplitText.GetOKPrice(item.getCash()+"")+ " تومان");

        // Point and count panels are not used for cash and stay hidden.
        findViewById(R.id.RelPoint).setVisibility(GONE);
        findViewById(R.id.RelCount).setVisibility(GONE);


        Setting.LoadImage(getContext(),((ImageView)findViewById(R.id.imgIcon)),item.getAvatar(),100,100);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.get_global().StartProfile(item.getid()+"");
            }
        });
    }

}
