/*
 * Shows the phone number entry screen and starts login. A number of eleven characters is checked
 * against any number saved in the local mNumber table, then sent to the server's
 * "login"/"checkMobile" action. The numeric result picks the next screen: Register for 0 and
 * Password for 1. When the first request fails or returns another value, OnError sends the same
 * request once more with a second argument of 1 before giving up.
 */
package com.teldevo.barandeh.Start;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teldevo.barandeh.DatabaseClass;
import com.teldevo.barandeh.Main.Melika.RulePage.RelRule;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqCheckUserName;
import com.teldevo.barandeh.core.Response.Login.CheckNumberResult;

public class PhoneNumber extends RelativeLayout implements IView<CheckNumberResult> {
    String phone;

    public PhoneNumber(Context context) {
        super(context);
        MainActivity.get_global().SetState(0);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.start_phone_number, this, true);


        findViewById(R.id.seeRule).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().FinishRelStartRel(new RelRule(getContext(), 222));
            }
        });

        findViewById(R.id.btnNext).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ((EditText) findViewById(R.id.edtPhoneNumber)).getText().toString();
                // Requires exactly 11 characters; shorter or longer input only shows a toast.
                if (phone.length() == 11) {

                    DatabaseClass databaseClass = new DatabaseClass(getContext());
                    // If an earlier login saved a number, only that same number may continue; with
                    // an empty table any number is accepted.
                    Cursor cursor = databaseClass.ReadDB("Select * from mNumber");
                    if (cursor.moveToFirst()) {
                        if (cursor.getString(0).equals(phone)) {
                            SendRequest();
                        } else {
                            MainActivity.get_global().OnMessageBoxShow("پیام", "شما قبلا با شماره دیگری وارد سیستم شده اید",R.drawable.ic_info_);
                        }
                    } else {
                        SendRequest();
                    }
                    // The cursor and database are closed on every path, after the request is sent
                    // or the message is shown.
                    cursor.close();
                    databaseClass.close();

                } else {
                    Toast.makeText(getContext(), "لطفا شماره تلفن را به صورت کامل وارد کنید", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void SendRequest() {
        // Stores the number in the field so that OnSucceed and the retry in OnError can use it.
        phone = ((EditText) findViewById(R.id.edtPhoneNumber)).getText().toString();
        findViewById(R.id.btnNext).setVisibility(INVISIBLE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        // The first request passes 0 as the second argument; the retry in OnError passes 1.
        Presenter.get_global().PostAction(this,"login", "checkMobile", "",new ReqCheckUserName(phone, 0), CheckNumberResult.class);
    }

    @Override
    public void OnSucceed(final CheckNumberResult object) {
        // Any result other than 0 or 1 goes through OnError, which also triggers the retry.
        if (object.getResult()==0) {
            MainActivity.get_global().FinishRelStartRel(new Register(getContext(), phone));

        } else if(object.getResult()==1){
            MainActivity.get_global().FinishRelStartRel(new Password(getContext(), phone , false));
        }else{
            OnError("شماره تلفن صحیح نیست",0);
        }
    }

    @Override
    public void OnError(String message, int code) {
        // The message passed in is not shown. Instead the request is repeated with 1, and only
        // this retry's error message reaches the user.
        Presenter.get_global().PostAction(new IView<CheckNumberResult>() {
            @Override
            public void OnSucceed(CheckNumberResult object) {
                if (object.getResult()==0) {
                    MainActivity.get_global().FinishRelStartRel(new Register(getContext(), phone));

                } else if(object.getResult()==1){
                    MainActivity.get_global().FinishRelStartRel(new Password(getContext(), phone , false));
                }else{
                    // Inside this anonymous view, OnError means its own method, so an unexpected
                    // result on the retry restores the button and shows a toast instead of
                    // retrying again. For example, a result of 2 on both requests ends here.
                    OnError("شماره تلفن صحیح نیست",0);
                }
            }

            @Override
            public void OnError(String message, int code) {
                // Restores the button that SendRequest hid.
                findViewById(R.id.btnNext).setVisibility(VISIBLE);
                findViewById(R.id.progress).setVisibility(GONE);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        },"login", "checkMobile", "", new ReqCheckUserName(phone, 1), CheckNumberResult.class);
    }
}
