/*
 * Startup screen that prepares local settings and then decides where the user goes next. The
 * constructor sets up the shared Presenter, loads or seeds the stored sound flags, reports a first
 * install once, and calls CheckLoginData after a 2-second delay. With a stored token, SendRequest
 * posts it to the login data endpoint with this view as the callback. OnSucceed then handles
 * forced or optional updates before GoToMain picks the rules page, training or Main. With no
 * token, or on a 403 reply, it swaps to phone number entry.
 */
package com.teldevo.barandeh.Start;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import co.ronash.pushe.Pushe;

import com.teldevo.barandeh.DatabaseClass;
import com.teldevo.barandeh.Main.Main;
import com.teldevo.barandeh.Main.Melika.RulePage.RelRule;
import com.teldevo.barandeh.Main.RelToTrain;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqDataSplash;
import com.teldevo.barandeh.core.Request.ReqInstall;
import com.teldevo.barandeh.core.Response.Login.LoginDataResult;
import com.teldevo.barandeh.core.Response.SuccessResult;
import com.google.firebase.messaging.FirebaseMessaging;

public class Splash extends RelativeLayout implements IView<LoginDataResult> {

    public Splash(Context context) {
        super(context);

        MainActivity.get_global().SetState(-1);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.start_splash, this, true);

        // The base URL comes from nValue and the key starts empty; only SendRequest later replaces
        // the key with the stored token.
        Presenter.get_global().OnCreate(getContext(),nValue.baseUrl,"");

        final DatabaseClass DB = new DatabaseClass(getContext());
        DB.CreateDB();
        // mSound holds one row: column 0 is the game sound flag and column 1 the voice sound flag,
        // both stored as text. An empty table gets a row of 'true' defaults, which are also copied
        // into nValue so both sources agree.
        Cursor cr = DB.ReadDB("Select * from mSound");
        if (!cr.moveToFirst())
        {
            DB.WriteDB("Insert into mSound Values('true','true');");
            nValue.getGlobal().setGameSound("true");
            nValue.getGlobal().setVoiceSound("true");
        }
        else {
            nValue.getGlobal().setGameSound(cr.getString(0));
            nValue.getGlobal().setVoiceSound(cr.getString(1));
        }

        cr.close();
        MainActivity.get_global().OnNewYear();

        // The mInstall row is written only in the success callback. If the install report fails,
        // the table stays empty and the report is sent again on the next launch, because the error
        // callback does nothing.
        cr = DB.ReadDB("Select * from mInstall");
        if (!cr.moveToFirst())
        {
            Presenter.get_global().PostAction(new IView<SuccessResult>() {
                @Override
                public void OnSucceed(SuccessResult object) {
                    DB.WriteDB("Insert into mInstall Values('INSTALL')");
                }

                @Override
                public void OnError(String error_message,int statuscode) {

                }
            },"log","install","",new ReqInstall(getContext()),SuccessResult.class);
        }
        cr.close();

        mAnimation.Main_Show(findViewById(R.id.imgSplash),1500,500);
        // The Handler is bound to the looper of the thread that builds this view, so
        // CheckLoginData runs on that thread 2000 ms later.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                // This method will be executed once the timer is over

                CheckLoginData();
            }
        }, 2000);
    }

    /**
     * Reads the token from the first column of the first mLogin row. With no row it opens phone
     * number entry and subscribes the device to the UnLogin topic on both push services.
     */
    public void CheckLoginData() {
        DatabaseClass dc = new DatabaseClass(getContext());
        dc.CreateDB();
        Cursor cr = dc.ReadDB("Select * from mLogin");
        if (cr.moveToFirst()) {
            token = cr.getString(0);
            SendRequest();
        } else {
            MainActivity.get_global().FinishRelStartRel(new PhoneNumber(getContext()));
            FirebaseMessaging.getInstance().subscribeToTopic("UnLogin");
            Pushe.subscribe(getContext(), "UnLogin");

        }
        cr.close();
    }

    /**
     * Set only by CheckLoginData and read by SendRequest, so a retry resends the same token.
     */
    String token;

    /**
     * Can run many times through the retry button. Setting the server key on the shared Presenter
     * makes this request and every later one carry the token as the Authorization header. The
     * Pushe id goes in the request body.
     */
    private void SendRequest() {
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        String pusheid = Pushe.getPusheId(getContext());
        Presenter.get_global().setSERVER_KEY(token);
        Presenter.get_global().PostAction(this, "login", "dataV6", "", new ReqDataSplash(getContext(), pusheid), LoginDataResult.class);
    }

    @Override
    public void OnSucceed(final LoginDataResult object) {

        // Stored before any branch, so the result is available globally even while an update
        // dialog is showing.
        nValue.getGlobal().setLoginDataResult(object);

        // Forced update: the dialog cannot be cancelled, and its only button opens the update URL
        // and finishes the activity, so this path never reaches GoToMain.
        if (object.getUpdate().isNeedUpdate()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCancelable(false);

            builder.setMessage("نسخه استفاده شده شما منسوخ شده است ، لطفا نسخه جدید را دانلود کنید.");

            builder.setPositiveButton("دانلود نسخه جدید", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(object.getUpdate().getUpdateUrl()));
                    getContext().startActivity(intent);
                    MainActivity.get_global().finish();
                }
            });

            builder.create().show();

        } else if (object.getUpdate().oUpdate())
        {
            // Optional update: the download button leaves the app the same way as the forced case.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // An optional update can be skipped; the negative button, back or an outside tap
            // continues as normal.
            builder.setCancelable(true);

            builder.setMessage("هوش برنده آپدیت شد!!!");

            builder.setPositiveButton("دانلود نسخه جدید", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(object.getUpdate().getUpdateUrl()));
                    getContext().startActivity(intent);
                    MainActivity.get_global().finish();
                }
            });
            builder.setNegativeButton("بعدا دانلود میکنم", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    GoToMain(object);
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    GoToMain(object);
                }
            });

            builder.create().show();

        }else
            GoToMain(object);
    }

    /**
     * Order matters: unaccepted rules win over first-run training, and only a user past both
     * checks gets Main with the coin and cash from the reply. A join model other than "main" then
     * sends the user on through Setting.WhereGo.
     */
    public void GoToMain(LoginDataResult object)
    {
        if (!object.isAcceptRules()) {
            MainActivity.get_global().FinishRelStartRel(new RelRule(getContext(),0));
            return;
        }

        if (object.getfirst()) {
            MainActivity.get_global().FinishRelStartRel(new RelToTrain(getContext()));
            return;
        }

        nValue.getGlobal().setLoginDataResult(object);
        try
        {
            MainActivity.get_global().FinishRelStartRel(new Main(getContext(), object.getCoin(), object.getCash()));
            if (!nValue.getGlobal().getJoinModel().equals("main"))
            {
                Setting.WhereGo(getContext(),nValue.getGlobal().getJoinModel(), nValue.VideoNotif);
            }
        }
        catch (Exception ignored)
        {
            // If building Main or WhereGo throws, the exception is dropped and Main is started
            // again with the same coin and cash, so the user still lands on Main.
            nValue.getGlobal().setLoginDataResult(object);
            MainActivity.get_global().FinishRelStartRel(new Main(getContext(), object.getCoin(), object.getCash()));
        }
    }


    @Override
    public void OnError(String error_message,int statuscode) {
        // A 403 reply sends the user back to phone number entry, with no retry option.
        if (statuscode == 403) {
            MainActivity.get_global().FinishRelStartRel(new PhoneNumber(getContext()));
            return;
        }

        // Any other error, including the 505, 506 and 0 codes from Presenter, shows the retry
        // button and a server error toast.
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
        Toast.makeText(getContext(), Setting.ServerError(), Toast.LENGTH_SHORT).show();
        // Setting the listener again on each error replaces the previous one, so one tap triggers
        // exactly one SendRequest.
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SendRequest();
            }
        });
    }


}
