/*
 * Builds the panel shown when a daily quest round ends. It inflates its layout into itself, fades
 * in the RelFinish area and fills four counters with the wrong and correct totals of the current
 * and last rounds from the given result. Its single button first calls Tapsell_inter on the owning
 * quest view. It then asks the main activity to replace the current screen with a new
 * RelBoardChallange.
 */
package com.teldevo.barandeh.Main.Quest.DailyFinishDiaog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.Main.Quest._RelQuestDaily;
import com.teldevo.barandeh.Main.boardChallange.RelBoardChallange;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.core.Response.QuestDaily.AnswerPackResult;

public class RelDailyFinishDialog extends RelativeLayout {

    public RelDailyFinishDialog(Context context, AnswerPackResult result, _RelQuestDaily parent) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_daily_dialog, this, true);

        // The finish area is faded in before the counters are filled, so the text is set while the
        // fade is already under way.
        ViewVisiblity.VISIBLE_FADE(findViewById(R.id.RelFinish));

        ((TextView)findViewById(R.id.txt_Count_Question_False)).setText(""+result.getCurrent().getWrong());
        ((TextView)findViewById(R.id.txt_Count_Question_True)).setText(""+result.getCurrent().getCorrect());
        ((TextView)findViewById(R.id.txt_Count_Question_False_Last)).setText(""+result.getLast().getWrong());
        ((TextView)findViewById(R.id.txt_Count_Question_True_Last)).setText(""+result.getLast().getCorrect());

        findViewById(R.id.relative_Btn_results).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent callback runs first and the screen swap second, so Tapsell_inter is
                // called while this panel is still the current screen.
                parent.Tapsell_inter();
                MainActivity.get_global().FinishRelStartRel(new RelBoardChallange(getContext()));
            }
        });
    }



}
