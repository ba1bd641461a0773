/*
 * Inflates the row layout for one rule and keeps its title and content text views. RuleAdapter
 * creates one per holder and calls OnStart to copy a RuleObject_Item's title and text into them.
 */
package com.teldevo.barandeh.Main.Melika.RulePage;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.R;

public class Rel_Rule_Item extends RelativeLayout {

    TextView title;
    TextView content;

    public Rel_Rule_Item(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_rule_item, this, true);

        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
    }


    public void OnStart(RuleObject_Item item) {

        title.setText(item.getTitle());
        content.setText(item.getText());
    }


}
