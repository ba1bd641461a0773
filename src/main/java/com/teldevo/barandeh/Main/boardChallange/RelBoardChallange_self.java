/*
 * Renders the current user's row pinned at adapter position 0. Its binding matches the list row's,
 * except that it has no self or gift coloring. A null item leaves the row empty: the constructor
 * skips inflating and OnStart returns at once.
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

public class RelBoardChallange_self extends RelativeLayout {
    public RelBoardChallange_self(Context context, final Board_Challenge_Item item) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With nothing inflated, the child views would not be found, which is why OnStart repeats
        // this null check.
        if (item == null)
            return;
        inflater.inflate(R.layout.rel_board_challenge_self, this, true);
    }

    public void OnStart(final Board_Challenge_Item item) {
        if (item == null)
            return;
        findViewById(R.id.RelPoint).setVisibility(GONE);
        Setting.LoadImage(getContext(),(ImageView)findViewById(R.id.imgIcon),item.getAvatar(),100,100);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               MainActivity.get_global().StartProfile(""+item.getId());
            }
        });
        // getGift() must not be null; an empty string hides the gift panel.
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
