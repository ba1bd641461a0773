/*
 * Collects a name, a card value and an optional Codemoaref value for a phone number the server
 * reported with result 0. It sends them to the "login"/"register" action and, on success, moves to
 * the Password screen with isRegister set to true. Failures and a false result bring the button
 * back and show a toast.
 */
package com.teldevo.barandeh.Start;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqRegister;
import com.teldevo.barandeh.core.Response.Login.RegisterResult;

public class Register extends RelativeLayout implements IView<RegisterResult> {
    String name;
    String card;
    String phone;

    public Register(Context context, String tel) {
        super(context);
        this.phone = tel;
        MainActivity.get_global().SetState(2);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.start_register, this, true);

        findViewById(R.id.btnNext).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                name = ((EditText) findViewById(R.id.edtName)).getText().toString();
                card = ((EditText) findViewById(R.id.edtCart)).getText().toString();

                // Only the name is checked: it needs at least three characters, while card and
                // Codemoaref may be empty.
                if (name.length() > 2) {
                    SendRequest();
                } else {
                    Toast.makeText(getContext(), "لطفا مقادیر را به صورت کامل وارد کنید", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void SendRequest() {
        // Codemoaref is read at send time, unlike name and card, which the click handler already
        // stored in fields.
        String Codemoaref = ((EditText) findViewById(R.id.edtCodeMoaref)).getText().toString();
        // The button stays hidden and the progress shown until OnError reverses this; on success
        // the screen is replaced instead.
        findViewById(R.id.btnNext).setVisibility(GONE);
        findViewById(R.id.progress).setVisibility(VISIBLE);

        Presenter.get_global().PostAction(this,"login","register", "", new ReqRegister(phone, name, card, Codemoaref), RegisterResult.class);
    }

    @Override
    public void OnSucceed(final RegisterResult object) {
        // A false result is turned into an error through OnError so the form can be submitted
        // again.
        if (object.isResult()) {
            MainActivity.get_global().FinishRelStartRel(new Password(getContext(), phone , true));
        }else{
            OnError("مشکلی در ثبت اطلاعات",0);
        }
    }

    @Override
    public void OnError(String message, int code) {
        findViewById(R.id.btnNext).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);

        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
