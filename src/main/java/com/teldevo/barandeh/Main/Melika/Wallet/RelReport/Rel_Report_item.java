/*
 * Renders one wallet history row. The constructor inflates the row layout and caches its text
 * views and background panel. OnStart then fills them from a History_item, choosing backgrounds by
 * the item's status.
 */
package com.teldevo.barandeh.Main.Melika.Wallet.RelReport;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.Main.Melika.Wallet.Results.History_item;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.SplitText;

public class Rel_Report_item extends RelativeLayout {

    TextView date,value;
    TextView type;
    TextView desc;

    RelativeLayout contentBG;

    public Rel_Report_item(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_report_items, this,true);

        date= findViewById(R.id.date);
        value= findViewById(R.id.value);
        type= findViewById(R.id.type);
        desc= findViewById(R.id.desc);

        contentBG= findViewById(R.id.contentBG);

    }
    /**
     * Status must be an integer string, since each branch runs Integer.parseInt on it. Below zero
     * uses red_gradiant with the description; zero uses the yellow drawables with the description;
     * one uses the green drawables with the tracking code. Any other value sets only the date and
     * amount.
     */
    public void OnStart(History_item item)
    {
        date.setText(item.getDate());
        // The amount is formatted by SplitText.GetOKPrice and followed by a fixed currency word.
        value.setText(SplitText.GetOKPrice(item.getVal())+"  تومان  ");

        if (Integer.parseInt(item.getStatus()) < 0 ) {
            desc.setText(item.getDesc());
            contentBG.setBackgroundResource(R.drawable.red_gradiant);

        }
        else if(Integer.parseInt(item.getStatus()) == 0)
        {
            value.setBackgroundResource(R.drawable.yellow_gradiant_full_panel);

            contentBG.setBackgroundResource(R.drawable.yellow_gradiant);
            desc.setText(item.getDesc());
        }
        else if(Integer.parseInt(item.getStatus()) == 1)
        {
            contentBG.setBackgroundResource(R.drawable.green_gradiant);
            desc.setText(" کد رهگیری : " + item.getTrackingCode());
            value.setBackgroundResource(R.drawable.green_panel);

        }
    }

}
