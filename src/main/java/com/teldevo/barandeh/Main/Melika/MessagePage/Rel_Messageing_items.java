/*
 * Renders one support-message row. The constructor inflates the row layout, and OnStart, on each
 * bind, shows either the question text and date or the answer text and date, chosen by the item's
 * answer flag.
 */
package com.teldevo.barandeh.Main.Melika.MessagePage;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.R;

public class Rel_Messageing_items extends RelativeLayout {
    TextView Question;
    TextView Answer;
    TextView QDate;
    TextView RDate;

    public Rel_Messageing_items(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_massages_item, this, true);

    }

    public void OnStart(GetMessage_Item Items) {

        // The four views are looked up again on every bind instead of being kept from the
        // constructor.
        Question = (TextView) findViewById(R.id.textQuestion);
        Answer = (TextView) findViewById(R.id.textReply);
        RDate = (TextView) findViewById(R.id.txtRDate);
        QDate = (TextView) findViewById(R.id.txtQDate);

        // Each branch sets the visibility of all four views, because a reused row may still show
        // the other kind of message.
        if (!Items.isAnswer()) {
            Question.setVisibility(VISIBLE);
            Answer.setVisibility(GONE);
            RDate.setVisibility(GONE);
            QDate.setVisibility(VISIBLE);

            Question.setText(Items.getText());
            QDate.setText(Items.getTimestamp());


        } else {

            Question.setVisibility(GONE);
            QDate.setVisibility(GONE);
            RDate.setVisibility(VISIBLE);
            Answer.setVisibility(VISIBLE);

            Answer.setText(Items.getText());
            RDate.setText(Items.getTimestamp());

        }
    }
}
