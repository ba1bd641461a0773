/*
 * Screen for writing and submitting a multiple-choice question and for showing submission
 * statistics. The constructor inflates the layout, wires the back button and fields, gives each
 * input a live character counter, and starts getPerformance, which loads the statistics and offers
 * a retry button on failure. Pressing send runs SendclickListener, which checks that every field
 * has text and then calls SendData. The server's reply comes back to this class's own OnSucceed or
 * OnError, which restore the send button and, on success, clear the form.
 */
package com.teldevo.barandeh.Main.Melika.QuestionPage;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class RelSendQuestion extends RelativeLayout implements IView<AddQuestionResult> {
    /**
     * Input fields for the question, its guide text and four answer options; both the validator
     * and SendData read them.
     */
    TextInputEditText txtQ;
    TextInputEditText guide;
    TextInputEditText QO1;
    TextInputEditText QO2;
    TextInputEditText QO3;
    TextInputEditText QO4;
    /**
     * Statistics views filled by getPerformance from a GetPerformance result.
     */
    TextView all, accept, reject, coins, awaiting, coinAll;

    Button send;

    public RelSendQuestion(Context context) {
        super(context);
        MainActivity.get_global().SetState(1);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_send_question_new, this, true);

        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving goes through the activity's own back handling.
                MainActivity.get_global().onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.txtCoin)).setText(nValue.getGlobal().getLoginDataResult().getCoin());
        send = (Button) findViewById(R.id.sendQ);
        txtQ = (TextInputEditText) findViewById(R.id.txtQuest);
        guide = (TextInputEditText) findViewById(R.id.txtGuid);
        QO1 = (TextInputEditText) findViewById(R.id.GozineSahih);
        QO2 = (TextInputEditText) findViewById(R.id.Gozine2);
        QO3 = (TextInputEditText) findViewById(R.id.Gozine3);
        QO4 = (TextInputEditText) findViewById(R.id.Gozine4);

        all = (TextView) findViewById(R.id.all);
        accept = (TextView) findViewById(R.id.accept);
        reject = (TextView) findViewById(R.id.reject);
        coins = (TextView) findViewById(R.id.coins);
        awaiting = (TextView) findViewById(R.id.awaiting);
        // coinAll is the same txtCoin view that was given the login coin count above, so a
        // successful getPerformance replaces that count with coinAll.
        coinAll = (TextView) findViewById(R.id.txtCoin);


        MainActivity.get_global().OnMakeQuestion();
        getPerformance();
        // ti wraps the question, ti1 to ti4 wrap the options and tiR wraps the guide, matching the
        // watchers below.
        final TextInputLayout ti = (TextInputLayout) findViewById(R.id.ti);
        final TextInputLayout ti1 = (TextInputLayout) findViewById(R.id.ti1);
        final TextInputLayout ti2 = (TextInputLayout) findViewById(R.id.ti2);
        final TextInputLayout ti3 = (TextInputLayout) findViewById(R.id.ti3);
        final TextInputLayout ti4 = (TextInputLayout) findViewById(R.id.ti4);
        final TextInputLayout tiR = (TextInputLayout) findViewById(R.id.tiR);

        // Each watcher follows one pattern: beforeTextChanged hides the counter, onTextChanged
        // shows it with a limit, and afterTextChanged hides it again if the field ended up empty.
        // So the counter appears only while a field has text: typing "a" into an empty question
        // shows it against 150, and deleting that "a" hides it. The limits are 150 for the
        // question and guide and 60 for each option; nothing here cuts off longer text.
        txtQ.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                if (txtQ.getText().length() == 0)
                    ti.setCounterEnabled(false);

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                ti.setCounterEnabled(false);


            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                ti.setCounterEnabled(true);
                ti.setCounterMaxLength(150);

            }

        });
        // Same counter pattern as the question field, with a limit of 60.
        QO1.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                if (QO1.getText().length() == 0)
                    ti1.setCounterEnabled(false);

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                ti1.setCounterEnabled(false);


            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


                ti1.setCounterEnabled(true);
                ti1.setCounterMaxLength(60);

            }

        });
        // Same counter pattern, with the 150 limit of the question field.
        guide.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                if (guide.getText().length() == 0)
                    tiR.setCounterEnabled(false);

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                tiR.setCounterEnabled(false);


            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


                tiR.setCounterEnabled(true);
                tiR.setCounterMaxLength(150);

            }

        });

        QO2.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                if (QO2.getText().length() == 0)
                    ti2.setCounterEnabled(false);

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                ti2.setCounterEnabled(false);


            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


                ti2.setCounterEnabled(true);
                ti2.setCounterMaxLength(60);

            }

        });
        QO3.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                if (QO3.getText().length() == 0)
                    ti3.setCounterEnabled(false);

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                ti3.setCounterEnabled(false);


            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


                ti3.setCounterEnabled(true);
                ti3.setCounterMaxLength(60);

            }

        });
        QO4.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                if (QO4.getText().length() == 0)
                    ti4.setCounterEnabled(false);

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                ti4.setCounterEnabled(false);


            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


                ti4.setCounterEnabled(true);
                ti4.setCounterMaxLength(60);

            }

        });
        // The same SendclickListener object is reattached after every reply, so one validator
        // serves all submissions.
        send.setOnClickListener(SendclickListener);


    }

    /**
     * Hides the retry button and both statistics panels and shows the spinner before each request,
     * so a call from the retry button starts from the same state as the first call.
     */
    public void getPerformance() {
        findViewById(R.id.btnRetry).setVisibility(GONE);
        findViewById(R.id.sendQuestionDetails).setVisibility(GONE);
        findViewById(R.id.ShowDetails).setVisibility(GONE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        // The request is named by "collaborate/question" and "get" with an empty third argument,
        // and its result is parsed into GetPerformance.
        Presenter.get_global().GetAction(new IView<GetPerformance>() {
            @Override
            public void OnSucceed(GetPerformance result) {
                findViewById(R.id.sendQuestionDetails).setVisibility(VISIBLE);
                findViewById(R.id.ShowDetails).setVisibility(VISIBLE);
                findViewById(R.id.progress).setVisibility(GONE);
                // All six values are shown as plain numbers; the last one overwrites the login
                // coin count in txtCoin.
                all.setText(String.valueOf(result.getAll()));
                accept.setText(String.valueOf(result.getAccepteed()));
                reject.setText(String.valueOf(result.getRejected()));
                awaiting.setText(String.valueOf(result.getAwaitng()));
                coins.setText(String.valueOf(result.getCoin()));
                coinAll.setText(String.valueOf(result.getCoinAll()));
            }

            @Override
            public void OnError(String Error, int error) {
                findViewById(R.id.progress).setVisibility(GONE);
                // The spinner goes away but the panels stay hidden; only the retry button shows,
                // and its click calls getPerformance again, which hides the button once more. Each
                // failure sets a new listener in place of the old one.
                findViewById(R.id.btnRetry).setVisibility(VISIBLE);
                findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPerformance();
                    }
                });
            }
        }, "collaborate/question", "get", "", GetPerformance.class);
    }


    /**
     * Fields are checked in this order: question, options 1 to 4, guide. Only the first empty one
     * is marked, by writing a red "*" into it. Empty means exactly "" or that marker; text made
     * only of spaces passes.
     */
    OnClickListener SendclickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (txtQ.getText().toString().equals("") || txtQ.getText().toString().equals("*")) {
                txtQ.setText("*");
                txtQ.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
            } else if (QO1.getText().toString().equals("") || QO1.getText().toString().equals("*")) {
                QO1.setText("*");
                QO1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
            } else if (QO2.getText().toString().equals("") || QO2.getText().toString().equals("*")) {
                QO2.setText("*");
                QO2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
            } else if (QO3.getText().toString().equals("") || QO3.getText().toString().equals("*")) {
                QO3.setText("*");
                QO3.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
            } else if (QO4.getText().toString().equals("") || QO4.getText().toString().equals("*")) {
                QO4.setText("*");
                QO4.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
            } else if (guide.getText().toString().equals("") || guide.getText().toString().equals("*")) {
                guide.setText("*");
                guide.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
            } else {
                SendData();
                // Removing the listener blocks a second submission while the request runs.
                // OnSucceed and OnError set it again.
                v.setOnClickListener(null);
            }
        }
    };

    /**
     * Hides the send button and shows a spinner while the request runs. The body gets the
     * question, then the guide, then options 1 to 4, which differs from the order the validator
     * checks them. The reply returns to this object through OnSucceed or OnError.
     */
    public void SendData() {
        send.setVisibility(GONE);
        findViewById(R.id.progressSendQ).setVisibility(VISIBLE);
        //set data in  Req object
        Presenter.get_global().PostAction(this, "collaborate/question", "add", "", new ReqAddQuestion(txtQ.getText().toString(), guide.getText().toString(), QO1.getText().toString(), QO2.getText().toString(), QO3.getText().toString(), QO4.getText().toString()), AddQuestionResult.class);
    }

    @Override
    public void OnSucceed(AddQuestionResult result) {
        // The button and spinner are restored for both outcomes, before isSuccess is looked at.
        send.setVisibility(VISIBLE);
        findViewById(R.id.progressSendQ).setVisibility(GONE);


        if (result.isSuccess()) {
            // Clearing the fields also fires their TextWatchers, which hide each counter because
            // its length is now 0.
            txtQ.setText("");
            guide.setText("");
            QO1.setText("");
            QO2.setText("");
            QO3.setText("");
            QO4.setText("");
            send.setOnClickListener(SendclickListener);
            Toast.makeText(getContext(), "ثبت شد", Toast.LENGTH_LONG).show();
        } else {
            // On a rejected submission the fields keep their text, so the user can change them and
            // send again.
            send.setOnClickListener(SendclickListener);
            Toast.makeText(getContext(), "مشکلی در ثبت", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void OnError(String Error, int error) {
        // On error the form keeps its contents; the toast asks the user to try again, and the
        // button is shown and armed again.
        Toast.makeText(getContext(), "لطفا مجددا تلاش کنید ", Toast.LENGTH_LONG).show();
        send.setOnClickListener(SendclickListener);
        send.setVisibility(VISIBLE);
        findViewById(R.id.progressSendQ).setVisibility(GONE);
    }
}
