/*
 * Inflates a single list row into itself. OnStart puts the given text into its txtGift label, and
 * DialogItemAdapter calls OnStart each time it binds a row.
 */
package com.teldevo.barandeh.Main.Select;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.R;

public class RelSelectDialogItem extends RelativeLayout {

    public RelSelectDialogItem(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_select_dialog_item, this, true);

    }

    public void OnStart(String gtext) {

        ((TextView) findViewById(R.id.txtGift)).setText(gtext);

    }

}
