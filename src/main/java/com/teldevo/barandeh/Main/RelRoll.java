/*
 * Runs a prize-wheel screen as a custom layout that registers itself as the static global instance
 * and sets the activity state to 50 on construction. It loads the ticket count and roll price
 * through the Presenter, then arms a tap on roll_done and a drag on imgRoll to start a spin.
 * tryRoll chooses between sending a "roll do" request and showing a message box offering other
 * ways to roll. BycoinRoll sends the same request without spending a ticket. After a successful
 * spin, the wheel is rearmed and the result shown 7900 ms later. mCount, mPrice, price and
 * firstTime are shared across these callbacks.
 */
package com.teldevo.barandeh.Main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.barandeh.Main.Store.RelStore;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.Roll.DoneRollResult;
import com.teldevo.barandeh.core.core.Response.Roll.GetRollResult;

public class RelRoll extends RelativeLayout implements IView<GetRollResult> {

    RelativeLayout relMainBg;
    private static RelRoll _global;

    public static RelRoll get_global() {
        return _global;
    }

    int mCount = 0, mPrice = 0;
    public RelRoll(Context context) {
        super(context);
        _global = this;
        // Later callbacks play the spin sound only while the state is still 50.
        MainActivity.get_global().SetState(50);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_roll, this, true);


        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));
        ((TextView) findViewById(R.id.txtDiamond)).setText(SplitText.GetOKPrice("" + nValue.getGlobal().getLoginDataResult().getDiamond()));
        ((TextView) findViewById(R.id.txtGpic)).setText(SplitText.GetOKPrice("" + nValue.getGlobal().getLoginDataResult().gettGpic()));
        // The request is sent before relMainBg is looked up, but nothing on the request path reads
        // that field.
        SendRequest();

        MainActivity.get_global().OnRoll();
        relMainBg = (RelativeLayout) findViewById(R.id.relMainBg);
    }

    public void SendRequest() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(View.GONE);
        // Passing this as the IView routes the "roll get" reply to this class's OnSucceed or
        // OnError.
        Presenter.get_global().GetAction(this, "roll", "get", "", GetRollResult.class);
        // The main content stays hidden until the roll info arrives, so neither roll control can
        // be used before mCount and mPrice are set.
        ViewVisiblity.GONE(findViewById(R.id.RelMain));
        findViewById(R.id.RelMain).setVisibility(View.GONE);
    }

    @Override
    public void OnSucceed(GetRollResult data) {
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btnRetry).setVisibility(View.GONE);

        ViewVisiblity.VISIBLE(findViewById(R.id.RelMain));
        findViewById(R.id.RelMain).setVisibility(View.VISIBLE);
        // The server's ticket count and roll price drive the buttons and tryRoll, and the wheel
        // is armed once they are known.
        mCount = data.getCount();
        mPrice = data.getPrice();
        price = "" + data.getPrice();
        // With tickets left, the ticket button shows their count; otherwise it is hidden and the
        // coin price label is filled instead.
        if (mCount > 0) {
            findViewById(R.id.RelBtnRollTicket).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtRollTicket)).setText("" + mCount);
        } else {
            findViewById(R.id.RelBtnRollTicket).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.txtRollCoin)).setText("" + mPrice);
        }
        SendRequestRoll();
    }

    @Override
    public void OnError(String message, int code) {
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btnRetry).setVisibility(View.VISIBLE);

        // The retry handler calls SendRequest again, which shows the progress view, hides this
        // button and repeats the load.
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RelRoll.this.SendRequest();
            }
        });

    }

    /**
     * Arms both ways to start a roll once the roll info has loaded, and again after a spin ends or
     * fails. It resets the one-shot gate,
     * restores the idle button image and tap handler, and reattaches the drag listener that
     * tryRoll detached.
     */
    public void SendRequestRoll() {
        firstTime = true;
        ((ImageView) findViewById(R.id.roll_done)).setImageResource(R.drawable.becharkhun_object);
        findViewById(R.id.roll_done).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tryRoll();
            }
        });
        findViewById(R.id.imgRoll).setOnTouchListener(imageOnTouch);

    }

    /**
     * Gate for the drag gesture. It is cleared when a drag starts a roll and in BycoinRoll, and
     * reopened by SendRequestRoll or 300 ms after the message-box branch of tryRoll.
     */
    public boolean firstTime = true;
    // A drag down or right beyond the threshold, released, starts the roll once.
    View.OnTouchListener imageOnTouch = new View.OnTouchListener() {
        float dx, dy;
        boolean isDownUp = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDownUp = true;
                    dy = event.getY();
                    dx = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // Only the release point is compared with the press point, because ACTION_MOVE
                    // is ignored. For example, a press at y=100 released at y=100 plus the
                    // threshold plus one pixel passes. A release above or left of the press never
                    // passes, because the differences are negative.
                    if (event.getY() - dy > getResources().getDimension(R.dimen._80sdp) ||
                            event.getX() - dx > getResources().getDimension(R.dimen._80sdp))
                    {
                        if (firstTime) {
                            firstTime = false;
                            tryRoll();
                        }
                    }
                    break;
                default:
                    // Other actions, such as cancel, are not consumed.
                    return false;
            }
            // Returning true for ACTION_DOWN is what makes Android deliver the later ACTION_UP to
            // this listener.
            return true;
        }
    };

    public void ShowRollResult(final DoneRollResult dataResult) {


        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(dataResult.getCoin()));
        // The balance label is updated from the result before the prize text is shown in a message
        // box tagged "nRol".
        MainActivity.get_global().OnMessageBoxShow(getContext(), dataResult.getText(), "یکبار دیگه بچرخون", "nRol", "هوورا...", R.drawable.ic_prize_code);
    }

    public void BycoinRoll() {
        // Closing the drag gate and removing the tap handler stops a second request while this one
        // is in flight. The touch listener stays attached, but firstTime blocks it.
        firstTime = false;
        findViewById(R.id.roll_done).setOnClickListener(null);
        ((ImageView) findViewById(R.id.roll_done)).setImageResource(R.drawable.becharkhun_object_click);
        Presenter.get_global().GetAction(new IView<DoneRollResult>() {
            @Override
            public void OnSucceed(final DoneRollResult dataResult) {
                if (dataResult.isSuccess()) {
                    // The coin balance returned by the server replaces the local one through the
                    // sound-playing setter.
                    nValue.getGlobal().getLoginDataResult().setCoinWithSound(dataResult.getCoin());
                    // A coin-paid roll spends no ticket. While mCount stays above zero the ticket
                    // button shows the count. At zero, the ticket button hides and the coin price
                    // shows instead.
                    if (mCount > 0) {
                        findViewById(R.id.RelBtnRollTicket).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.txtRollTicket)).setText("" + mCount);
                    } else {
                        findViewById(R.id.RelBtnRollTicket).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.txtRollCoin)).setText("" + mPrice);
                    }

                    mAnimation.CycleRoll(findViewById(R.id.imgRoll));
                    // The sound is skipped if another screen has changed the activity state since
                    // construction.
                    if (MainActivity.get_global().getState() == 50) {
                        MainActivity.get_global().PlaySound(R.raw.gardone_start);
                    }
                    // The wheel stays locked for 7900 ms after the spin starts. Only then are the
                    // controls rearmed and the prize shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SendRequestRoll();
                            ShowRollResult(dataResult);
                        }
                    }, 7900);
                } else {
                    // A declined roll rearms the controls at once and offers a dialog whose
                    // positive button replaces this screen with RelStore.
                    SendRequestRoll();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("برای اینکار نیاز به سکه بیشتری دارید");
                    builder.setPositiveButton("دریافت سکه", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MainActivity.get_global().FinishRelStartRel(new RelStore(getContext()));
                        }
                    });
                    builder.setNegativeButton("لغو", null);
                    builder.create().show();
                }

            }

            @Override
            public void OnError(String message, int code) {
                // On a network failure, a toast is shown and the controls are rearmed so the user
                // can try again.
                Toast.makeText(getContext(), Setting.ServerError(), Toast.LENGTH_SHORT).show();
                SendRequestRoll();
            }
        }, "roll", "do", "", DoneRollResult.class);
    }


    /**
     * Text form of the roll price, used to label the coin option in the message box built by
     * tryRoll.
     */
    String price;

    public void tryRoll() {
        // The roll flag on the shared login data is cleared before either branch runs.
        nValue.getGlobal().getLoginDataResult().setRoll(false);
        // A roll request is sent when the balance is under 200 or tickets remain. For example, 150
        // coins with 0 tickets sends one, and 500 coins with 0 tickets shows the message box. A
        // non-numeric coin string makes parseInt throw here.
        if (Integer.parseInt(nValue.getGlobal().getLoginDataResult().getCoin()) < 200 || mCount > 0) {
            // Both triggers are detached and the pressed image shown, so no second request can
            // start until SendRequestRoll reattaches them.
            findViewById(R.id.imgRoll).setOnTouchListener(null);
            findViewById(R.id.roll_done).setOnClickListener(null);
            ((ImageView) findViewById(R.id.roll_done)).setImageResource(R.drawable.becharkhun_object_click);


            Presenter.get_global().GetAction(new IView<DoneRollResult>() {
                @Override
                public void OnSucceed(final DoneRollResult dataResult) {
                    if (dataResult.isSuccess()) {
                        nValue.getGlobal().getLoginDataResult().setCoinWithSound(dataResult.getCoin());
                        // The count is decremented on every successful request from this path.
                        // Starting from 0, it becomes -1, which still takes the price branch
                        // below.
                        mCount--;

                        if (mCount > 0) {
                            findViewById(R.id.RelBtnRollTicket).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.txtRollTicket)).setText("" + mCount);
                        } else {
                            findViewById(R.id.RelBtnRollTicket).setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.txtRollCoin)).setText("" + mPrice);
                        }

                        mAnimation.CycleRoll(findViewById(R.id.imgRoll));
                        if (MainActivity.get_global().getState() == 50) {
                            MainActivity.get_global().PlaySound(R.raw.gardone_start);
                        }


                        // Uses the same 7900 ms delay as BycoinRoll before rearming and showing
                        // the prize.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SendRequestRoll();
                                ShowRollResult(dataResult);
                            }
                        }, 7900);


                    } else {
                        // Rearms before showing the dialog, so the wheel is usable again once the
                        // dialog is dismissed.
                        SendRequestRoll();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("برای اینکار نیاز به سکه بیشتری دارید");
                        builder.setPositiveButton("دریافت سکه", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                MainActivity.get_global().FinishRelStartRel(new RelStore(getContext()));
                            }
                        });
                        builder.setNegativeButton("لغو", null);
                        builder.create().show();
                    }

                }

                @Override
                public void OnError(String message, int code) {
                    // On error, a toast is shown and the controls are rearmed, as in BycoinRoll.
                    Toast.makeText(getContext(), Setting.ServerError(), Toast.LENGTH_SHORT).show();
                    SendRequestRoll();
                }
            }, "roll", "do", "", DoneRollResult.class);
        } else {
            // In this branch the triggers stay attached, and the drag gate reopens after 300 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstTime = true;
                }
            }, 300);
            // The message box, tagged "vRol", has two buttons: a video option and a coin option
            // whose label is built from price.
            MainActivity.get_global()
                    .OnMessageBoxShow(getContext(), "شما بلیط روزانه گردونه خودتون رو استفاده کردین!\n\n " +
                                    "اگر میخوای یکبار دیگه گردونه رو بچرخونی میتونی با دیدن یک ویدیو گردونه رو بچرخونی و جایزه بگیری و یا با کسر سکه یکبار دیگه گردونه رو بچرخونی\n انتخاب کن",
                            "مشاهده ویدیو", price + " سکه", "vRol", "توجه...", R.drawable.ic_info_);
        }
    }

}
