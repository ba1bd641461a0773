/*
 * Draws one row of the list that AdapterModel builds. The constructor inflates the row layout, and
 * OnStart fills it from a ProgressiveVideo_item on every bind. OnStart styles the row by its used
 * flag and by the first letter of its value type, and sends clicks to RelFreeCoin.OnClickItemRec.
 */
package com.teldevo.barandeh.Main.Melika.FreeCoin;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.Response.ProgressiveVideo_item;

public class RelFreeCoin_Item extends RelativeLayout {
    public RelFreeCoin_Item(final Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_free_coin_video_item, this, true);
    }

    public void OnStart(ProgressiveVideo_item videoItem, int position, int lenght, final RelFreeCoin relFreeCoin) {

        // An empty value leaves the text the row already had; getVal() must not be null, since
        // equals is called on it.
        if (!videoItem.getVal().equals("")) ((TextView) findViewById(R.id.txt_coin)).setText("" + videoItem.getVal());

        // Any nonzero used value counts as used, for example 1 or 2; only 0 is unused.
        boolean used = videoItem.getUsed() != 0;
        // With lenght 5, only position 4 hides its line; nothing here makes the line visible
        // again.
        if (position == lenght - 1) findViewById(R.id.img_line_item).setVisibility(GONE);
        // Used items get a filled point, a green line and half opacity; unused ones get an empty
        // point, a gray line and full opacity.
        if (used) {
            (( ImageView ) findViewById(R.id.img_circle_item)).setImageResource(R.drawable.ic_fill_point);
            findViewById(R.id.img_line_item).setBackgroundColor(getResources().getColor(R.color.colorLineGreen));
            findViewById(R.id.rel_coin_item).setAlpha(0.5f);

        } else {
            (( ImageView ) findViewById(R.id.img_circle_item)).setImageResource(R.drawable.ic_empty_point);
            findViewById(R.id.img_line_item).setBackgroundColor(getResources().getColor(R.color.colorLineGray));
            findViewById(R.id.rel_coin_item).setAlpha(1);

        }

        // A null or empty value type hides the icon. Otherwise c, g or t picks the icon and text
        // color, and any other first letter shows the icon with its current image.
        if (videoItem.getValType() != null && !videoItem.getValType().equals("")) {
            findViewById(R.id.img_coin).setVisibility(View.VISIBLE);
            if (videoItem.getValType().startsWith("c")) {
                (( TextView ) findViewById(R.id.txt_coin)).setTextColor(Color.parseColor( "#000000" ));
                (( ImageView ) findViewById(R.id.img_coin)).setImageResource(R.drawable.coin);
            } else if (videoItem.getValType().startsWith("g")) {
                (( TextView ) findViewById(R.id.txt_coin)).setTextColor(Color.parseColor( "#000000" ));
                (( ImageView ) findViewById(R.id.img_coin)).setImageResource(R.drawable.ic_gem);
            } else if (videoItem.getValType().startsWith("t")) {
                (( TextView ) findViewById(R.id.txt_coin)).setTextColor(Color.parseColor( "#ffffff" ));
                (( ImageView ) findViewById(R.id.img_coin)).setImageResource(R.drawable.game_ticket_empty);
            }
        } else {
            findViewById(R.id.img_coin).setVisibility(GONE);
        }

        // The listener is replaced on each bind, so clicks go to the RelFreeCoin from the latest
        // OnStart.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                relFreeCoin.OnClickItemRec();
            }
        });


    }
}
