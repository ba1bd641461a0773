/*
 * Shows a news panel over the main screen, filled from the news block of the global login data,
 * and sends its action button to another screen, an external link or a video. The constructor
 * registers the instance as the static global and tells MainActivity a news dialog is up. It then
 * slides the panel in and wires three click handlers, each of which closes through
 * MainActivity.StopNews. OnDismissDrawer plays the reverse animations. SendRequest and the IView
 * callbacks post a name and card edit and, on success, push the returned coin and name into the
 * Main view and the global login data.
 */
package com.teldevo.barandeh.Main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.barandeh.Main.Melika.MessagePage.RelMassenger;
import com.teldevo.barandeh.Main.Melika.ProfileSetting.RelProfileSetting;
import com.teldevo.barandeh.Main.Melika.QuestionPage.RelSendQuestion;
import com.teldevo.barandeh.Main.Select.RelSelect;
import com.teldevo.barandeh.Main.Store.RelStore;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqEditNameCard;
import com.teldevo.barandeh.core.Response.Login.EditNameCardResult;
import com.teldevo.barandeh.core.Response.SuccessResult;

/**
 * Acts as its own IView, so the edit request posted in SendRequest reports back to OnSucceed or
 * OnError below.
 */
public class Rel_news extends RelativeLayout implements IView<EditNameCardResult> {
    /**
     * Sent as the first two fields of ReqEditNameCard in SendRequest.
     */
    String name;
    String card;
    /**
     * Host view whose txtCoin and txtFullName labels OnSucceed rewrites.
     */
    Main main;
    /**
     * Holds the last constructed instance; each constructor call overwrites it, so get_global
     * returns the newest panel.
     */
    private static Rel_news _global;
    public static Rel_news get_global(){
        return _global;
    }
    TextView title,desc;
    public Rel_news(final Context context,Main main) {
        super(context);
        _global=this;
        this.main=main;
        // Flags the dialog as open on the activity; every close handler below hands back through
        // StopNews.
        MainActivity.get_global().setNewsDialog(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_news, this, true);
        // Fades in the backdrop and slides the panel from right to left, offset by the
        // big_object_center dimension; OnDismissDrawer plays the mirror pair with the same values.
        mAnimation.Main_ShowDrawer(findViewById(R.id.shadowBack), 500, 0);
        mAnimation.TranslateAnimRightToLeft(findViewById(R.id.RelNews), (int) getResources().getDimension(R.dimen.big_object_center), 500, 0);
        title=findViewById(R.id.txtTitlenew);
        desc=findViewById(R.id.txtDetailNews);
        title.setText(nValue.getGlobal().getLoginDataResult().getNews().titleNews());
        desc.setText(nValue.getGlobal().getLoginDataResult().getNews().descNews());
        // Any exception from hideKeyboard, such as a ClassCastException when the context is not an
        // Activity, is printed and ignored so the panel still opens.
        try{hideKeyboard();}
        catch (Exception e){e.printStackTrace();}
        // Tapping the backdrop closes the news, and the handler removes itself so a second tap
        // cannot call StopNews again.
        findViewById(R.id.shadowBack).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.get_global().StopNews();
                v.setOnClickListener(null);
            }
        });
        // The close button behaves the same way as the backdrop.
        findViewById(R.id.newsBtn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.get_global().StopNews();
                v.setOnClickListener(null);
            }
        });
        ((TextView)findViewById(R.id.ActionBtn)).setText(nValue.getGlobal().getLoginDataResult().getNews().getButton());
        // The button label and the action it runs both come from the news entry, so the server
        // decides both.
        findViewById(R.id.ActionBtn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Reports the click through an intro/click GetAction. Both callbacks are empty, so
                // the outcome is ignored and the dispatch below runs without waiting for it.
                Presenter.get_global().GetAction(new IView<SuccessResult>() {
                    @Override
                    public void OnSucceed(SuccessResult data) {

                    }

                    @Override
                    public void OnError(String msgError, int ServerCode) {

                    }
                },"intro","click","",SuccessResult.class);
                // Dispatches on the action code. Every branch first calls StopNews and drops this
                // listener, so the button fires at most once. Any code not listed, for example an
                // empty string, only closes the panel.
                String action=nValue.getGlobal().getLoginDataResult().getNews().getAction();
                if(action.equals("roll")){
                    MainActivity.get_global().StopNews();
                    v.setOnClickListener(null);
                    MainActivity.get_global().FinishRelStartRel(new _RelRoll(getContext()));
                }
                else if(action.equals("shop")){
                    MainActivity.get_global().StopNews();
                    v.setOnClickListener(null);
                    MainActivity.get_global().FinishRelStartRel(new RelStore(getContext()));
                }
                else if(action.equals("game")){
                    MainActivity.get_global().StopNews();
                    v.setOnClickListener(null);
                    // The game screen receives the current coin count from the login data.
                    MainActivity.get_global().FinishRelStartRel(new RelSelect(getContext(),nValue.getGlobal().getLoginDataResult().getCoin()));
                }
                else if(action.equals("addQ")){
                    MainActivity.get_global().StopNews();
                    v.setOnClickListener(null);
                    MainActivity.get_global().FinishRelStartRel(new RelSendQuestion(getContext()));
                }
                else if(action.equals("prof")){
                    MainActivity.get_global().StopNews();
                    v.setOnClickListener(null);
                    MainActivity.get_global().FinishRelStartRel(new RelProfileSetting(getContext()));
                }
                else if(action.equals("link")){
                    MainActivity.get_global().StopNews();
                    v.setOnClickListener(null);
                    // Opens the news link with ACTION_VIEW, so whichever app handles that URI
                    // scheme receives it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nValue.getGlobal().getLoginDataResult().getNews().getLink()));
                    getContext().startActivity(intent);
                }
                else if(action.equals("video")){
                    MainActivity.get_global().StopNews();
                    v.setOnClickListener(null);
                    // When video ads are off in the ads model, a failure message box is shown
                    // instead of starting the video activity.
                    if(!nValue.getGlobal().getLoginDataResult().getadsModel().getVideoad_active()){
                        MainActivity.get_global().OnMessageBoxShow("","متاسفانه امکان نمایش ویدیو در این نسخه وجود ندارد!", R.drawable.ic_fail);
                    }
                    else{
                        // Starts RelShowVideo as a separate activity and passes the dialog video
                        // token under the token extra.
                        getContext().startActivity(new Intent(getContext(), RelShowVideo.class).putExtra("token", nValue.VideoDialog));
                    }
                }
                else if(action.equals("cont")){
                    MainActivity.get_global().StopNews();
                    v.setOnClickListener(null);
                    MainActivity.get_global().FinishRelStartRel(new RelMassenger(getContext()));
                }
                else{
                    MainActivity.get_global().StopNews();
                    v.setOnClickListener(null);
                }
            }
        });
    }
    /**
     * Reverses the constructor's entry animation: the backdrop fades out and the panel slides back
     * from left to right.
     */
    public void OnDismissDrawer() {
        mAnimation.Only_Fade(findViewById(R.id.shadowBack), 500, 0);
        mAnimation.TranslateAnimLeftToRight(findViewById(R.id.RelNews), (int) getResources().getDimension(R.dimen.big_object_center), 500, 0);
    }

    /**
     * Swaps the btnNext button for the progress view, then posts the name and card to the
     * login/edit action. The result arrives in OnSucceed or OnError, and both restore the button.
     */
    public void SendRequest() {
        findViewById(R.id.btnNext).setVisibility(INVISIBLE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        Presenter.get_global().PostAction(this, "login", "edit", "", new ReqEditNameCard(name, card, ""), EditNameCardResult.class);
    }

    @Override
    public void OnSucceed(EditNameCardResult data) {
        findViewById(R.id.btnNext).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(INVISIBLE);
        // A success code of 0 means the edit was stored. Any other value is handed to OnError with
        // a fixed message and server code 0.
        if(data.getSuccess()==0){
            Toast.makeText(getContext(), "ثبت شد", Toast.LENGTH_SHORT).show();
            ((TextView)main.findViewById(R.id.txtCoin)).setText(data.getData().getCoin());
            ((TextView)main.findViewById(R.id.txtFullName)).setText(data.getData().getName());
            // Replaces the global login data with the returned record, so later reads of coin,
            // name or news see the edited values.
            nValue.getGlobal().setLoginDataResult(data.getData());
        }
        else
            OnError("مشکلی در ثبت",0);
    }

    /**
     * Restores the button and progress views, then shows the message as a short toast.
     */
    @Override
    public void OnError(String msgError, int ServerCode) {
        findViewById(R.id.btnNext).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(INVISIBLE);
        Toast.makeText(getContext(), msgError, Toast.LENGTH_SHORT).show();
    }
    /**
     * Hides the soft keyboard for whichever view holds focus in the host Activity. With no focused
     * view or no input service it does nothing, and HIDE_NOT_ALWAYS leaves a keyboard that was
     * forced open.
     */
    public void hideKeyboard() {
        View view = ((Activity)getContext()).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
