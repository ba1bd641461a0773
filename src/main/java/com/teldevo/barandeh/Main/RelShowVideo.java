/*
 * Shows a rewarded video ad as a separate activity and reports a completed view to the server. It
 * first asks the server to "checkVideo". Only on success does it request and show an ad from
 * TapsellPlus, using the zone from the "token" extra or nValue.VideoMainPage. When the ad reports
 * a reward, OnFinishShow sends "watchVideoV3" with that zone and reopens RelFreeCoin with the
 * server's message. Every failure path finishes the activity and shows a message on MainActivity.
 * The three flags are shared between the ad callbacks and the lifecycle methods.
 */
package com.teldevo.barandeh.Main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.teldevo.barandeh.Main.Melika.FreeCoin.RelFreeCoin;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.showVideoResult;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;

public class RelShowVideo extends AppCompatActivity {

    /**
     * isReward records a granted reward so the close callback can tell a completed view from an
     * abandoned one. backTime becomes true after 5 s. isDestroy stops a late ad response from
     * showing an ad.
     */
    boolean isReward = false, backTime = false, isDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rel_to_train);

        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(View.GONE);

        // Nothing is requested from the ad library unless the server approves the "checkVideo"
        // check.
        Presenter.get_global().GetAction(new IView<showVideoResult>() {
            @Override
            public void OnSucceed(showVideoResult data) {
                if (data.getSuccess()) {
                    try {
                        Intent intent = getIntent();
                        Bundle bundle = intent.getExtras();
                        // A missing "token" key or absent extras fall back to nValue.VideoMainPage.
                        String token = bundle.getString("token", nValue.VideoMainPage);

                        ReqShowVideoTabsell(token);
                    } catch (Exception e) {

                        // A null extras bundle throws a NullPointerException in the try block and
                        // lands here with the same default zone.
                        ReqShowVideoTabsell(nValue.VideoMainPage);
                    }
                } else {
                    // The activity is finished first, so the failure message is shown over
                    // MainActivity.
                    finish();
                    MainActivity.get_global().OnMessageBoxShow("", data.getMessage(), R.drawable.ic_fail);

                }
            }

            @Override
            public void OnError(String message, int code) {
                finish();
            }
        }, "checkVideo", "", "", showVideoResult.class);


        // Back presses are ignored until this 5000 ms timer sets backTime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backTime = true;
            }
        }, 5000);

        // setStatusBarColor requires API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBackGreen));
        }
    }

    public void ReqShowVideoTabsell(final String ad) {

        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(View.GONE);
        TapsellPlus.requestRewardedVideo(this, ad, new AdRequestCallback() {
            @Override
            public void response() {
                // The ad response can arrive after the activity is destroyed, and showing an ad
                // then is skipped.
                if (isDestroy) {
                    return;
                }
                TapsellPlus.showAd(RelShowVideo.this, ad, new AdShowListener() {
                    @Override
                    public void onOpened() {

                    }

                    @Override
                    public void onClosed() {
                        // Closing without a recorded reward counts as a failed view. After a
                        // reward, OnFinishShow handles finishing.
                        if (!isReward) {
                            finish();
                            MainActivity.get_global().OnMessageBoxShow("", "نمایش ویدیو با موفقیت به اتمام نرسید ، لطفا مجددا امتحان کنید", R.drawable.ic_fail);
                        }
                    }

                    @Override
                    public void onRewarded() {
                        isReward = true;
                        // The same zone id passed to the ad request is sent to the server as the
                        // action argument.
                        OnFinishShow(ad);
                    }

                    @Override
                    public void onError(String message) {
                        MainActivity.get_global().OnMessageBoxShow("", "متاسفانه تبلیغی برای نمایش وجود ندارد ، دقایقی دیگر امتحان کنید", R.drawable.ic_fail);
                        finish();
                    }
                });
            }

            @Override
            public void error(String s) {
                finish();
                MainActivity.get_global().OnMessageBoxShow("", "متاسفانه تبلیغی برای نمایش وجود ندارد ، دقایقی دیگر امتحان کنید", R.drawable.ic_fail);
            }
        });
    }

    public void OnFinishShow(String id) {

        Presenter.get_global().GetAction(new IView<showVideoResult>() {
            @Override
            public void OnSucceed(showVideoResult data) {
                if (data.getSuccess()) {

                    // Login data is replaced only when the server sends it. The coin balance is
                    // then applied to whichever login data is current.
                    if (data.getLoginData() != null) {
                        nValue.getGlobal().setLoginDataResult(data.getLoginData());
                    }
                    nValue.getGlobal().getLoginDataResult().setCoinWithSound(data.getCoin());
                    finish();
                    // Both outcomes return to RelFreeCoin, and only the message icon differs.
                    MainActivity.get_global().FinishRelStartRel(new RelFreeCoin(MainActivity.get_global()));
                    MainActivity.get_global().OnMessageBoxShow("پیام", data.getMessage(), R.drawable.ic_info_);

                } else {
                    finish();
                    MainActivity.get_global().FinishRelStartRel(new RelFreeCoin(MainActivity.get_global()));
                    MainActivity.get_global().OnMessageBoxShow("پیام", data.getMessage(), R.drawable.ic_fail);

                }
            }

            @Override
            public void OnError(String message, int code) {
                finish();
                MainActivity.get_global().OnMessageBoxShow("", "متاسفانه تبلیغی برای نمایش وجود ندارد ، دقایقی دیگر امتحان کنید", R.drawable.ic_fail);
            }
        }, "watchVideoV3", id, "", showVideoResult.class);
    }


    @Override
    public void onBackPressed() {
        // For the first 5 s the back press is swallowed entirely. After that it closes the
        // activity and reports the view as unfinished.
        if (backTime) {
            super.onBackPressed();
            MainActivity.get_global().OnMessageBoxShow("", "نمایش ویدیو با موفقیت به اتمام نرسید ، لطفا مجددا امتحان کنید", R.drawable.ic_fail);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read by the ad request callback to skip showing the ad.
        isDestroy = true;
    }
}
