/*
 * Shows a full-screen leaderboard panel with two tabs, each fetching a different leaderboard and
 * listing it through BoardChallangeAdapter. SelectTab moves the highlight image, recolors the tab
 * labels, stores the chosen list kind in listModel and calls SendRequest. SendRequest hides the
 * content, shows the progress bar and asks the Presenter for the list after 400 ms. The Presenter
 * answers through the IView callbacks: OnSucceed builds a new adapter or shows the empty message,
 * and OnError shows a retry button that repeats the request. The constructor inflates the layout,
 * colors the status bar, wires the buttons and selects the first tab.
 */
package com.teldevo.barandeh.Main.boardChallange;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.Challenge.BoardChallengeResult;

public class RelBoardChallange extends RelativeLayout implements IView<BoardChallengeResult> {
    RecyclerView recyclerView;
    /**
     * "d" selects the "leaderboard" action and "p" the "leaderboardP" action; any value other than
     * "p" falls back to "leaderboard".
     */
    String listModel = "d";

    public RelBoardChallange(Context context) {
        super(context);
        MainActivity.get_global().SetState(1);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_board_challenge, this, true);
        SendRequest();
        // The status bar color calls need API 21. The cast requires the panel's context to be a
        // MainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((MainActivity)  getContext()).getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(),R.color.colorDarkYellow));
        }

        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().onBackPressed();
            }
        });

        // Both tabs share one listener that reads the tab number from the view's tag: 0 means the
        // first tab and any other number the second.
        findViewById(R.id.relCurrent).setOnClickListener(clickTabListener);
        findViewById(R.id.relPrev).setOnClickListener(clickTabListener);

        // Sets listModel to "d", places the highlight on the first tab and sends that tab's
        // request.
        SelectTab(0);
    }

    /**
     * Returns the same panel, so the call can follow the constructor in one expression.
     */
    public RelBoardChallange relBuilder() {
        MainActivity.get_global().SetState(791);
        return this;
    }

    public void SendRequest() {
        // While loading, the content and the retry button are hidden and only the progress bar
        // shows.
        ViewVisiblity.GONE(findViewById(R.id.RelMain));
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(View.GONE);
        if (listModel.equals("p")) {
            // new Handler() binds to the calling thread's looper, so the request runs on that
            // thread 400 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses the "daily" group with an empty third argument; the result is parsed
                    // into BoardChallengeResult.
                    Presenter.get_global().GetAction(RelBoardChallange.this, "daily", "leaderboardP", "", BoardChallengeResult.class);
                }
            }, 400);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Presenter.get_global().GetAction(RelBoardChallange.this, "daily", "leaderboard", "", BoardChallengeResult.class);
                }
            }, 400);
        }
    }

    @Override
    public void OnSucceed(BoardChallengeResult result) {
        findViewById(R.id.progress).setVisibility(View.GONE);
        ViewVisiblity.VISIBLE_NotFill(findViewById(R.id.RelMain));
        recyclerView = findViewById(R.id.RecMarathons);
        // getList() must not be null. An empty list shows txtNothing and hides the list instead of
        // building an adapter.
        if (result.getList().size() > 0) {
            // A fresh adapter is built on each success, with getSelf() as its pinned first row.
            BoardChallangeAdapter mAdapter = new BoardChallangeAdapter(result.getList(), result.getSelf());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.txtNothing).setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ViewVisiblity.VISIBLE_NotFill(findViewById(R.id.RelMain));
        } else {
            findViewById(R.id.txtNothing).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void OnError(String text, int code) {
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btnRetry).setVisibility(View.VISIBLE);
        // Each error replaces the previous listener. Retry reads listModel when clicked, so it
        // repeats the request for whichever tab is selected at that moment.
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SendRequest();
            }
        });
    }

    OnClickListener clickTabListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is turned into a string before parsing, so a missing tag becomes "null" and
            // makes parseInt throw.
            SelectTab(Integer.parseInt(v.getTag() + ""));
        }
    };

    private void SelectTab(int tab) {
        ImageView imgBg = findViewById(R.id.imgBg);

        // Runs before the layout changes below, so the transition captures the old bounds and
        // animates the highlight into its new place.
        TransitionResize(findViewById(R.id.consTablayout));

        ((TextView) findViewById(R.id.txtUsual)).setTextColor(getResources().getColor(R.color.colorWhite));

        if (tab == 0) {
            // Tab 0 stretches the highlight from the glV50 guideline to the tab bar's right edge;
            // the other tab stretches it from the left edge to the guideline.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgBg.getLayoutParams();
            layoutParams.leftToLeft = R.id.glV50;
            layoutParams.rightToRight = R.id.consTablayout;
            imgBg.setLayoutParams(layoutParams);
            ((TextView) findViewById(R.id.txtLigeSpecial)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtUsual)).setTextColor(getResources().getColor(R.color.colorBackBlack));
            listModel = "d";
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgBg.getLayoutParams();
            layoutParams.rightToRight = R.id.glV50;
            layoutParams.leftToLeft = R.id.consTablayout;
            imgBg.setLayoutParams(layoutParams);
            ((TextView) findViewById(R.id.txtLigeSpecial)).setTextColor(getResources().getColor(R.color.colorBackBlack));
            ((TextView) findViewById(R.id.txtUsual)).setTextColor(getResources().getColor(R.color.colorWhite));
            listModel = "p";
        }
        SendRequest();
    }

    private void TransitionResize(View v)
    {
        // Only above API 22; on older versions the tab switches without animation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Combines bounds and transform changes over 300 ms, with reparented views drawn in
            // the overlay.
            ChangeBounds expand = new ChangeBounds();
            ChangeTransform rotate = new ChangeTransform();
            rotate.setReparentWithOverlay(true);
            TransitionSet set = new TransitionSet();
            set.addTransition(expand);
            set.addTransition(rotate);
            set.setDuration(300);

            Scene scene = new Scene((ViewGroup) v);
            TransitionManager.go(scene, set);
        }
    }
}
