/*
 * One tile in the stage grid. OnStart fills the stage number, cash reward and zero to three stars
 * from an ItemGame, colors the cover by whether cash is offered, and either locks the tile or
 * makes it tappable. A tap calls SendRequest, which shows a spinner, blanks the number, shows the
 * shared overlay and posts the stage to the Presenter. On success the screen is replaced by
 * RelPicGame. A refusal or an error restores the tile and hides the overlay, and a refusal also
 * shows a message box. OnStart must run before any tap, because SendRequest uses itemGame and
 * clickableFalse.
 */
package com.teldevo.barandeh.Main.PicGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqStage;
import com.teldevo.barandeh.core.Response.GetGamePicResult;
import com.teldevo.barandeh.core.Response.PicGame.ItemGame;

import java.util.Random;

public class RelSelectPic_Item extends RelativeLayout implements IView<GetGamePicResult> {

    /**
     * Set by OnStart and null until then. SendRequest and both callbacks read its stage.
     */
    ItemGame itemGame;
    /**
     * The overlay passed in by the parent. It is shown while a request is pending and hidden again
     * on failure; on success the whole screen is replaced instead.
     */
    View clickableFalse;

    public RelSelectPic_Item(Context context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.rel_select_pic_item, this, true);
    }

    public void OnStart(final ItemGame itemGame, int life, View ClickableFalse) {
        // Each OnStart call replays the pop-in animation.
        SetAnimation();
        clickableFalse = ClickableFalse;
        this.itemGame = itemGame;
        ((TextView) findViewById(R.id.txt_gozine_number)).setText("" + itemGame.getStage());
        ((TextView) findViewById(R.id.txt_money)).setText(SplitText.GetOKPrice("" + itemGame.getCash()) + " تومان");
        // A star value outside 0–3 matches no case, so the three images keep whatever the layout
        // or an earlier call set.
        switch (itemGame.getStar()) {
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

        // Positive cash shows the amount and a yellow cover; zero or negative cash hides it and
        // uses green. The cover itself is visible only on locked tiles, set below.
        if (itemGame.getCash() > 0) {
            findViewById(R.id.txt_money).setVisibility(VISIBLE);
            findViewById(R.id.img_green_cover).setBackgroundResource(R.drawable.shape_light_yellow);
        } else {
            findViewById(R.id.txt_money).setVisibility(GONE);
            findViewById(R.id.img_green_cover).setBackgroundResource(R.drawable.shape_light_green);
        }
        // An unlocked tile hides the lock and cover and sends the request on tap. A locked tile
        // clears its listener, so a tap does nothing.
        if (!itemGame.isLock()) {

            findViewById(R.id.img_lock).setVisibility(GONE);
            findViewById(R.id.img_green_cover).setVisibility(GONE);
            findViewById(R.id.rel_main_select).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    SendRequest();

                }
            });
        } else {
            findViewById(R.id.img_lock).setVisibility(VISIBLE);
            findViewById(R.id.img_green_cover).setVisibility(VISIBLE);
            findViewById(R.id.rel_main_select).setOnClickListener(null);
        }

    }

    public void SendRequest() {
        findViewById(R.id.progress).setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.txt_gozine_number)).setText("");
        clickableFalse.setVisibility(View.VISIBLE);
        // Posts the stage number wrapped in ReqStage to "game", "pic", "getV3".
        Presenter.get_global().PostAction(this, "game", "pic", "getV3", new ReqStage(itemGame.getStage()), GetGamePicResult.class);
    }

    @Override
    public void OnSucceed(GetGamePicResult getGamePicResult) {

        // The server can refuse a stage. Its text, button and action then go to the message box
        // under a fixed title, and the tile is reset for another try.
        if (getGamePicResult.isSuccess()) {
            // The spinner and overlay are not reset here, because the whole screen is replaced.
            MainActivity.get_global().FinishRelStartRel(new RelPicGame(getContext(), getGamePicResult, itemGame));
        } else {
            MainActivity.get_global().OnMessageBoxShow(getContext(), getGamePicResult.getText(), getGamePicResult.getBtn(), getGamePicResult.getAction(), "ببخشید ...", R.drawable.ic_info_);
            findViewById(R.id.progress).setVisibility(GONE);
            clickableFalse.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.txt_gozine_number)).setText("" + itemGame.getStage());
        }
    }

    @Override
    public void OnError(String Message, int ErrorCode) {
        // Drops the message and code, and only restores the tile so it can be tapped again.
        findViewById(R.id.progress).setVisibility(GONE);
        ((TextView) findViewById(R.id.txt_gozine_number)).setText("" + itemGame.getStage());
        clickableFalse.setVisibility(View.GONE);
    }


    private void SetAnimation() {
        // Scales from nothing to full size around the tile's center.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        // The duration is random from 0 to 999 ms, so tiles pop in at different speeds; 0 ends at
        // once.
        scaleAnimation.setDuration(new Random().nextInt(1000));
        startAnimation(scaleAnimation);
    }

}
