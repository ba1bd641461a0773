/*
 * Shows the screen where the user enters the four-digit code sent to their phone, sends it to the
 * server's "login"/"checkCodeV6" action, and acts on the answer. On success it either forces an
 * update, or it stores the token and phone in the local database, records the login data in nValue
 * and opens the next screen. On "timeout" it returns to PhoneNumber. A Handler-driven countdown
 * starts at construction; at zero it turns the resend text into a one-shot button that asks the
 * server to send the code again and restarts the countdown.
 */
package com.teldevo.barandeh.Start;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.ronash.pushe.Pushe;

import com.teldevo.barandeh.DatabaseClass;
import com.teldevo.barandeh.Main.Main;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.MyFirebaseInstanceIDService;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqCheckCode;
import com.teldevo.barandeh.core.Request.ReqCheckUserName;
import com.teldevo.barandeh.core.Response.Login.CheckNumberResult;
import com.teldevo.barandeh.core.Response.Login.PasswordResult;
import com.google.firebase.iid.FirebaseInstanceId;

public class Password extends RelativeLayout implements IView<PasswordResult> {
    String phone;
    boolean isRegister;
    /**
     * Seconds left before a resend is allowed. The countdown lowers it before showing it, so the
     * first value shown is 59.
     */
    int TIMER=60;

    public Password(Context context, String tel, boolean isRegister) {
        super(context);
        this.phone = tel;
        this.isRegister = isRegister;
        MainActivity.get_global().SetState(2);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.start_password, this, true);

        ((TextView)findViewById(R.id.txthead)).setText("کد ارسال شده به "+tel);

        findViewById(R.id.btnNext).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only input of exactly four characters is sent; any other length shows an error
                // box and makes no request.
                if(((EditText)findViewById(R.id.edtPassword)).getText().length()==4) {
                    SendRequest();
                }else{
                    MainActivity.get_global().OnMessageBoxShow("خطا","لطفا کد را به صورت کامل وارد کنید",R.drawable.ic_fail);
                }
            }
        });
        // Starts the resend countdown as soon as the screen is built.
        OnTimeResend();

    }

    public void SendRequest()
    {
        // Hides the button while the request runs so the code cannot be sent twice; OnError brings
        // it back.
        findViewById(R.id.btnNext).setVisibility(GONE);
        findViewById(R.id.progress).setVisibility(VISIBLE);

        String code=((EditText)findViewById(R.id.edtPassword)).getText().toString();
        // Prefers the Pushe id. Only when it is empty does it start the Firebase service and use
        // the Firebase token instead.
        String push = Pushe.getPusheId(getContext());
        if (TextUtils.isEmpty(push)) {
            Intent intent = new Intent(getContext(), MyFirebaseInstanceIDService.class);
            getContext().startService(intent);
            push = FirebaseInstanceId.getInstance().getToken();
        }
        // The answer comes back through this view's OnSucceed or OnError, parsed as a
        // PasswordResult.
        Presenter.get_global().PostAction(this,"login","checkCodeV6", "", new ReqCheckCode(phone, code,getContext() , push), PasswordResult.class);

    }

    @Override
    public void OnSucceed(final PasswordResult object) {
        // The result string picks one of three paths: "success", "timeout", or anything else,
        // which is treated as a wrong code.
        if(object.getResult().equals("success")) {

            if (object.getData().getUpdate().isNeedUpdate()) {
                // The dialog cannot be cancelled, so the only way out is the download button,
                // which opens the update URL and finishes the activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(false);
                builder.setMessage("نسخه استفاده شده شما منسوخ شده است ، لطفا نسخه جدید را دانلود کنید.");
                builder.setPositiveButton("دانلود نسخه جدید", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(Intent.ACTION_VIEW,  Uri.parse(object.getData().getUpdate().getUpdateUrl()));
                        getContext().startActivity(i);
                        MainActivity.get_global().finish();
                    }
                });
                builder.create().show();
            }else {

                // Each table is emptied before its insert so it holds one row: the latest token in
                // mLogin and the phone in mNumber. PhoneNumber reads mNumber to block logins with
                // a different number.
                DatabaseClass databaseClass = new DatabaseClass(getContext());
                // single quotes are doubled so the values stay inside the SQL literals
                databaseClass.WriteDB("Delete from mLogin");
                databaseClass.WriteDB("Insert into mLogin Values('" + String.valueOf(object.getToken()).replace("'", "''") + "')");
                databaseClass.WriteDB("Delete from mNumber");
                databaseClass.WriteDB("Insert into mNumber Values('" + String.valueOf(phone).replace("'", "''") + "')");

                // Stored in the shared nValue so later screens can read the login data without
                // this response object.
                nValue.getGlobal().setLoginDataResult(object.getData());

                // getfirst chooses the path: true shows RelCheckHelp with the whole response,
                // false goes straight to Main with the coin and cash values.
                if (object.getData().getfirst())
                    MainActivity.get_global().FinishRelStartRel(new RelCheckHelp(getContext(), object));
                else
                    MainActivity.get_global().FinishRelStartRel(new Main(getContext(), object.getData().getCoin(), object.getData().getCash()));

                // The token becomes the Presenter's server key for the requests that follow.
                Presenter.get_global().setSERVER_KEY(object.getToken());
            }
        }else if(object.getResult().equals("timeout"))
        {
            // The message box is shown first, then the screen is replaced so the user enters the
            // number again.
            MainActivity.get_global().OnMessageBoxShow("خطا","زمان شما به اتمام رسیده لطفا دوباره شماره را وارد کنید",R.drawable.ic_fail);
            MainActivity.get_global().FinishRelStartRel(new PhoneNumber(getContext()));
        }
        else
        {
            // Sends a wrong code through OnError so the button comes back and an error box is
            // shown.
            OnError("کد وارد شده صحیح نیست",0);
        }
    }

    @Override
    public void OnError(String message, int code) {
        // Undoes the hiding done in SendRequest so the user can try again.
        findViewById(R.id.btnNext).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);

        MainActivity.get_global().OnMessageBoxShow("خطا",message,R.drawable.ic_fail);
    }


    public void OnTimeResend()
    {
        ((TextView)findViewById(R.id.txtResend)).setTextColor(getResources().getColor(R.color.colorBlack));
        // A no-argument Handler uses the looper of the thread running this method, so each tick
        // runs on that thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick lowers TIMER by one. While it is above zero, the tick shows the
                // seconds and schedules itself again after 1000 ms; starting from 60, that gives
                // 59 updates before the text turns into a resend link.
                TIMER--;
                if(TIMER > 0){
                    ((TextView)findViewById(R.id.txtResend)).setText("ارسال مجدد پیام در "+TIMER+" ثانیه");
                    handler.postDelayed(this, 1000);
                }else{
                    ((TextView)findViewById(R.id.txtResend)).setTextColor(getResources().getColor(R.color.colorDarkRed));
                    ((TextView)findViewById(R.id.txtResend)).setText("برای ارسال مجدد کلیک کنید!");
                    // The click listener is attached only once the count reaches zero.
                    findViewById(R.id.txtResend).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks for the code again through the same checkMobile action
                            // PhoneNumber uses. Both callbacks are empty, so the answer and any
                            // error are ignored.
                            Presenter.get_global().PostAction(new IView<CheckNumberResult>() {
                                @Override
                                public void OnSucceed(CheckNumberResult object) {
                                }
                                @Override
                                public void OnError(String message, int code) {
                                }
                            },"login","checkMobile", "", new ReqCheckUserName(phone, 0), CheckNumberResult.class);
                            // The new countdown is posted with zero delay, so its first tick runs
                            // after this click handler returns. By then TIMER has been reset to
                            // 60, and the text shows 59 again.
                            OnTimeResend();
                            TIMER=60;
                            // Removing the listener allows one resend per countdown; a new one is
                            // attached when the count reaches zero again.
                            v.setOnClickListener(null);
                        }
                    });
                }
            }
        }, 0);




    }

}
