/*
 * Builds the session selection screen and receives the session list response. The constructor
 * stores the instance in a static slot, sets main activity state 1, inflates the layout and calls
 * OnStart. OnStart shows the balances, sends the session/listV6 request with this view as callback
 * and sets up an optional ad banner. OnSucceed fills a two-page ViewPager and wires the tabs,
 * while OnError offers a retry that reruns OnStart. ShowDialog overlays a RelSelect_Dialog for a
 * chosen item under state 9, and HideDialog returns to state 1.
 */
package com.teldevo.barandeh.Main.Select;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.Session.SessionResult;
import com.teldevo.barandeh.core.Response.Session.Session_Normal_Item;
import com.teldevo.barandeh.core.Response.Session.Session_Special_Item;
import com.teldevo.barandeh.core.Response.SuccessResult;

public class RelSelect extends RelativeLayout implements IView<SessionResult> {
    View parent;
    ViewPager viewPager;
    /**
     * Holds the last constructed instance. Nothing shown here clears it; only a newer RelSelect
     * replaces it.
     */
    private static RelSelect _global;

    public static RelSelect get_global() {
        return _global;
    }

    public RelSelect(Context context,String keyer) {
        super(context);

        _global = this;

        // State 1 is the same value HideDialog restores, while ShowDialog switches to 9.
        MainActivity.get_global().SetState(1);



        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_select, this, true);

        // parent is this view itself; the pager and tab lookups in OnSucceed and SelectTab go
        // through it.
        parent = this;

        // OnStart has to come after inflation because every step in it looks up children of
        // rel_select.
        OnStart();


    }

    /**
     * This flag is read only in OnSucceed, so ShowSpecial has to be called before the session
     * response is handled for the special page to open. It returns this so it can be chained onto
     * the constructor.
     */
    boolean isSpecial = false;
    public RelSelect ShowSpecial(){
        isSpecial = true;
        return  this;
    }
    /**
     * Can run more than once, because the retry button calls it again. Each run refreshes the
     * balances, shows the spinner, hides RelVT, repeats the session request and sets up the ad
     * block again.
     */
    public void OnStart() {



        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));
        ((TextView) findViewById(R.id.txtDiamond)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getDiamond()+""));
        ((TextView) findViewById(R.id.txtGpic)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().gettGpic()+""));




        findViewById(R.id.imgBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.get_global().onBackPressed();
            }
        });

        // The spinner stays on and RelVT stays hidden until the request answers; both OnSucceed
        // and OnError hide the spinner.
        findViewById(R.id.mProgress).setVisibility(VISIBLE);
        findViewById(R.id.RelVT).setVisibility(GONE);

        // This view is the callback, so the response arrives in OnSucceed on success and in
        // OnError on failure.
        Presenter.get_global().GetAction(RelSelect.this, "session", "listV6","", SessionResult.class);




        // A null anywhere in the long getter chain, or a failure while loading the icon, is caught
        // and printed here, and the rest of the ad block is skipped.
        try {

            // An empty ad name hides the ad area. Otherwise the ad shows its name and a 100 by 100
            // icon and reports a view.
            if(!nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getSelect().getNameAds().equals("")){
                findViewById(R.id.RelAd).setVisibility(VISIBLE);
                ((TextView)findViewById(R.id.txtAd)).setText(nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getSelect().getNameAds());
                Setting.LoadImage(getContext(), (ImageView) findViewById(R.id.imgAd), nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getSelect().getIconAds(),100,100);


                findViewById(R.id.RelAd).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An action longer than five characters is opened as a URI with
                        // ACTION_VIEW. A shorter one, for example three characters, is handed to
                        // Setting.WhereGo together with nValue.VideoInbox.
                        if (nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getSelect().getActionAds().length()>5) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getSelect().getActionAds()));
                            getContext().startActivity(i);
                        }else{
                            Setting.WhereGo(getContext(),nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getSelect().getActionAds(), nValue.VideoInbox);
                        }
                        // The click report uses an empty callback, so its result and any error are
                        // ignored.
                        Presenter.get_global().GetAction(new IView<SuccessResult>() {
                            @Override
                            public void OnSucceed(SuccessResult result) {

                            }

                            @Override
                            public void OnError(String error,int code) {

                            }
                        },"ad", "click/select", "", SuccessResult.class);
                    }
                });

                // The view is reported every time OnStart shows the ad, including on a retry.
                Presenter.get_global().GetAction(new IView<SuccessResult>() {
                    @Override
                    public void OnSucceed(SuccessResult result) {

                    }

                    @Override
                    public void OnError(String error,int code) {

                    }
                },"ad", "view/select", "", SuccessResult.class);

            }else{
                findViewById(R.id.RelAd).setVisibility(GONE);
            }



        }catch (Exception sd){
            sd.printStackTrace();
        }


    }

    /**
     * Builds a new adapter from the response each time it runs, then chooses the starting page and
     * wires the tab controls.
     */
    @Override
    public void OnSucceed(SessionResult sessionResult) {



        findViewById(R.id.mProgress).setVisibility(GONE);
        findViewById(R.id.RelVT).setVisibility(View.VISIBLE);



        viewPager = (ViewPager) parent.findViewById(R.id.viewPagerTabPage);
        viewPager.setAdapter(new AdapterViewPagerSelect(getContext(), this,sessionResult));
        viewPager.getAdapter().notifyDataSetChanged();


        if(isSpecial) {

            // When isSpecial is set, the pager first shows page 0 and moves to page 1 after a 300
            // ms delay posted on a Handler of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(1);
                }
            },300);

        }else{
            viewPager.setCurrentItem(0);
        }


        parent.findViewById(R.id.relUsual).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        parent.findViewById(R.id.relSpecial).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                viewPager.setCurrentItem(1);

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                // Between page 0 and page 1, position is 0 and positionOffset runs from 0 to 1.
                // The background moves by half the pixel offset, using integer division, minus
                // _5sdp scaled by the offset. For example, 501 px with an offset of 0.5 and a
                // _5sdp of 10 px gives 250 - 5 = 245.
                if(position==0){
                    findViewById(R.id.imgBg).setX((positionOffsetPixels/2) - (getResources().getDimension(R.dimen._5sdp) *positionOffset));
                }
                // Cross-fades the tab labels. At offset 0.25 the special label has alpha 0.25 and
                // the usual label 0.75. Position 1 is left out because nothing lies past the
                // second page.
                if (position != 1) {
                    parent.findViewById(R.id.txtLigeSpecialSelect).setAlpha(positionOffset);
                    parent.findViewById(R.id.txtUsualSelect).setAlpha(1 - positionOffset);
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Hides the spinner and shows a retry button. A click reruns OnStart, then hides the button
     * and clears its listener, so one click starts exactly one retry.
     */
    @Override
    public void OnError(String error,int code) {


        findViewById(R.id.mProgress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OnStart();
                view.setVisibility(GONE);
                view.setOnClickListener(null);
            }
        });

    }

    /**
     * An argument of 1 makes the special label white and the usual label colorBackBlack; any other
     * value does the reverse.
     */
    private void SelectTab(int i) {


        ((TextView) parent.findViewById(R.id.txtUsual)).setTextColor(getResources().getColor(R.color.colorWhite));

        if (i == 1) {
            ((TextView) parent.findViewById(R.id.txtLigeSpecial)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) parent.findViewById(R.id.txtUsual)).setTextColor(getResources().getColor(R.color.colorBackBlack));
        } else {
            ((TextView) parent.findViewById(R.id.txtLigeSpecial)).setTextColor(getResources().getColor(R.color.colorBackBlack));
            ((TextView) parent.findViewById(R.id.txtUsual)).setTextColor(getResources().getColor(R.color.colorWhite));
        }


    }


    /**
     * Clears earlier dialog content and makes a tap on the RelDialog backdrop run the activity's
     * back handling. It then sets state 9, shows and animates the overlay, and adds a
     * RelSelect_Dialog built from the normal item.
     */
    public void ShowDialog(Session_Normal_Item item) {
        ((RelativeLayout) findViewById(R.id.RelDialog)).removeAllViews();

        findViewById(R.id.RelDialog).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
                // The listener removes itself so one opening reacts to one tap; the next
                // ShowDialog sets it again.
                v.setOnClickListener(null);
            }
        });

        MainActivity.get_global().SetState(9);

        findViewById(R.id.RelDialog).setVisibility(VISIBLE);

        mAnimation.Main_ShowDrawer(findViewById(R.id.RelDialog),300,0);


        ((RelativeLayout) findViewById(R.id.RelDialog)).addView(new RelSelect_Dialog(getContext(), item));

    }
    /**
     * Follows the same steps as the normal-item overload, but builds the dialog from a special
     * item.
     */
    public void ShowDialog(Session_Special_Item item) {
        ((RelativeLayout) findViewById(R.id.RelDialog)).removeAllViews();

        findViewById(R.id.RelDialog).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
                v.setOnClickListener(null);
            }
        });

        MainActivity.get_global().SetState(9);

        findViewById(R.id.RelDialog).setVisibility(VISIBLE);

        mAnimation.Main_ShowDrawer(findViewById(R.id.RelDialog),300,0);


        ((RelativeLayout) findViewById(R.id.RelDialog)).addView(new RelSelect_Dialog(getContext(), item));

    }
    /**
     * Restores state 1, matching the constructor, and fades RelDialog out. Its child views are not
     * removed here; the next ShowDialog clears them.
     */
    public void HideDialog() {

        MainActivity.get_global().SetState(1);

        ViewVisiblity.GONE_FADE(findViewById(R.id.RelDialog));
    }
}
