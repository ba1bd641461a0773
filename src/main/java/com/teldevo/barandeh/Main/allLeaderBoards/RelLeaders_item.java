/*
 * A single leaderboard row. The constructor inflates all_leaders_item into the layout itself, and
 * OnStart fills in the name and the icon from a leaders_item and installs a click handler. A click
 * plays the press animation, then witchLeader picks the board screen to open from the item's type
 * and replaces the current screen through MainActivity.
 */
package com.teldevo.barandeh.Main.allLeaderBoards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.Main.BoardMarathon.RelBoardMarathon;
import com.teldevo.barandeh.Main.boardChallange.RelBoardChallange;
import com.teldevo.barandeh.Main.boardXp.RelBoardXp;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.core.Response.AllLeadersBoards.leaders_item;

public class RelLeaders_item extends RelativeLayout {
    public RelLeaders_item(Context context) {
        super(context);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.all_leaders_item, this, true);

    }

    public void OnStart(final leaders_item item) {
        ((TextView)findViewById(R.id.txtUserName)).setText(item.getName());
        Setting.LoadImage(getContext(),((ImageView)findViewById(R.id.imgIconLeaderBorad)),item.getIcon(),200,200);

        // The listener captures the item given to this call, so binding the row again with another
        // item replaces it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                witchLeader(item);

            }
        });
    }

    /**
     * Type "All" opens the XP board. "USD", "EUR", "M" or "gPic" open the marathon board with that
     * type and the item's name, and "chr" opens the challenge board; any other type does nothing.
     */
    public void witchLeader(leaders_item witchleader) {
        if(witchleader.getType().equals("All"))
            MainActivity.get_global().FinishRelStartRel(new RelBoardXp(getContext()).relBuilder());

        else if (witchleader.getType().equals("USD")||witchleader.getType().equals("EUR")||witchleader.getType().equals("M")||witchleader.getType().equals("gPic"))
            MainActivity.get_global().FinishRelStartRel(new RelBoardMarathon(getContext(),witchleader.getType(),witchleader.getName()).relBuilder());

        else if (witchleader.getType().equals("chr"))
            MainActivity.get_global().FinishRelStartRel(new RelBoardChallange(getContext()).relBuilder());

    }
}
