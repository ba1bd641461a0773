/*
 * Shows the lose dialog for the picture game. The view starts GONE and fades in, shows the answer
 * image and text, and plays the lose sound. If the login data has an lPic ad with a non-empty
 * name, it shows the ad and reports one view to "ad/view/lPic". Tapping the ad opens its action
 * and reports "ad/click/lPic". The back area returns through the activity's onBackPressed.
 */
package com.teldevo.barandeh.Main.PicGame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.SuccessResult;

public class RelDig_EndTime extends RelativeLayout {

    public RelDig_EndTime(Context c, Bitmap bitmap, String answer) {
        super(c);
        LayoutInflater layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_dig_endtime, this, true);
        // Set to GONE first, so ViewVisiblity.VISIBLE_FADE starts from a hidden view.
        setVisibility(GONE);
        ViewVisiblity.VISIBLE_FADE(this);


        ((ImageView) findViewById(R.id.showImgAnswer)).setImageBitmap(bitmap);
        ((TextView) findViewById(R.id.txtAnswer)).setText(answer);
        MainActivity.get_global().PlaySound(R.raw.lose_sound);

        // An exception anywhere along the nValue chain, such as a null link, is printed and ends
        // the ad block, leaving RelAd at its layout visibility. Errors thrown later inside the
        // click listener are outside this try.
        try {
            if (!nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getlPic().getNameAds().equals("")) {
                findViewById(R.id.RelAd).setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.txtAd)).setText(nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getlPic().getNameAds());
                Setting.LoadImage(getContext(), (ImageView) findViewById(R.id.imgAd),nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getlPic().getIconAds(),100,100);
                findViewById(R.id.RelAd).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The action's length picks the route. A value longer than 5 characters,
                        // for example 20 characters, is parsed as a URI and opened with
                        // ACTION_VIEW. A 3-character value goes to Setting.WhereGo with
                        // nValue.VideoInbox.
                        if (nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getlPic().getActionAds().length() > 5) {
                            Intent inte = new Intent(Intent.ACTION_VIEW, Uri.parse(nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getlPic().getActionAds()));
                            getContext().startActivity(inte);
                        }else
                        {
                            Setting.WhereGo(getContext(),nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getlPic().getActionAds(),nValue.VideoInbox);
                        }

                       // The click is reported after navigation starts, and both callbacks ignore
                       // the outcome.
                       Presenter.get_global().GetAction(new IView<SuccessResult>() {
                           @Override
                           public void OnSucceed(SuccessResult successResult) {

                           }

                           @Override
                           public void OnError(String error, int CodeError) {

                           }
                       },"ad","click/lPic","",SuccessResult.class);
                    }
                });

                // Sent once per dialog when the ad is shown, whether or not it is clicked.
                Presenter.get_global().GetAction(new IView<SuccessResult>() {
                    @Override
                    public void OnSucceed(SuccessResult successResult) {

                    }

                    @Override
                    public void OnError(String error, int CodeError) {

                    }
                },"ad","view/lPic","",SuccessResult.class);



            }else
                findViewById(R.id.RelAd).setVisibility(GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Wired after the ad block; since that block catches Exception, back still gets its
        // listener when the ad setup throws.
        findViewById(R.id.RelBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().onBackPressed();
            }
        });


    }
}
