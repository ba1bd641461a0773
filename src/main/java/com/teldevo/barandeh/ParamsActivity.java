/*
 * Handles the payment callback URI that launches this activity and applies the purchase result to
 * screens reached through static instances. The "status" query parameter decides between success
 * and failure. On success, "desc" selects the effect, and store purchases read "coin", "diamond"
 * and "gpic". Whenever "status" is present, MainActivity is restarted with an "afterBuy" extra,
 * and this activity always finishes.
 */
package com.teldevo.barandeh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldevo.barandeh.Main.PicGame.RelSelectPic;
import com.teldevo.barandeh.Main.Quest.RelQuest;
import com.teldevo.barandeh.Main.RelToTrain;
import com.teldevo.barandeh.Main.Store.RelStore;
import com.teldevo.barandeh.Main._RelRoll;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ParamsActivity extends AppCompatActivity {

    /**
     * Keeps the unwrapped base context, captured before Calligraphy wraps it.
     */
    Context context;

    @Override
    protected void attachBaseContext(Context base) {
        this.context = base;
        // Wrapping here applies Calligraphy fonts to the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_params);

        // payment result arrives as query parameters of the callback URI
        if (getIntent().getData().getQueryParameter("status") != null) {

            // Any status other than exactly "true" counts as a failed payment and only shows a
            // toast.
            if (getIntent().getData().getQueryParameter("status").equals("true")) {

                // If a static instance such as MainActivity.get_global() returns null, the
                // resulting NullPointerException is caught below and only printed, so the purchase
                // is not applied.
                try {


                    // "tStar" switches the main layout to RelToTrain and calls both star-purchase
                    // stop methods before showing the success message.
                    if (getIntent().getData().getQueryParameter("desc") != null && getIntent().getData().getQueryParameter("desc").equals("tStar")) {
                        MainActivity.get_global().FinishRelStartRel(new RelToTrain(MainActivity.get_global()));
                        MainActivity.get_global().StopBuyStar();
                        MainActivity.get_global().StoptStar();
                        MainActivity.get_global().OnMessageBoxShow("پیام", "پرداخت با موفقیت انجام شد", R.drawable.ic_tik);

                    } else if (getIntent().getData().getQueryParameter("desc") != null && getIntent().getData().getQueryParameter("desc").equals("gamePic")) {
                        MainActivity.get_global().FinishRelStartRel(new RelSelectPic(MainActivity.get_global()));
                        MainActivity.get_global().StopBuyGamepic();
                        MainActivity.get_global().OnMessageBoxShow("پیام", "پرداخت با موفقیت انجام شد", R.drawable.ic_tik);

                    } else if (getIntent().getData().getQueryParameter("desc") != null && getIntent().getData().getQueryParameter("desc").equals("inGame")) {

                        // "inGame" credits the purchase through the running quest screen and shows
                        // no success message.
                        RelQuest.get_global().onGetOneGemOrGpic();

                        MainActivity.get_global().StopBuy();
                    } else if (getIntent().getData().getQueryParameter("desc") != null && getIntent().getData().getQueryParameter("desc").equals("rollvip")) {
                        MainActivity.get_global().FinishRelStartRel(new _RelRoll(MainActivity.get_global()));


                        MainActivity.get_global().StopBuy();
                    } else {
                        // A missing or unrecognised desc is a store purchase. The coin, diamond
                        // and gpic values are passed as raw strings and may be null when a
                        // parameter is absent.
                        RelStore.get_global().SetCoin(getIntent().getData().getQueryParameter("coin"));
                        RelStore.get_global().SetDiamond(getIntent().getData().getQueryParameter("diamond"));
                        RelStore.get_global().SetGpic(getIntent().getData().getQueryParameter("gpic"));
                        MainActivity.get_global().StopBuy();
                        MainActivity.get_global().OnMessageBoxShow("پیام", "پرداخت با موفقیت انجام شد", R.drawable.ic_tik);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "پرداخت انجام نشد", Toast.LENGTH_SHORT).show();
            }
            // Runs for both success and failure, so the user always lands back in MainActivity
            // after a payment attempt.
            Intent intent = new Intent(ParamsActivity.this, MainActivity.class);
            intent.putExtra("afterBuy", "afterTamrin");
            startActivity(intent);

        }


        // Also reached when "status" is missing, in which case the activity closes without
        // starting MainActivity.
        finish();
    }

}
