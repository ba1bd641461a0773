/*
 * Notification inbox screen. The constructor inflates the layout, shows the coin balance, shows
 * the progress spinner and requests the list at once. The Presenter calls OnSucceed or OnError on
 * this view: success builds a fresh adapter and list, and failure swaps the spinner for a retry
 * button that repeats the request. Rows call back into imageAds or appActions when their action is
 * tapped. imageAds drives the full-screen image overlay, whose close button undoes the state it
 * set.
 */
package com.teldevo.barandeh.Main.Melika.Notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.Start.Splash;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.getNewInbox;

public class RelNotif extends RelativeLayout implements IView<GetNotifResult> {
    RelativeLayout rel_openImgAds, rel_adsImg, rel_closeAds;
    ImageView img_Ads, img_closeAds;
    Button btn_adsImgTxt;

    public RelNotif(Context context) {
        super(context);
        // Sets the activity state to 1 while this screen is shown; the overlay's close handler
        // restores this same value after imageAds changes it.
        MainActivity.get_global().SetState(1);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_notifications, this, true);


        TextView txtCoin = (TextView) findViewById(R.id.txtCoin);
        txtCoin.setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin() + ""));

        rel_openImgAds = (RelativeLayout) findViewById(R.id.rel_openImgAds);
        rel_adsImg = (RelativeLayout) findViewById(R.id.rel_adsImg);
        rel_closeAds = (RelativeLayout) findViewById(R.id.rel_closeAds);
        img_Ads = (ImageView) findViewById(R.id.img_Ads);
        img_closeAds = (ImageView) findViewById(R.id.img_closeAds);
        btn_adsImgTxt = (Button) findViewById(R.id.btn_adsImgTxt);

        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().onBackPressed();
            }
        });

        // The spinner stays up and retry stays hidden until the first response arrives.
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);

        getNotif();
    }

    public void getNotif() {
        Presenter.get_global().GetAction(this, "inbox", "get", "", GetNotifResult.class);
    }

    @Override
    public void OnSucceed(GetNotifResult result) {
        ShowRV(result);
    }

    /**
     * Hides the spinner and offers retry. setOnClickListener replaces the previous listener, so
     * repeated failures never stack handlers.
     */
    @Override
    public void OnError(String error, int code) {
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getNotif();
            }
        });
    }

    public void ShowRV(GetNotifResult result) {
        NotifAdapter notifAdapter = new NotifAdapter(result, this);

        LinearLayoutManager MyLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView Recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        // A new adapter is built on every call, so expand flags from an earlier list are dropped.
        Recycler_view.removeAllViews();
        Recycler_view.setVisibility(VISIBLE);
        Recycler_view.setLayoutManager(MyLayoutManager);
        Recycler_view.setAdapter(notifAdapter);

        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
    }

    public void imageAds(GetNotif_Item item) {
        rel_openImgAds.setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);

        Setting.LoadImageWhitoutSize(getContext(), img_Ads, item.getImage());
        btn_adsImgTxt.setText(item.getImageBtn());
        String Action = item.getAction();
        // State 100 is held until the close button sets it back to 1.
        MainActivity.get_global().SetState(100);
        btn_adsImgTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to the server with an empty callback, and the navigation
                // below runs without waiting for the reply.
                Presenter.get_global().GetAction(new IView<getNewInbox>() {
                    @Override
                    public void OnSucceed(getNewInbox result) {

                    }

                    @Override
                    public void OnError(String error, int code) {

                    }
                }, "inbox", "click", item.getId(), getNewInbox.class);

                // Case-insensitive prefix test. An action starting with HTTP or http opens in an
                // external viewer via ACTION_VIEW; anything else goes to in-app routing.
                if (Action.toLowerCase().startsWith("http")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAction()));
                    getContext().startActivity(i);
                } else {
                    appActions(item);
                }

            }
        });
        img_closeAds.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_openImgAds.setVisibility(GONE);
                MainActivity.get_global().SetState(1);
                findViewById(R.id.progress).setVisibility(GONE);
            }
        });

    }

    /**
     * Routes a non-web action through Setting.WhereGo. If that throws for any reason, a new Splash
     * is passed to FinishRelStartRel instead of letting the exception escape.
     */
    public void appActions(GetNotif_Item item) {
        try {
            Setting.WhereGo(getContext(), item.getAction(), nValue.VideoInbox);
        } catch (Exception e) {
            MainActivity.get_global().FinishRelStartRel(new Splash(getContext()));
        }
    }


}
