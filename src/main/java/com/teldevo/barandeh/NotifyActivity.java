/*
 * Opens briefly from a notification and hands off to MainActivity. If MainActivity's static
 * instance exists, Setting.WhereGo routes it using the model saved by MyPushListener plus
 * nValue.VideoNotif. Otherwise a new MainActivity is started.
 */
package com.teldevo.barandeh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.nValue;

public class NotifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);

        if (MainActivity.get_global() != null) {
            Log.i("Notif_if", nValue.getGlobal().getJoinModel());
            Setting.WhereGo(MainActivity.get_global(), nValue.getGlobal().getJoinModel(), nValue.VideoNotif);
        } else {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            Log.i("Notif_else", nValue.getGlobal().getJoinModel());
        }
        // finish runs after both branches, so this activity never stays on screen.
        finish();
    }


    @Override
    protected void onDestroy() {
        Log.i("Notif_onDestroy", nValue.getGlobal().getJoinModel());
        super.onDestroy();
    }
}
