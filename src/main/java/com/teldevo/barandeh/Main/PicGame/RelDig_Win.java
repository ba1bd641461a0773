/*
 * Shows the win dialog for the picture game, then validates the win with the server. The
 * constructor fills in the answer image and text, any cash prize, a progress bar of TIME against
 * the round's seconds and the optional wPic ad, then calls SendRequest. The view is its own IView
 * callback. SendRequest posts TIME and the item's stage to "game/pic/validateV2". OnSucceed
 * reveals the results and star rating, and OnError shows a retry button that calls SendRequest
 * again.
 */
package com.teldevo.barandeh.Main.PicGame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.transition.ChangeBounds;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqValidatePicGame;
import com.teldevo.barandeh.core.Response.GetGamePicResult;
import com.teldevo.barandeh.core.Response.PicGame.ItemGame;
import com.teldevo.barandeh.core.Response.PicGame.ValidatePicGame;
import com.teldevo.barandeh.core.Response.SuccessResult;

public class RelDig_Win extends RelativeLayout implements IView<ValidatePicGame> {

    /**
     * itemGame and TIME are kept so each SendRequest call, retries included, builds the same
     * request.
     */
    ItemGame itemGame;
    int TIME;

    public RelDig_Win(Context c, Bitmap bitmap, ItemGame itemGame, int TIME, GetGamePicResult result) {
        super(c);
        LayoutInflater layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_dig_winner, this, true);
        // Starts GONE so the fade helper below reveals it from hidden.
        setVisibility(GONE);
        ViewVisiblity.VISIBLE_FADE(this);

        this.itemGame = itemGame;
        this.TIME = TIME;

        ((ImageView) findViewById(R.id.showImgAnswer)).setImageBitmap(bitmap);
        ((ImageView) findViewById(R.id.showImgAnswer)).setScaleType(ImageView.ScaleType.FIT_XY);


        ((TextView) findViewById(R.id.txtAnswer)).setText(result.getAnswerShow());

        // A cash value of zero or less hides the prize line. A positive one, such as 5000, is
        // formatted by SplitText.GetOKPrice with a fixed suffix.
        if (itemGame.getCash() > 0)
            ((TextView) findViewById(R.id.txtPrizeDialog)).setText(SplitText.GetOKPrice("" + itemGame.getCash()) + " تومان برنده شدی !");
        else
            findViewById(R.id.txtPrizeDialog).setVisibility(GONE);


        ProgressBar progressBar = findViewById(R.id.progressBar);
        // The bar's scale is the round's seconds from result, and its fill is TIME. For example,
        // getSec 60 and TIME 45 fill three quarters. TIME is also shown as the coin count.
        progressBar.setMax(result.getSec());
        progressBar.setProgress(TIME);
        ((TextView) findViewById(R.id.txtProgress)).setText(TIME + " سکه گرفتی !");


        ((TextView) findViewById(R.id.txtContent))
                .setText(Html.fromHtml(" یک <b><font color=\"#00C78C\"><big><big>بلیط</big></big></font></b> " +
                        "بدست آوردی "));


        // Wired before the ad block, so an exception there cannot leave back without a listener.
        findViewById(R.id.RelBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().onBackPressed();
            }
        });

        // A failure anywhere in the nValue chain is printed and ends the ad block, with RelAd left
        // at its layout visibility. The validation request still runs because it follows the try.
        try {
            if (!nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getwPic().getNameAds().equals("")) {
                findViewById(R.id.RelAd).setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.txtAd)).setText(nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getwPic().getNameAds());
                Setting.LoadImage(getContext(), (ImageView) findViewById(R.id.imgAd),nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getwPic().getIconAds(),100,100);
                findViewById(R.id.RelAd).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        // Actions longer than 5 characters are parsed as a URI for ACTION_VIEW.
                        // Shorter ones, for example a 2-character code, go to Setting.WhereGo with
                        // nValue.VideoInbox.
                        if (nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getwPic().getActionAds().length() > 5) {
                            Intent inte = new Intent(Intent.ACTION_VIEW, Uri.parse(nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getwPic().getActionAds()));
                            getContext().startActivity(inte);
                        }else
                        {
                            Setting.WhereGo(getContext(),nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getwPic().getActionAds(),nValue.VideoInbox);
                        }


                        // The click is reported after navigation; both callbacks ignore the
                        // result.
                        Presenter.get_global().GetAction(new IView<SuccessResult>() {
                            @Override
                            public void OnSucceed(SuccessResult successResult) {

                            }

                            @Override
                            public void OnError(String error, int CodeError) {

                            }
                        },"ad","click/wPic","",SuccessResult.class);
                    }
                });

                // One view report per dialog, sent as soon as the ad is shown.
                Presenter.get_global().GetAction(new IView<SuccessResult>() {
                    @Override
                    public void OnSucceed(SuccessResult successResult) {

                    }

                    @Override
                    public void OnError(String error, int CodeError) {

                    }
                },"ad","view/wPic","",SuccessResult.class);



            }else
                findViewById(R.id.RelAd).setVisibility(GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs last, so the layout it hides is inflated and the fields it reads are set.
        SendRequest();

    }

    /**
     * Puts the view in its loading state, with retry and results hidden, then posts; the outcome
     * arrives in OnSucceed or OnError on this object.
     */
    public void SendRequest() {

        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        findViewById(R.id.RelItems).setVisibility(GONE);

        Presenter.get_global().PostAction(this, "game", "pic", "validateV2",
                new ReqValidatePicGame(TIME, itemGame.getStage()), ValidatePicGame.class);

    }

    @Override
    public void OnSucceed(ValidatePicGame validatePicGame) {
        // Reveals the results and sets stars from the server's count. A Handler on the calling
        // thread's looper then resizes RelItems and shows RelStar after 1200 ms.
        findViewById(R.id.progress).setVisibility(GONE);
        ViewVisiblity.VISIBLE(findViewById(R.id.RelItems));

        setStar(validatePicGame.getStar());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The transition starts before RelStar becomes visible, so it records the old
                // bounds and animates the resize that showing RelStar causes.
                TransitionResize(findViewById(R.id.RelItems));
                ViewVisiblity.VISIBLE(findViewById(R.id.RelStar));
            }
        }, 1200);
    }

    @Override
    public void OnError(String error, int CodeError) {
        findViewById(R.id.progress).setVisibility(GONE);
        // Each error sets the retry listener again, replacing the earlier one; SendRequest hides
        // the button again when pressed.
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SendRequest();
            }
        });
    }

    /**
     * Fills stars from the left: 2 gives two filled and one empty. Values outside 0 to 3 match no
     * case and leave the images as they were.
     */
    public void setStar(int num) {
        switch (num) {
            case 0:
                ((ImageView) findViewById(R.id.img_star1)).setImageResource(R.drawable.empty_star);
                ((ImageView) findViewById(R.id.img_star2)).setImageResource(R.drawable.empty_star);
                ((ImageView) findViewById(R.id.img_star3)).setImageResource(R.drawable.empty_star);
                break;
            case 1:
                ((ImageView) findViewById(R.id.img_star1)).setImageResource(R.drawable.fill_star);
                ((ImageView) findViewById(R.id.img_star2)).setImageResource(R.drawable.empty_star);
                ((ImageView) findViewById(R.id.img_star3)).setImageResource(R.drawable.empty_star);
                break;
            case 2:
                ((ImageView) findViewById(R.id.img_star1)).setImageResource(R.drawable.fill_star);
                ((ImageView) findViewById(R.id.img_star2)).setImageResource(R.drawable.fill_star);
                ((ImageView) findViewById(R.id.img_star3)).setImageResource(R.drawable.empty_star);
                break;
            case 3:
                ((ImageView) findViewById(R.id.img_star1)).setImageResource(R.drawable.fill_star);
                ((ImageView) findViewById(R.id.img_star2)).setImageResource(R.drawable.fill_star);
                ((ImageView) findViewById(R.id.img_star3)).setImageResource(R.drawable.fill_star);
                break;
        }
    }

    private void TransitionResize(View v) {
        // Runs only above LOLLIPOP_MR1, meaning API 23 and later; older devices apply the change
        // without animation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ChangeBounds change = new ChangeBounds();
            change.setDuration(600);
            // An empty Scene on v makes go record v's current bounds and animate to the bounds
            // after the next layout, over 600 ms.
            TransitionManager.go(new Scene((ViewGroup) v), change);
        }
    }
}
