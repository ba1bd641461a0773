/*
 * Builds the training-entry screen, which fetches what a training round needs and then hands off
 * to the quest screen. Construction sets the activity state, inflates the layout and starts
 * SendRequest at once. SendRequest chains two calls. First it posts "session"/"newV2" with a
 * ReqSession tagged "T". On a successful reply it stores the session in QuestSingleTone and posts
 * "question"/"getV2" using that session. Only when both replies succeed is this view replaced by a
 * RelQuest. Any error or unsuccessful reply shows a retry button that restarts the chain from the
 * session step.
 */
package com.teldevo.barandeh.Main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.teldevo.barandeh.Main.Quest.QuestSingleTone;
import com.teldevo.barandeh.Main.Quest.RelQuest;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqQuest;
import com.teldevo.barandeh.core.Request.ReqSession;
import com.teldevo.barandeh.core.Response.Quest.QuestResult;
import com.teldevo.barandeh.core.Response.SessionObject;

public class RelToTrain extends RelativeLayout {
    public RelToTrain(Context context) {
        super(context);
        MainActivity.get_global().SetState(1);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_to_train, this, true);
        // The layout must be inflated before this call, because SendRequest looks up the progress
        // and retry views right away.
        SendRequest();
    }

    private void SendRequest() {
        // Every attempt, including each retry, starts from this loading state, so the retry button
        // stays hidden while a request is in flight.
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        Presenter.get_global().PostAction(new IView<SessionObject>() {
            @Override
            public void OnSucceed(SessionObject result) {
                if (result.isSuccess()) {
                    // The session is stored first because the nested question request reads it
                    // back from the singleton when building its ReqQuest.
                    QuestSingleTone.get_global().setSession(result.getResult());
                    Presenter.get_global().PostAction(new IView<QuestResult>() {
                        @Override
                        public void OnSucceed(QuestResult result) {
                            if (result.isSuccess()) {
                                // The quest model is set to "T", the same tag sent with the
                                // session request, before the quest screen is created.
                                QuestSingleTone.get_global().setQuestModel("T");


                                // RelQuest gets the question result, a colour string and a
                                // drawable, and has NormalPlan(5, 10, 15) applied before it
                                // replaces this screen.
                                MainActivity.get_global().FinishRelStartRel(
                                        new RelQuest(getContext(), result, "#03755c", R.drawable.training_object).
                                                NormalPlan(5, 10, 15));
                            } else {
                                findViewById(R.id.btnRetry).setVisibility(View.VISIBLE);
                                findViewById(R.id.progress).setVisibility(View.GONE);
                                // setOnClickListener replaces any earlier listener, so repeated
                                // failures never stack several retry handlers.
                                findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SendRequest();
                                    }
                                });
                            }
                        }

                        @Override
                        public void OnError(String error, int type) {                                findViewById(R.id.progress).setVisibility(View.GONE);
                            findViewById(R.id.btnRetry).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SendRequest();
                                }
                            });
                        }
                    }, "question", "getV2", "", new ReqQuest(QuestSingleTone.get_global().getSession()), QuestResult.class);
                } else {
                    // A session reply that arrives but is not successful gets the same retry UI as
                    // a network error.
                    findViewById(R.id.progress).setVisibility(View.GONE);
                    findViewById(R.id.btnRetry).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SendRequest();
                        }
                    });
                }
            }

            @Override
            public void OnError(String error, int type) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                findViewById(R.id.btnRetry).setVisibility(View.VISIBLE);
                findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendRequest();
                    }
                });
            }
        }, "session", "newV2", "",new ReqSession("T",getContext()), SessionObject.class);
    }
}
