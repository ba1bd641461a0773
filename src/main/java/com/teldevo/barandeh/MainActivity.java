/*
 * Runs the whole UI inside one FrameLayout: the current screen sits at index 0 and overlays stack
 * above it in the order they are shown. Other classes reach the activity through get_global and
 * call its Start/Stop, message box, progress and sound methods. The Start methods don't set the
 * show flags; callers set them through the setters, the Stop methods clear them, and onBackPressed
 * reads the flags first and then State. Sound goes through three MediaPlayers that play() releases
 * and replaces, and onCreate starts the in-app billing setup.
 */
package com.teldevo.barandeh;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.teldevo.barandeh.Main.Main;
import com.teldevo.barandeh.Main.Melika.FreeCoin.RelFreeCoin;
import com.teldevo.barandeh.Main.Melika.ProfileSetting.RelProfileSetting;
import com.teldevo.barandeh.Main.Melika.QuestionPage.RelSendQusetionNew;
import com.teldevo.barandeh.Main.Melika.Wallet.RelWallet;
import com.teldevo.barandeh.Main.PicGame.RelPicGame;
import com.teldevo.barandeh.Main.PicGame.RelSelectPic;
import com.teldevo.barandeh.Main.Quest.RelQuest;
import com.teldevo.barandeh.Main.Quest.RelStartDownload;
import com.teldevo.barandeh.Main.Quest._RelQuestDaily;
import com.teldevo.barandeh.Main.RelDialogProctise;
import com.teldevo.barandeh.Main.RelMessageBox;
import com.teldevo.barandeh.Main.RelUser;
import com.teldevo.barandeh.Main.Rel_Dialogbuy;
import com.teldevo.barandeh.Main.Rel_DialogbuyPic;
import com.teldevo.barandeh.Main.Rel_DialogbuyStar;
import com.teldevo.barandeh.Main.Rel_news;
import com.teldevo.barandeh.Main.Rel_profileMoh3n;
import com.teldevo.barandeh.Main.allLeaderBoards.RellAllLeaderBoards;
import com.teldevo.barandeh.Main.Select.RelSelect;
import com.teldevo.barandeh.Main.Store.storeParent;
import com.teldevo.barandeh.Main._RelRoll;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.Start.PhoneNumber;
import com.teldevo.barandeh.Start.Splash;
import com.teldevo.barandeh.core.Response.PicGame.GamePicResult;
import com.teldevo.barandeh.core.Response.Quest.AnswerMessage;
import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;
import com.teldevo.barandeh.util.IabHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The one activity. It shows one screen at a time (FinishRelStartRel) with the overlays above it:
 * message box, drawer, news, profile, buy panels and progress. State is set by each screen and
 * decides where the back key leads.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this instance, so a
     * newer instance's reference survives the older one being destroyed.
     */
    private static MainActivity _global;

    public static MainActivity get_global() {
        return _global;
    }

    /**
     * Root view; index 0 is the current screen and every overlay is added above it.
     */
    FrameLayout relMain;
    View relScreen;
    /**
     * Non-null exactly while a spinner shows, so onBackPressed checks for null instead of a flag.
     */
    ProgressBar progress;
    /**
     * At most one message box is attached, because showMessage removes the previous one first.
     */
    RelMessageBox relMessageBox;
    RelUser relUser;
    Rel_news relNews;
    Rel_profileMoh3n relProfile;
    Rel_Dialogbuy relDialogbuy;
    Rel_DialogbuyPic relDialogbuyPic;
    Rel_DialogbuyStar relDialogbuyStar;
    RelDialogProctise relTstar;
    /**
     * Written only through the public setters and reset by the matching Stop method; help blocks
     * the back key entirely.
     */
    boolean messageshow, userShow, newsDialog, profileShow, dialogbuy, dialogbuyGamepic, dialogbuyStar, tstar, help;
    /**
     * Screen code that each screen sets through SetState; onBackPressed maps it to the screen to
     * go back to.
     */
    int State;

    IabHelper mHelper;
    /**
     * Stays false until the billing setup listener reports success.
     */
    boolean mIsCafeBazar;

    /**
     * mSound and mSoundRaw hold short effects; mSoundGame holds the looping music.
     */
    MediaPlayer mSound, mSoundRaw, mSoundGame;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any screen is created, so screens built from here on find the activity
        // through get_global.
        _global = this;
        relMain = new FrameLayout(this);
        setContentView(relMain);
        mHelper = new IabHelper(this);
        // Until this listener runs with a successful result, mIsCafeBazar keeps its default false.
        mHelper.startSetup(result -> mIsCafeBazar = result.isSuccess());
        FinishRelStartRel(new Splash(this));
    }

    @Override
    protected void onDestroy() {
        // Passing "false" to play releases each player and leaves its field null.
        StopSoundGame();
        mSound = play(mSound, 0, "false");
        mSoundRaw = play(mSoundRaw, 0, "false");
        mHelper.dispose();
        // get_global() != null is how NotifyActivity tells that the app is running
        if (_global == this)
            _global = null;
        super.onDestroy();
    }

    public void FinishRelStartRel(View view) {
        // relScreen is still null on the first call, the one from onCreate.
        relMain.removeView(relScreen);
        relScreen = view;
        // Index 0 keeps the new screen below every overlay already attached.
        relMain.addView(view, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds the overlay full size on top and returns it with its own type, so callers can store it
     * in one step.
     */
    private <T extends View> T show(T overlay) {
        relMain.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return overlay;
    }

    /**
     * Removes the overlay once its 500 ms closing animation (OnDismissDrawer) has played.
     */
    private void dismiss(final View overlay) {
        // The field is set to null right away by the callers, so a Start within 500 ms of a Stop
        // briefly shows both the closing and the new overlay.
        if (overlay != null)
            relMain.postDelayed(() -> relMain.removeView(overlay), 500);
    }

    public void SetState(int state) {
        State = state;
    }

    public int getState() {
        return State;
    }

    /**
     * Closes the overlay that shows; otherwise leads back to the screen the current state's screen
     * is opened from. Nothing happens while the help or a video (state 200) is showing.
     */
    @Override
    public void onBackPressed() {
        if (help)
            return;
        // Only the first open overlay, in this fixed order, is closed per press: message,
        // progress, the three buy panels, practice, profile, news, then the drawer.
        if (messageshow) {
            OnCloseMessage();
            return;
        }
        if (progress != null) {
            OnProgressHide();
            return;
        }
        if (dialogbuy) {
            StopBuy();
            return;
        }
        if (dialogbuyGamepic) {
            StopBuyGamepic();
            return;
        }
        if (dialogbuyStar) {
            StopBuyStar();
            return;
        }
        if (tstar) {
            StoptStar();
            return;
        }
        if (profileShow) {
            if (relProfile != null)
                relProfile.OnDismissDrawer();
            dismiss(relProfile);
            relProfile = null;
            setProfileShow(false);
            return;
        }
        if (newsDialog) {
            StopNews();
            return;
        }
        if (userShow) {
            StopUser();
            return;
        }
        // Cases that return stay on or choose their own screen; cases that break run their cleanup
        // and then fall through to Main, as does any state not listed here, such as 1.
        switch (State) {
            case -1:
            case 0:
                finish();
                return;
            case 2:
            case 222:
                // States 2 and 222 lead back to phone number entry.
                FinishRelStartRel(new PhoneNumber(this));
                return;
            case 8:
                // boards with state 8 are opened from the special leagues (their dialog, a marathon's end)
                FinishRelStartRel(new RelSelect(this, nValue.getGlobal().getLoginDataResult().getCoin()).ShowSpecial());
                return;
            // States 9, 12, 32 and 652 close a dialog on the current screen instead of leaving it.
            case 9:
                RelSelect.get_global().HideDialog();
                return;
            case 12:
                RelProfileSetting.get_global().AvatarGone();
                return;
            case 32:
                Main.get_global().HideDialog();
                return;
            case 100:
                // Clicks the current screen's close button, so that screen's own close handling
                // runs.
                relScreen.findViewById(R.id.img_closeAds).performClick();
                return;
            case 107:
                FinishRelStartRel(new RelSendQusetionNew(this));
                return;
            case 200:
                return;
            case 333:
                FinishRelStartRel(new RelWallet(this));
                return;
            case 555:
            case 556:
                RelPicGame.getGlobal().removeCallBack();
                FinishRelStartRel(new RelSelectPic(this));
                return;
            case 652:
                Main.get_global().HideDialogGamePic();
                return;
            case 791:
                FinishRelStartRel(new RellAllLeaderBoards(this));
                return;
            case 850:
                FinishRelStartRel(new RelFreeCoin(this));
                return;
            case 50:
                // The wheel screen decides: when isBack is false the press is ignored, otherwise
                // it falls through to Main.
                if (!_RelRoll.get_global().isBack())
                    return;
                break;
            case 20:
                RelQuest.get_global().RemoveCallBack();
                break;
            case 40:
                _RelQuestDaily.get_global().RemoveCallBack();
                break;
            case 4444:
                RelStartDownload.get_global().removeCallbacks();
                break;
        }
        // Main is rebuilt from the coin and cash in the stored login data.
        FinishRelStartRel(new Main(this, nValue.getGlobal().getLoginDataResult().getCoin(), nValue.getGlobal().getLoginDataResult().getCash()));
    }

    //message box
    public void OnMessageBoxShow(String text, String title, int image) {
        // Every overload ends in showMessage, so a new box replaces the one shown; none of them
        // sets messageshow.
        showMessage(new RelMessageBox(this, text, title, image));
    }

    public void OnMessageBoxShow(Context context, String text, String newbutton, String actionbtn, String title, int image) {
        showMessage(new RelMessageBox(context, text, newbutton, actionbtn, title, image));
    }

    public void OnMessageBoxShow(Context context, String text, String newbutton, String actionbtn, String title, String url, String id) {
        showMessage(new RelMessageBox(context, text, newbutton, actionbtn, title, url, id));
    }

    public void OnMessageBoxShow(Context context, String text, String newbutton, String btn, String actionbtn, String title, int image) {
        showMessage(new RelMessageBox(context, text, newbutton, btn, actionbtn, title, image));
    }

    public void OnMessageBoxShow(AnswerMessage messageData, int image) {
        showMessage(new RelMessageBox(this, messageData, image));
    }

    private void showMessage(RelMessageBox box) {
        relMain.removeView(relMessageBox);
        relMessageBox = show(box);
    }

    public void OnCloseMessage() {
        // Removed at once, with no closing animation, unlike the drawers.
        relMain.removeView(relMessageBox);
        relMessageBox = null;
        setMessageshow(false);
    }

    /**
     * What the server's 503 answer shows.
     */
    public void OnRepair() {
        OnMessageBoxShow("پیام", "سرور در حال تعمیر است ، لطفا دقایقی دیگر امتحان کنید", R.drawable.ic_info_);
    }

    public void OnProgressShow() {
        // Hiding first means repeated calls never stack two spinners.
        OnProgressHide();
        progress = new ProgressBar(this);
        // Added last, so it draws above every overlay, centred at its own size.
        relMain.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void OnProgressHide() {
        relMain.removeView(progress);
        progress = null;
    }

    //drawer, news and profile
    public void StartUser(Main main) {
        // userShow must be set through setUserShow for the back key to close this drawer.
        relUser = show(new RelUser(this, main));
    }

    public void StopUser() {
        // OnDismissDrawer starts the closing animation, and dismiss removes the view once it has
        // played.
        if (relUser != null)
            relUser.OnDismissDrawer();
        dismiss(relUser);
        relUser = null;
        setUserShow(false);
    }

    public void StartNews(Main main) {
        relNews = show(new Rel_news(this, main));
    }

    public void StopNews() {
        if (relNews != null)
            relNews.OnDismissDrawer();
        dismiss(relNews);
        relNews = null;
        setNewsDialog(false);
    }

    public void StartProfile(String id) {
        // There is no Stop method for the profile; onBackPressed's profileShow branch closes it.
        relProfile = show(new Rel_profileMoh3n(this, id));
    }

    //buy panels
    public void StartBuy(String coin, String price, storeParent parent, int id, ShopCoin_Item item) {
        // The panel gets the store screen and item it was opened from.
        relDialogbuy = show(new Rel_Dialogbuy(this, coin, price, parent, id, item));
    }

    public void StopBuy() {
        if (relDialogbuy != null)
            relDialogbuy.OnDismissDrawer();
        dismiss(relDialogbuy);
        relDialogbuy = null;
        setDialogbuy(false);
    }

    public void StartBuyGamepic(GamePicResult getGamePicResult) {
        relDialogbuyPic = show(new Rel_DialogbuyPic(this, getGamePicResult));
    }

    public void StopBuyGamepic() {
        if (relDialogbuyPic != null)
            relDialogbuyPic.OnDismissDrawer();
        dismiss(relDialogbuyPic);
        relDialogbuyPic = null;
        setDialogbuyGamepic(false);
    }

    public void StartBuyStar() {
        relDialogbuyStar = show(new Rel_DialogbuyStar(this));
    }

    public void StopBuyStar() {
        if (relDialogbuyStar != null)
            relDialogbuyStar.OnDismissDrawer();
        dismiss(relDialogbuyStar);
        relDialogbuyStar = null;
        setDialogbuyStar(false);
    }

    public void StarttStar() {
        // Tracked by the tstar flag, which the back key checks after the buy panels.
        relTstar = show(new RelDialogProctise(this));
    }

    public void StoptStar() {
        if (relTstar != null)
            relTstar.OnDismissDrawer();
        dismiss(relTstar);
        relTstar = null;
        setTstar(false);
    }

    public void setMessageshow(boolean messageshow) {
        this.messageshow = messageshow;
    }

    public void setUserShow(boolean userShow) {
        this.userShow = userShow;
    }

    public void setNewsDialog(boolean newsDialog) {
        this.newsDialog = newsDialog;
    }

    public void setProfileShow(boolean profileShow) {
        this.profileShow = profileShow;
    }

    public void setDialogbuy(boolean dialogbuy) {
        this.dialogbuy = dialogbuy;
    }

    public void setDialogbuyGamepic(boolean dialogbuyGamepic) {
        this.dialogbuyGamepic = dialogbuyGamepic;
    }

    public void setDialogbuyStar(boolean dialogbuyStar) {
        this.dialogbuyStar = dialogbuyStar;
    }

    public void setTstar(boolean tstar) {
        this.tstar = tstar;
    }

    public void setHelp(boolean help) {
        // While true, onBackPressed returns at once.
        this.help = help;
    }

    //sounds: effects follow the voice setting, the game music follows the game setting
    public void PlaySound(int raw) {
        // Each call releases the previous effect on this player; PlaySound and PlaySoundRaw use
        // separate players, so one of each can overlap.
        mSound = play(mSound, raw, nValue.getGlobal().isVoiceSound());
    }

    public void PlaySoundRaw(int raw) {
        mSoundRaw = play(mSoundRaw, raw, nValue.getGlobal().isVoiceSound());
    }

    public void StartSoundGame() {
        // Starts only when no music player is held. With the game setting off, play returns null,
        // so the next call reads the setting again.
        if (mSoundGame == null) {
            mSoundGame = play(null, R.raw.game_music, nValue.getGlobal().isGameSound());
            if (mSoundGame != null)
                mSoundGame.setLooping(true);
        }
    }

    public void StopSoundGame() {
        // Releases the music and sets the field to null, so the next StartSoundGame starts the
        // track from the beginning.
        mSoundGame = play(mSoundGame, 0, "false");
    }

    /**
     * Releases the player it replaces; plays raw only when the setting is "true".
     */
    private MediaPlayer play(MediaPlayer old, int raw, String setting) {
        // The old player is released before the setting is checked, so turning a setting off still
        // stops what was playing.
        if (old != null)
            old.release();
        // Calls that pass "false" with raw 0 return here, so resource 0 is never loaded.
        if (!"true".equals(setting))
            return null;
        // MediaPlayer.create returns null when the resource can't be prepared; the field then
        // holds null.
        MediaPlayer player = MediaPlayer.create(this, raw);
        if (player != null)
            player.start();
        return player;
    }

    public IabHelper getmHelper() {
        // The helper shared with the store screens; onDestroy disposes it.
        return mHelper;
    }

    public boolean ismIsCafeBazar() {
        return mIsCafeBazar;
    }

    //events
    public void OnWinner() {
        // Each event method only writes a debug log line with the tag "MainActivity".
        Log.d("MainActivity", "OnWinner");
    }

    public void OnWinWithMoney() {
        Log.d("MainActivity", "OnWinWithMoney");
    }

    public void OnBoronzWinner() {
        Log.d("MainActivity", "OnBoronzWinner");
    }

    public void OnRightAnswer() {
        Log.d("MainActivity", "OnRightAnswer");
    }

    public void OnTamrin() {
        Log.d("MainActivity", "OnTamrin");
    }

    public void OnGameover() {
        Log.d("MainActivity", "OnGameover");
    }

    public void OnTime() {
        Log.d("MainActivity", "OnTime");
    }

    public void OnLessCoin() {
        Log.d("MainActivity", "OnLessCoin");
    }

    public void OnFeedBack() {
        Log.d("MainActivity", "OnFeedBack");
    }

    public void OnMakeQuestion() {
        Log.d("MainActivity", "OnMakeQuestion");
    }

    public void OnSelectAvatar() {
        Log.d("MainActivity", "OnSelectAvatar");
    }

    public void OnRoll() {
        Log.d("MainActivity", "OnRoll");
    }

    public void OnNewYear() {
        Log.d("MainActivity", "OnNewYear");
    }
}
