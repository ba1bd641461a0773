/*
 * Binds one normal session entry into a card: the title on a colored strip with rounded top
 * corners, an image from the entry's URL, a prize formatted by SplitText with a currency suffix,
 * and either a stock count or a coin price. Tapping the card asks the RelSelect screen to show the
 * dialog for this entry.
 */
package com.teldevo.barandeh.Main.Select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.core.Response.Session.Session_Normal_Item;

public class _relLeagueNormal_Item extends RelativeLayout {
    public _relLeagueNormal_Item(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_league_normal_item,this,true);
    }


    /**
     * Must be called after construction, because the views it fills exist only once the
     * constructor has inflated the layout. The click listener captures item and relSelect, so the
     * card opens whichever entry was passed in the latest call.
     */
    public void OnStart(final Session_Normal_Item item, RelSelect relSelect){
        ((TextView)findViewById(R.id.txtTitleLige)).setText(item.getName());
        findViewById(R.id.relTitleLigeUsual).setBackground(setBack(item.getBgColor()));
        Setting.LoadImage(
                getContext(),
                (ImageView)findViewById(R.id.imgBarianGray),
                item.getBgUrl(),
                100,
                100
        );

        ((TextView)findViewById(R.id.txtPrizeUsual)).setText(SplitText.GetOKPrice(""+item.getPrize())+" تومان");


        // Any nonzero count, negative included, switches the card to stock mode: a yellow stock
        // strip, the coin row hidden, and the ticket row shown with the count label. Example:
        // count 3 shows the label followed by 3. Count 0 gives a transparent strip and shows
        // getPrice() in the coin view instead.
        if (item.getCount()!=0){
            findViewById(R.id.relStock).setBackgroundColor(getResources().getColor(R.color.colorYellow));
            findViewById(R.id.RelCoin).setVisibility(GONE);
            findViewById(R.id.TicketValid).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.txtStockLigeUsual)).setText("موجودی : "+item.getCount());
        }else{
            findViewById(R.id.relStock).setBackgroundColor(getResources().getColor(R.color.colorTransparent));
            findViewById(R.id.RelCoin).setVisibility(VISIBLE);
            findViewById(R.id.TicketValid).setVisibility(GONE);
            ((TextView)findViewById(R.id.txtCoin)).setText(""+item.getPrice());
        }

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                relSelect.ShowDialog(item);
            }
        });

    }


    /**
     * Same top-rounded shape as RelSelect_Dialog.setBack, built fresh on each call; the color
     * string must parse with Color.parseColor or it throws.
     */
    public Drawable setBack(String hashColor){
        GradientDrawable EmptyButtonBack = new GradientDrawable();
        EmptyButtonBack.setColor(Color.parseColor(hashColor));
        EmptyButtonBack.setCornerRadii(new float[] { getResources().getDimension(R.dimen.normal_gap2),
                getResources().getDimension(R.dimen.normal_gap2),
                getResources().getDimension(R.dimen.normal_gap2),
                getResources().getDimension(R.dimen.normal_gap2),0,0,0,0 });
        return EmptyButtonBack;
    }
}
