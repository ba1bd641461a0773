/*
 * Shows a leaderboard screen with three tabs: a monthly board, an overall xp board and a cash
 * board. The string field listModel records the active tab. SendRequest reads listModel after a
 * 300 ms delay and asks Presenter for the matching board. The xp board is delivered to this view's
 * own OnSucceed and OnError, while the cash and monthly boards use anonymous IView callbacks. Each
 * success callback ignores its result unless listModel still names its tab, and each error handler
 * shows a retry button that calls SendRequest again. A tab click parses the tab index from the
 * view's tag, and SelectTab moves the highlight, recolors the labels, sets listModel and sends a
 * new request.
 */
package com.teldevo.barandeh.Main.boardXp;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.BoardCashResult;
import com.teldevo.barandeh.core.Response.BoardMonthResult;
import com.teldevo.barandeh.core.Response.BoardXpResult;

public class RelBoardXp extends RelativeLayout implements IView<BoardXpResult> {
    /**
     * Holds "withMxp", "withXp" or "withCash"; it is set only in the constructor and SelectTab,
     * and is read both when a request is sent and when its result arrives.
     */
    String listModel;
    /**
     * Reports state 791 to the activity's global object and returns this so the call can be
     * chained.
     */
    public RelBoardXp relBuilder() {

        MainActivity.get_global().SetState(791);
        return this;
    }

    public RelBoardXp(Context context) {
        super(context);
        MainActivity.get_global().SetState(1);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, which lets the findViewById calls below and in
        // later methods find its children.
        inflater.inflate(R.layout.rel_board_xp, this, true);
        // This must be set before the delayed runnable runs, because listModel.equals would throw
        // on null; the screen opens on the monthly tab.
        listModel = "withMxp";
        SendRequest();
        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin() + ""));
        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });
        // All three tabs share one listener, which reads the tab index from each view's tag.
        findViewById(R.id.relMonth).setOnClickListener(clickTabListener);
        findViewById(R.id.relXp).setOnClickListener(clickTabListener);
        findViewById(R.id.relCash).setOnClickListener(clickTabListener);
    }

    /**
     * Hides the content, shows the progress indicator and, after 300 ms, requests the board named
     * by listModel; a value outside the three known strings sends nothing and leaves the progress
     * indicator showing.
     */
    public void SendRequest() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(View.GONE);
        ViewVisiblity.GONE(findViewById(R.id.RelMain));
        // Handler() binds to the calling thread's Looper, and listModel is read when the runnable
        // runs, not now, so if two tabs are picked within 300 ms, both runnables request the board
        // of the later tab.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listModel.equals("withXp")) {

                    // This view is the callback here, so the result goes to OnSucceed or OnError
                    // below.
                    Presenter.get_global().GetAction(RelBoardXp.this, "leaderboard", "xp", "", BoardXpResult.class);
                } else if (listModel.equals("withCash")) {
                    Presenter.get_global().GetAction(new IView<BoardCashResult>() {
                        @Override
                        public void OnSucceed(BoardCashResult result) {
                            // Drops a cash result that arrives after the user has switched to
                            // another tab.
                            if (!listModel.equals("withCash")) return;
                            findViewById(R.id.progress).setVisibility(View.GONE);
                            ViewVisiblity.VISIBLE_NotFill(findViewById(R.id.RelMain));
                            // The adapter receives the full list and the user's own entry, both
                            // taken from the response.
                            BoardCashAdapter adapter = new BoardCashAdapter(result.getList(), result.getSelf());
                            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
                            RecyclerView RecUser = findViewById(R.id.RecXps);
                            RecUser.setLayoutManager(mLinearLayoutManager);
                            RecUser.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // The empty message is first reset, because an earlier board may have
                            // shown it, and is shown again only for a zero-length list.
                            findViewById(R.id.txtNothing).setVisibility(View.INVISIBLE);
                            if (result.getList().size() == 0) {
                                findViewById(R.id.txtNothing).setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void OnError(String ERR, int ErrorCode) {
                            // On failure, RelMain stays hidden and only the retry button appears;
                            // retry calls SendRequest, which uses the tab that is current at that
                            // moment.
                            findViewById(R.id.progress).setVisibility(View.GONE);
                            findViewById(R.id.btnRetry).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SendRequest();
                                }
                            });
                        }
                    }, "leaderboard", "cash", "", BoardCashResult.class);
                } else if (listModel.equals("withMxp")) {
                    Presenter.get_global().GetAction(new IView<BoardMonthResult>() {
                        @Override
                        public void OnSucceed(BoardMonthResult result) {
                            // Same guard as the cash board: a late monthly result is dropped once
                            // another tab is active.
                            if (!listModel.equals("withMxp")) return;
                            findViewById(R.id.progress).setVisibility(View.GONE);
                            ViewVisiblity.VISIBLE_NotFill(findViewById(R.id.RelMain));
                            BoardMonthAdapter adapter = new BoardMonthAdapter(result.getList(), result.getSelf());
                            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
                            RecyclerView RecUser = findViewById(R.id.RecXps);
                            RecUser.setLayoutManager(mLinearLayoutManager);
                            RecUser.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            findViewById(R.id.txtNothing).setVisibility(View.INVISIBLE);
                            if (result.getList().size() == 0) {
                                findViewById(R.id.txtNothing).setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void OnError(String ERR, int ErrorCode) {
                            findViewById(R.id.progress).setVisibility(View.GONE);
                            findViewById(R.id.btnRetry).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SendRequest();
                                }
                            });

                        }
                    }, "leaderboard", "xpMonthly", "", BoardMonthResult.class);
                }
            }
        }, 300);
    }

    /**
     * Each result gets a new adapter and layout manager, so the list is fully replaced rather than
     * merged with the previous tab's rows. A board that answers after its tab was left is dropped,
     * as the cash and monthly callbacks do.
     */
    @Override
    public void OnSucceed(BoardXpResult result) {
        if (!listModel.equals("withXp")) return;
        findViewById(R.id.progress).setVisibility(View.GONE);
        ViewVisiblity.VISIBLE_NotFill(findViewById(R.id.RelMain));
        BoardXpAdapter adapter = new BoardXpAdapter(result.getList(), result.getSelf());
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView RecUser = findViewById(R.id.RecXps);
        RecUser.setLayoutManager(mLinearLayoutManager);
        RecUser.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        findViewById(R.id.txtNothing).setVisibility(View.INVISIBLE);
        if (result.getList().size() == 0) {
            findViewById(R.id.txtNothing).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnError(String ERR, int ErrorCode) {
        // Unlike OnSucceed, this does not check listModel, so a failed xp request shows the retry
        // button whichever tab is active; retry then fetches the current tab.
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btnRetry).setVisibility(View.VISIBLE);
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SendRequest();
            }
        });

    }

    /**
     * Value 0 selects monthly, 1 selects xp and any other value selects cash; the highlight image
     * is pinned between guidelines glV33 and glV66 or to the container's edges.
     */
    private void SelectTab(int value) {
        ImageView imgBg = findViewById(R.id.imgBg);
        //update view
        TransitionResize(findViewById(R.id.consTablayout));
        ConstraintLayout.LayoutParams params;
        ((TextView) findViewById(R.id.txtTabNow)).setTextColor(getResources().getColor(R.color.colorWhite));
        if (value == 0) {
            params = (ConstraintLayout.LayoutParams) imgBg.getLayoutParams();
            // Tab 0 places the highlight between glV66 and the right edge of the container.
            params.leftToLeft = R.id.glV66;
            params.rightToRight = R.id.consTablayout;
            imgBg.setLayoutParams(params);
            ((TextView) findViewById(R.id.txtTabNow)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtTabXp)).setTextColor(getResources().getColor(R.color.colorBackBlack));
            ((TextView) findViewById(R.id.txtTabCash)).setTextColor(getResources().getColor(R.color.colorBackBlack));
            // Changing listModel here makes any pending result for the previous tab fail its
            // success-callback check.
            listModel = "withMxp";

        } else if (value == 1) {

            params = (ConstraintLayout.LayoutParams) imgBg.getLayoutParams();
            // Tab 1 places the highlight between glV33 and glV66.
            params.rightToRight = R.id.glV66;
            params.leftToLeft = R.id.glV33;
            imgBg.setLayoutParams(params);
            ((TextView) findViewById(R.id.txtTabXp)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtTabNow)).setTextColor(getResources().getColor(R.color.colorBackBlack));
            ((TextView) findViewById(R.id.txtTabCash)).setTextColor(getResources().getColor(R.color.colorBackBlack));
            listModel = "withXp";

        } else {
            params = (ConstraintLayout.LayoutParams) imgBg.getLayoutParams();
            // Any other value places the highlight between the left edge and glV33.
            params.rightToRight = R.id.glV33;
            params.leftToLeft = R.id.consTablayout;
            imgBg.setLayoutParams(params);
            ((TextView) findViewById(R.id.txtTabXp)).setTextColor(getResources().getColor(R.color.colorBackBlack));
            ((TextView) findViewById(R.id.txtTabNow)).setTextColor(getResources().getColor(R.color.colorBackBlack));
            ((TextView) findViewById(R.id.txtTabCash)).setTextColor(getResources().getColor(R.color.colorWhite));
            listModel = "withCash";
        }
        // Each call fetches again, including a click on the tab that is already active.
        SendRequest();
    }

    private void TransitionResize(View layoutHolder) {
        // Only API 23 and later animate; on older versions the highlight jumps to its new position
        // without a transition.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ChangeBounds changeBounds = new ChangeBounds();
            ChangeTransform changeTransform = new ChangeTransform();
            // Lets ChangeTransform draw moving views in the overlay when their parent changes.
            changeTransform.setReparentWithOverlay(true);
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(changeBounds);
            transitionSet.addTransition(changeTransform);
            // The 300 ms animation matches the delay before the board request.
            transitionSet.setDuration(300);
            // apply transition
            TransitionManager.go(new Scene((ViewGroup) layoutHolder), transitionSet);
        }
    }

    /**
     * The field initializer runs before the constructor body, so the listener already exists when
     * the constructor attaches it to the tabs.
     */
    View.OnClickListener clickTabListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tab view's tag must be an integer string such as "0", "1" or "2". A missing or
            // non-numeric tag makes Integer.parseInt throw NumberFormatException.
            SelectTab(Integer.parseInt(v.getTag() + ""));
        }
    };
}
