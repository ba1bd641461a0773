/*
 * One row of the question-history list. The constructor inflates the row layout. OnStart, called
 * by the adapter on each bind, writes the question title, the first option text and a status label
 * with a matching icon.
 */
package com.teldevo.barandeh.Main.Melika.UserQHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.R;

public class RelUserQH_item extends RelativeLayout {
    public RelUserQH_item(final Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_user_qh_item, this, true);
    }


    public void OnStart(userQH_item item, userQHistoryResult userQHistoryResult) {
        ((TextView) findViewById(R.id.txtQ)).setText(item.getTitle());
        ((TextView) findViewById(R.id.txtAnswer)).setText(item.getO1());
        // Status 1 and status 0 each have their own label and icon. Any other value, including
        // negative or unexpected codes, falls through to the third branch.
        if (item.getStatus() == 1) {
            ((TextView) findViewById(R.id.txtState)).setText(" تایید شده !");
            ((ImageView) findViewById(R.id.stateIcon)).setImageResource(R.drawable.ic_tayid);
        } else if (item.getStatus() == 0) {
            ((TextView) findViewById(R.id.txtState)).setText(" در دست بررسی ...");
            ((ImageView) findViewById(R.id.stateIcon)).setImageResource(R.drawable.ic_in_progressss);
        } else {
            ((TextView) findViewById(R.id.txtState)).setText("تایید نشد!");
            ((ImageView) findViewById(R.id.stateIcon)).setImageResource(R.drawable.ic_tayid_nashode);
        }

    }

}
