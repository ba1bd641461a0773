/*
 * One row of the coin history: it inflates the row layout once and keeps its text views, and
 * OnStart copies an entry's type, value, time, date and sum into them, picking a red or green
 * background from the sign of the value.
 */
package com.teldevo.barandeh.Main.Melika.CoinHistory;

import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.teldevo.barandeh.R;

public class RelCoinHistory_item extends RelativeLayout {
    TextView type;
    TextView value;
    TextView time;
    TextView date;
    TextView sum;
    RelativeLayout content;

    public RelCoinHistory_item(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_coin_history_item, this, true);
        type = (TextView) findViewById(R.id.type);
        value = (TextView) findViewById(R.id.value);
        time = (TextView) findViewById(R.id.time);
        date = (TextView) findViewById(R.id.date);
        // The field named sum is bound to the view with id info.
        sum = (TextView) findViewById(R.id.info);
        content = (RelativeLayout) findViewById(R.id.content);

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void OnStart(CHObject_Item obj) {
        type.setText(obj.getType());
        value.setText(obj.getValue());
        time.setText(obj.getTime());
        date.setText(obj.getDate());
        sum.setText(obj.getSum());
        // The value string must parse as an int; "-50" gives a red row, while "0" or "20" count as
        // non-negative and get the green row plus a green panel behind the value.
        if (Integer.parseInt(obj.getValue()) < 0) {
            content.setBackgroundResource(R.drawable.red_gradiant);
        } else {
            content.setBackgroundResource(R.drawable.green_gradiant);
            value.setBackgroundResource(R.drawable.green_panel);
        }
    }

}
