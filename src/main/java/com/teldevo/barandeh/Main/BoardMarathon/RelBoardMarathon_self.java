/*
 * Renders the current user's own standing as the header row of the marathon leaderboard. When
 * there is no self entry, the constructor skips inflating the layout and hides the view, and
 * OnStart hides it again and returns. Otherwise OnStart fills position, avatar, name, gift, try
 * count and points in black text, and a click opens the user's profile.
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

public class RelBoardMarathon_self extends RelativeLayout {

    String modelList;
    Board_Marathon_Item item_;

    public RelBoardMarathon_self(final Context context, String modelList, Board_Marathon_Item self, boolean isPic, String tryName) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row layout is inflated, and the try label and star icon set, only when a self entry
        // exists.
        if (self != null) {
            layoutInflater.inflate(R.layout.rel_board_self_item, this, true);
            ((TextView) findViewById(R.id.txtCountTitle)).setText(tryName);


            if (isPic) {
                ((ImageView) findViewById(R.id.imgPoint)).setImageResource(R.drawable.fill_star);
            }

        } else {
            setVisibility(GONE);
        }
        this.modelList = modelList;
    }

    public void OnStart(Board_Marathon_Item self) {
        // When the constructor also got null, no layout was inflated, so returning here keeps the
        // findViewById lookups below from running against an empty view.
        if (self == null) {
            setVisibility(GONE);
            return;
        }

        ((TextView) findViewById(R.id.txtNumber)).setText(self.getPos() + "");
        item_ = self;

        Setting.LoadImage(getContext(), ((ImageView) findViewById(R.id.imgIcon)), self.getAvatar(), 100, 100);
        // As in the item row, the listener reads item_ when clicked, so it follows the last bound
        // entry.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.get_global().StartProfile(item_.getId() + "");
            }
        });

        ((TextView) findViewById(R.id.txtUserName)).setText(self.getName());

        ((TextView) findViewById(R.id.txtUserName)).setTextColor(getResources().getColor(R.color.colorBlack));
        ((TextView) findViewById(R.id.txtNumber)).setTextColor(getResources().getColor(R.color.colorBlack));

        // The gift box appears only for a non-empty gift string.
        if (!self.getGift().equals("")) {
            ((TextView) findViewById(R.id.txtGift)).setText(self.getGift() + "");
            findViewById(R.id.RelGift).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.RelGift).setVisibility(GONE);
        }

        ((TextView) findViewById(R.id.txtCount)).setText(self.getTheTry());
        ((TextView) findViewById(R.id.txtCount)).setText(self.getTheTry());
        ((TextView) findViewById(R.id.txtPoint)).setText(self.getPoint() + "");

    }
}
