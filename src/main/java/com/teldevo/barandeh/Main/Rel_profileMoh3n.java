/*
 * Shows a profile panel for the id given to the constructor; "self" picks the own-profile layout
 * and any other id picks the other-user layout. The constructor registers the static global, tells
 * MainActivity a profile is showing and calls SendRequest at once to fetch the profile by id.
 * OnSucceed reveals and slides in the panel and fills in avatar, XP, coin, cash, name, answer
 * counts and level. OnError exposes the retry button, which calls SendRequest again.
 */
package com.teldevo.barandeh.Main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.profileResult;

public class Rel_profileMoh3n extends RelativeLayout implements IView<profileResult> {
    /**
     * Profile id, sent as the second segment of the profile GetAction.
     */
    String id;
    private static Rel_profileMoh3n _global;
    public static Rel_profileMoh3n get_global(){
        return _global;
    }
    public Rel_profileMoh3n(Context context,String id) {
        super(context);
        _global=this;
        MainActivity.get_global().setProfileShow(true);
        this.id=id;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(id.equals("self")){
            inflater.inflate(R.layout.rel_own_profile, this, true);
        }
        else{
            inflater.inflate(R.layout.rel_users_profile, this, true);
        }
        // Only the backdrop appears here; the panel itself slides in after data arrives in
        // OnSucceed.
        mAnimation.Main_ShowDrawer(findViewById(R.id.shadowBack), 500, 0);
        SendRequest();
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SendRequest();
            }
        });
        findViewById(R.id.shadowBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A backdrop tap goes through the activity's back handling rather than removing
                // this view directly.
                MainActivity.get_global().onBackPressed();
            }
        });
    }
    public void OnDismissDrawer() {
        mAnimation.Only_Fade(findViewById(R.id.shadowBack), 500, 0);
        mAnimation.TranslateAnimLeftToRight(findViewById(R.id.RelProfileM), (int) getResources().getDimension(R.dimen.big_object_center), 500, 0);
    }

    /**
     * Shows both progress views and requests the profile; each retry tap issues a fresh request.
     */
    public void SendRequest() {
        findViewById(R.id.Lprogress).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        Presenter.get_global().GetAction(this, "profile", id, "", profileResult.class);
    }

    /**
     * Level example: an XP value of "120" gives 120 / 50 = 2, plus 1, so level 3. A non-numeric XP
     * string makes parseInt throw at the end of this method.
     */
    @Override
    public void OnSucceed(profileResult data) {
        findViewById(R.id.Lprogress).setVisibility(INVISIBLE);
        findViewById(R.id.progress).setVisibility(INVISIBLE);
        findViewById(R.id.RelProfileM).setVisibility(VISIBLE);
        mAnimation.TranslateAnimRightToLeft(findViewById(R.id.RelProfileM), (int) getResources().getDimension(R.dimen.big_object_center), 500, 0);
        Setting.LoadImage(getContext(),(ImageView) findViewById(R.id.circlee),data.getAvatar(),200,200);
        ((TextView)findViewById(R.id.xpAll)).setText(""+data.getXp());
        // A throw from either GetOKPrice call is swallowed. One from the coin call also skips the
        // cash line, which then keeps its layout text.
        try{
            ((TextView)findViewById(R.id.txtCoinAll)).setText(SplitText.GetOKPrice(""+data.getCoin()));
            ((TextView)findViewById(R.id.txtCashAll)).setText(SplitText.GetOKPrice(""+data.getCash()));
        }
        catch (Exception ignored){
        }
        ((TextView)findViewById(R.id.nameofuser)).setText("نام کاربری : "+data.getName());
        ((TextView)findViewById(R.id.trueAll)).setText(""+data.getStats().getAll().getTrue());
        ((TextView)findViewById(R.id.falseAll)).setText(""+data.getStats().getAll().getFalse());
        // One level per 50 XP, starting at level 1
        ((TextView)findViewById(R.id.userleveltext)).setText("سطح: "+((Integer.parseInt(data.getXp())/50)+1));
    }

    /**
     * Shows the retry button and hides the small progress view, then toasts the message.
     */
    @Override
    public void OnError(String msgError, int ServerCode) {
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(INVISIBLE);
        Toast.makeText(getContext(), msgError, Toast.LENGTH_SHORT).show();
    }
}
