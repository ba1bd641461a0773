/*
 * Runs a rewarded video ad for the picture game and, once it is watched, asks the server to credit
 * the reward before returning to RelSelectPic. The constructor first asks the checkVideo action
 * whether a video is allowed. On a yes it requests and shows a TapsellPlus rewarded ad; on a no or
 * an error it returns to RelSelectPic. isOpen guards a 15-second timeout: if no path has reached
 * the ad or left the screen by then, OnErrorVideo leaves with a message. inSee records that the
 * reward callback fired, and on close it decides between crediting through OnBackToQuest and
 * offering a retry.
 */
package com.teldevo.barandeh.Main;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.teldevo.barandeh.Main.PicGame.RelSelectPic;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.showVideoResult;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;

public class showVideoGamepic extends RelativeLayout {
    /**
     * Set once the ad opens or the screen is left; the delayed check in the constructor acts only
     * while it is still false.
     */
    boolean isOpen=false;
    /**
     * Placement token used for both the ad request and the show call.
     */
    String videoToken;
    /**
     * Set by onRewarded; onClosed reads it to choose between claiming the reward and offering a
     * retry.
     */
    boolean inSee=false;
    public showVideoGamepic(final Context context) {
        super(context);
        MainActivity.get_global().SetState(200);
        videoToken= nValue.VideoGamePic;
        MainActivity.get_global().StopSoundGame();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_to_train, this, true);
        ((Button)findViewById(R.id.btnRetry)).setText("بلیط نگرفتی ها. دوباره کلیک کن");
        // On Lollipop and later this recolours the status bar, casting the context to
        // MainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((MainActivity)getContext()).getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorBackGreen));
        }
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        // Asks the server whether a video may be shown before any ad is requested.
        Presenter.get_global().GetAction(new IView<showVideoResult>() {
            @Override
            public void OnSucceed(showVideoResult data) {
                if(data.getSuccess()){
                    try {
                        // Exceptions from the ad request are swallowed; the 15-second timeout
                        // still runs OnErrorVideo if the ad never opens.
                        OnTabselShowVideo();
                    }
                    catch (Exception ignored){}
                }
                else{
                    // Marks the screen as handled so the pending timeout does nothing after this
                    // return.
                    isOpen=true;
                    MainActivity.get_global().FinishRelStartRel(new RelSelectPic(getContext()));
                    MainActivity.get_global().OnMessageBoxShow("",data.getMessage(), R.drawable.ic_fail);
                }
            }

            @Override
            public void OnError(String msgError, int ServerCode) {
                isOpen=true;
                MainActivity.get_global().FinishRelStartRel(new RelSelectPic(getContext()));
            }
        },"checkVideo","","",showVideoResult.class);
        // Give up if the ad has not opened within 15 seconds
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isOpen) {
                    OnErrorVideo();
                }
            }
        }, 15000);
    }
    /**
     * Requests a rewarded ad for videoToken and shows it as soon as the request succeeds. Request
     * and show errors both lead to OnErrorVideo. A close after the reward goes to OnBackToQuest; a
     * close without it swaps the progress view for the retry button.
     */
    public void OnTabselShowVideo() {
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        MainActivity.get_global().SetState(200);
        TapsellPlus.requestRewardedVideo(MainActivity.get_global(), videoToken, new AdRequestCallback() {
            @Override
            public void response() {
                TapsellPlus.showAd(MainActivity.get_global(), videoToken, new AdShowListener() {
                    @Override
                    public void onOpened() {
                        // Stops the constructor's timeout from ending the screen once the ad is
                        // visible.
                        isOpen=true;
                    }

                    @Override
                    public void onClosed() {
                        MainActivity.get_global().SetState(200);
                        if (inSee)
                            OnBackToQuest();
                        else {
                            MainActivity.get_global().SetState(200);
                            findViewById(R.id.progress).setVisibility(GONE);
                            findViewById(R.id.btnRetry).setVisibility(VISIBLE);
                            // The retry listener calls OnTabselShowVideo again, which resets the
                            // views and requests a new ad.
                            findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OnTabselShowVideo();
                                }
                            });
                        }

                    }

                    @Override
                    public void onRewarded() {
                        inSee = true;
                        MainActivity.get_global().SetState(200);
                    }

                    @Override
                    public void onError(String error) {
                        MainActivity.get_global().SetState(200);
                        OnErrorVideo();
                    }
                });
            }
            @Override
            public void error(String error) {
                MainActivity.get_global().SetState(200);
                OnErrorVideo();
            }
        });
    }
    /**
     * Claims the reward through watchVideoV2 with the picture-game token plus an _N suffix. Either
     * outcome posts the switch to RelSelectPic onto the main looper and shows a message box; only
     * a success flag updates the coin total, with sound.
     */
    public void OnBackToQuest() {
        // Set first so the timeout cannot also run OnErrorVideo while the claim is pending.
        isOpen=true;
        Presenter.get_global().GetAction(new IView<showVideoResult>() {
            @Override
            public void OnSucceed(showVideoResult data) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.get_global().FinishRelStartRel(new RelSelectPic(getContext()));
                    }
                });
                if(data.getSuccess()){
                    nValue.getGlobal().getLoginDataResult().setCoinWithSound(data.getCoin());
                    MainActivity.get_global().OnMessageBoxShow("پیام",data.getMessage(), R.drawable.ic_info_);
                }
                else{
                    MainActivity.get_global().OnMessageBoxShow("پیام",data.getMessage(), R.drawable.ic_info_);
                }
            }

            @Override
            public void OnError(String msgError, int ServerCode) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.get_global().FinishRelStartRel(new RelSelectPic(getContext()));
                    }
                });
                MainActivity.get_global().OnMessageBoxShow("","متاسفانه تبلیغی برای نمایش وجود ندارد ، دقایقی دیگر امتحان کنید" , R.drawable.ic_fail);
            }
        },"watchVideoV2", nValue.VideoGamePic + "_N", "", showVideoResult.class);
    }

    /**
     * Shared exit when no ad can be shown: marks the screen handled, returns to RelSelectPic and
     * shows a message box. It is called from the timeout and from both TapsellPlus error
     * callbacks.
     */
    public void OnErrorVideo() {
        isOpen=true;
        MainActivity.get_global().SetState(200);
        MainActivity.get_global().FinishRelStartRel(new RelSelectPic(getContext()));
        MainActivity.get_global().OnMessageBoxShow("","ویدیویی برای نمایش وجود ندارد ، لطفا دقایقی دیگر امتحان کنید",R.drawable.close);
    }
}
