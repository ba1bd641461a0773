/*
 * One FAQ row: the constructor inflates rel_faq_items and keeps the question and answer text
 * views, and OnStart writes an entry's two strings into them each time the adapter binds it.
 */
package com.teldevo.barandeh.Main.Melika.FAQPage;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.R;

public class Rel_FAQ_Item extends RelativeLayout {
    TextView Question;
    TextView Answer;

    public Rel_FAQ_Item(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_faq_items, this, true);
        Question = (TextView) findViewById(R.id.question);
        Answer = (TextView) findViewById(R.id.answer);
    }

    public void OnStart(FaqObject_Item obj) {
        Question.setText(obj.getQuestion());
        Answer.setText(obj.getAnswer());
    }

}
