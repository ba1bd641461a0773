/*
 * Builds a form screen where the user types a question, a guide text and four options, and then
 * posts them to the server. The constructor inflates the layout, fills the coin, diamond and gpic
 * counters from nValue's login data, and wires the buttons. The send listener checks the fields,
 * and SendData then shows a progress view and hands a ReqAddQuestion to Presenter.PostAction with
 * this view as the IView callback. Presenter reports back through OnSucceed or OnError, and each
 * one restores the send label and reattaches the send listener, so a second send is possible only
 * after one of them runs.
 */
package com.teldevo.barandeh.Main.Melika.QuestionPage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.barandeh.Main.Melika.UserQHistory.RelUserQH;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;

public class RelSendQusetionNew extends RelativeLayout implements IView<AddQuestionResult> {


    /**
     * The four option fields: QO1 is bound to R.id.GozineSahih and QO2 to QO4 to Gozine2 to
     * Gozine4, in the same order as the qO1 to qO4 arguments of ReqAddQuestion.
     */
    EditText txtQ, guide, QO1, QO2, QO3, QO4;

    public RelSendQusetionNew(Context context) {
        super(context);
        MainActivity.get_global().SetState(850);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_send_question_new_new, this, true);

        findViewById(R.id.info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows a fixed info message box with the info icon, explaining the rules for
                // submitted questions.
                MainActivity.get_global().OnMessageBoxShow("پیام" , "1- تایید هر سوال 72 ساعت کاری زمان می برد . پیشاپیش از شکیبایی شما مچکریم .\n" +
                        "        2- سوال های تکراری و حاوی محتوای نامناسب تایید نخواهند شد و متعاقبا سکه ای به شما تعلق نخواهد گرفت .",R.drawable.info);

            }
        });

        txtQ = (EditText) findViewById(R.id.txtQuest);
        guide = (EditText) findViewById(R.id.txtGuid);
        QO1 = (EditText) findViewById(R.id.GozineSahih);
        QO2 = (EditText) findViewById(R.id.Gozine2);
        QO3 = (EditText) findViewById(R.id.Gozine3);
        QO4 = (EditText) findViewById(R.id.Gozine4);


        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));
        ((TextView) findViewById(R.id.txtDiamond)).setText(SplitText.GetOKPrice("" + nValue.getGlobal().getLoginDataResult().getDiamond()));
        ((TextView) findViewById(R.id.txtGpic)).setText(SplitText.GetOKPrice("" + nValue.getGlobal().getLoginDataResult().gettGpic()));


        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });

        findViewById(R.id.relBtnMoreQ).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands a new RelUserQH, built on this view's context, to
                // MainActivity.FinishRelStartRel.
                MainActivity.get_global().FinishRelStartRel(new RelUserQH(getContext()));
            }
        });


        // The listener is kept in a field so OnSucceed and OnError can reattach the same instance
        // after a send.
        findViewById(R.id.sendQ).setOnClickListener(SendclickListener);

    }



    /**
     * Checks the fields in a fixed order (question, QO1, QO2, QO3, QO4, guide) and stops at the
     * first empty one with the same long toast. A field holding only spaces counts as filled,
     * because the raw text is compared with the empty string. SendData runs only when all six
     * fields have text.
     */
    OnClickListener SendclickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(txtQ.getText().toString().equals("")){
                Toast.makeText(getContext(),"لطفا تمام مقادیر را بصورت کامل وارد نمایید .",Toast.LENGTH_LONG).show();
            } else if (QO1.getText().toString().equals("")) {
                Toast.makeText(getContext(),"لطفا تمام مقادیر را بصورت کامل وارد نمایید .",Toast.LENGTH_LONG).show();
            }else  if (QO2.getText().toString().equals("")) {
                Toast.makeText(getContext(),"لطفا تمام مقادیر را بصورت کامل وارد نمایید .",Toast.LENGTH_LONG).show();
            }else if (QO3.getText().toString().equals("")) {
                Toast.makeText(getContext(),"لطفا تمام مقادیر را بصورت کامل وارد نمایید .",Toast.LENGTH_LONG).show();
            }else if (QO4.getText().toString().equals("")) {
                Toast.makeText(getContext(),"لطفا تمام مقادیر را بصورت کامل وارد نمایید .",Toast.LENGTH_LONG).show();
            }else if (guide.getText().toString().equals("")) {
                Toast.makeText(getContext(),"لطفا تمام مقادیر را بصورت کامل وارد نمایید .",Toast.LENGTH_LONG).show();
            }else {
                SendData();
                // Detach until the request finishes to avoid double submission
                v.setOnClickListener(null);
            }
        }
    };


    /**
     * Swaps the send label for the progress view, then posts a ReqAddQuestion built from the
     * current field texts to the collaborate/question path with the add action, and asks Presenter
     * to parse the reply as AddQuestionResult. Guide is passed second so that it lands in the help
     * slot of ReqAddQuestion's constructor.
     */
    public void SendData() {
        findViewById(R.id.txtSabt).setVisibility(View.INVISIBLE);
        findViewById(R.id.progressSendQ).setVisibility(View.VISIBLE);

        Presenter.get_global().PostAction(this, "collaborate/question", "add", "", new ReqAddQuestion(txtQ.getText().toString(),
                guide.getText().toString(),QO1.getText().toString(),QO2.getText().toString(),QO3.getText().toString(),QO4.getText().toString()), AddQuestionResult.class);
    }

    /**
     * The label and the send listener come back in both branches. On success the fields are
     * cleared.
     */
    @Override
    public void OnSucceed(AddQuestionResult result) {
        findViewById(R.id.txtSabt).setVisibility(View.VISIBLE);
        findViewById(R.id.progressSendQ).setVisibility(View.GONE);

        // The fields are cleared only when the server reports success, so after a rejected result
        // the user can resend the same text unchanged.
        if (result.isSuccess()) {
            txtQ.setText("");
            guide.setText("");
            QO1.setText("");
            QO2.setText("");
            QO3.setText("");
            QO4.setText("");
            findViewById(R.id.sendQ).setOnClickListener(SendclickListener);
            MainActivity.get_global().OnMessageBoxShow("پیام", " سوال شما با موفقیت ثبت شد .", R.drawable.ic_tik);
        } else {
            findViewById(R.id.sendQ).setOnClickListener(SendclickListener);
            MainActivity.get_global().OnMessageBoxShow("پیام", "متاسفانه سوال شما ثبت نشد ، مجددا تلاش نمایید .", R.drawable.close_object);
        }

    }

    /**
     * Gives the same recovery as the failure branch of OnSucceed: a failure message box, the send
     * listener reattached, the label shown and the progress view hidden.
     */
    @Override
    public void OnError(String msg , int code) {
        MainActivity.get_global().OnMessageBoxShow("پیام", "متاسفانه سوال شما ثبت نشد ، مجددا تلاش نمایید .", R.drawable.close_object);
        findViewById(R.id.sendQ).setOnClickListener(SendclickListener);
        findViewById(R.id.txtSabt).setVisibility(View.VISIBLE);
        findViewById(R.id.progressSendQ).setVisibility(View.GONE);
    }
}
