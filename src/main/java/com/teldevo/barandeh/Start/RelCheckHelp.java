/*
 * Offers two choices after a first login. One stores the "help" preference as false through
 * nValue.setBaladam and opens Main with the user's coin and cash. The other stores it as true and
 * opens RelToTrain. The two constructors build the same screen and differ only in where coin and
 * cash come from.
 */
package com.teldevo.barandeh.Start;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.teldevo.barandeh.Main.Main;
import com.teldevo.barandeh.Main.RelToTrain;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.Response.Login.LoginDataResult;
import com.teldevo.barandeh.core.Response.Login.PasswordResult;

public class RelCheckHelp extends RelativeLayout {
    /**
     * Used after code verification; coin and cash are read from the response's data only when the
     * button is tapped.
     */
    public RelCheckHelp(Context context, final PasswordResult passwordResult) {
        super(context);

        MainActivity.get_global().SetState(0);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_check_help, this, true);

        findViewById(R.id.txtBaladam).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the screen switch, so the new value is in place for
                // whatever reads getBaladam next.
                nValue.setBaladam(getContext(),false);
                MainActivity.get_global().FinishRelStartRel(new Main(getContext(),passwordResult.getData().getCoin(),passwordResult.getData().getCash()));
            }
        });

        findViewById(R.id.txtNoBalad).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opposite choice stores true and leads to training instead of Main.
                nValue.setBaladam(getContext(),true);
                MainActivity.get_global().FinishRelStartRel(new RelToTrain(getContext()));
            }
        });

    }

    /**
     * Same layout and choices, for callers that hold a LoginDataResult rather than a full
     * PasswordResult.
     */
    public RelCheckHelp(Context context, final LoginDataResult  loginData) {
        super(context);

        MainActivity.get_global().SetState(0);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_check_help, this, true);

        findViewById(R.id.txtBaladam).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nValue.setBaladam(getContext(),false);
                MainActivity.get_global().FinishRelStartRel(new Main(getContext(),loginData.getCoin(),loginData.getCash()));
            }
        });

        findViewById(R.id.txtNoBalad).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nValue.setBaladam(getContext(),true);
                MainActivity.get_global().FinishRelStartRel(new RelToTrain(getContext()));
            }
        });

    }
}
