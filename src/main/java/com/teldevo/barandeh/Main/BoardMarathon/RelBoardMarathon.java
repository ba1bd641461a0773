/*
 * Shows a marathon leaderboard screen with two tabs and loads its rows from the server. The
 * constructor inflates the layout, picks a theme color from the marathon model, wires the back
 * button and tab clicks, and selects tab 0. Each tab switch sets listModel to "c" or "l" and calls
 * SendRequest, which after a 400 ms delay asks Presenter for "marathon"/"list" with the path
 * model/listModel. The result comes back through the IView callbacks: OnSucceed builds a
 * BoardMarathonAdapter, and OnError shows a retry button. The fields marathonModel, listModel and
 * colorBase carry state between these steps.
 */
package com.teldevo.barandeh.Main.BoardMarathon;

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
import com.teldevo.barandeh.core.Response.Marathon.BoardMarathonResult;

public class RelBoardMarathon extends RelativeLayout implements IView<BoardMarathonResult> {

    String marathonModel;
    String marathonName;
    /**
     * "c" for tab 0 and "l" for the other tab; it becomes the second segment of the request path
     * and is passed to the adapter as the list mode.
     */
    String listModel = "c";
    /**
     * Holds a color resource id, not a color value; it is chosen in the constructor and reused for
     * the header, the status bar and the text of non-self rows.
     */
    int colorBase;

    OnClickListener clickTabListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag is turned into a string and parsed, so each tab view needs a numeric tag;
            // any tag other than 0 selects the second tab, and a non-numeric tag throws
            // NumberFormatException.
            SelectTab(Integer.parseInt(v.getTag() + ""));

        }
    };

    /**
     * Both builder methods only change the activity's global state and return this, so they can be
     * chained after the constructor.
     */
    public RelBoardMarathon relBuilder() {
        MainActivity.get_global().SetState(791);
        return this;
    }

    public RelBoardMarathon isGpic() {
        MainActivity.get_global().SetState(1);
        return this;
    }

    public RelBoardMarathon(final Context context, String marathon_model, String marathonName) {
        super(context);
        MainActivity.get_global().SetState(8);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_board_marathon, this, true);

        marathonModel = marathon_model;
        this.marathonName = marathonName;

        // A request is posted here, and SelectTab(0) at the end of the constructor posts another,
        // so two delayed requests go out when the screen opens.
        SendRequest();

        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.txtCoin)).setText(marathonName);

        // "M" must match exactly while the others test prefixes, and the first match wins:
        // "USD_week" gets colorUSD, and "gPic" falls through to colorPIC.
        if (marathonModel.equals("M")) {
            colorBase = R.color.colorMColor;
        } else if (marathonModel.startsWith("USD")) {
            colorBase = R.color.colorUSD;
        } else if (marathonModel.startsWith("EUR")) {
            colorBase = R.color.colorEUR;
        } else if (marathonModel.startsWith("GBP")) {
            colorBase = R.color.colorGBP;
        } else if (marathonModel.startsWith("A_")) {
            colorBase = R.color.colorAcolor;
        } else {
            colorBase = R.color.colorPIC;
        }

        setNavColor(colorBase);
        findViewById(R.id.relHeader).setBackgroundResource(colorBase);
        findViewById(R.id.RelMarathonBase).setBackgroundResource(colorBase);

        findViewById(R.id.relCurrent).setOnClickListener(clickTabListener);
        findViewById(R.id.relPrev).setOnClickListener(clickTabListener);


        // Starting on tab 0 sets listModel to "c" and anchors the highlight image to the right of
        // glV50.
        SelectTab(0);
    }

    private void SelectTab(int tag) {

        ImageView imageView = (ImageView) findViewById(R.id.imgBg);
        // The transition is started before the layout params change below, so the highlight
        // animates between positions instead of jumping.
        TransitionResize(findViewById(R.id.consTablayout));
        ((TextView) findViewById(R.id.txtUsual)).setTextColor(getResources().getColor(R.color.colorWhite));
        if (tag == 0) {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // Tab 0 stretches the highlight image from the glV50 guideline to the tab bar's right
            // edge; the other branch mirrors this from the left edge to glV50.
            constraintLayoutParams.leftToLeft = R.id.glV50;
            constraintLayoutParams.rightToRight = R.id.consTablayout;
            imageView.setLayoutParams(constraintLayoutParams);

            ((TextView) findViewById(R.id.txtLigeSpecial)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtUsual)).setTextColor(getResources().getColor(R.color.colorBackBlack));
            listModel = "c";
        } else {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            constraintLayoutParams.rightToRight = R.id.glV50;
            constraintLayoutParams.leftToLeft = R.id.consTablayout;
            imageView.setLayoutParams(constraintLayoutParams);

            ((TextView) findViewById(R.id.txtLigeSpecial)).setTextColor(getResources().getColor(R.color.colorBackBlack));
            ((TextView) findViewById(R.id.txtUsual)).setTextColor(getResources().getColor(R.color.colorWhite));
            listModel = "l";
        }
        SendRequest();
    }

    private void TransitionResize(View root) {
        // Runs only above API 22; on older devices the tab change applies without animation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            TransitionSet set = new TransitionSet();

            ChangeBounds changeBounds = new ChangeBounds();
            ChangeTransform changeTransform = new ChangeTransform();
            changeTransform.setReparentWithOverlay(true);

            set.addTransition(changeBounds);
            set.addTransition(changeTransform);
            set.setDuration(300);

            // TransitionManager.go on a Scene wrapping the existing root animates the layout
            // changes made next inside root, using bound and transform changes over 300 ms.
            Scene scene = new Scene((ViewGroup) root);
            TransitionManager.go(scene, set);
        }
    }

    public void setNavColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Assumes the view's context is a MainActivity; the color argument is a resource id
            // resolved through ContextCompat.
            Window window = ((MainActivity) getContext()).getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), color));
        }
    }


    public void SendRequest() {
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        // The list area stays hidden until OnSucceed shows it again; OnError leaves it hidden.
        ViewVisiblity.GONE(findViewById(R.id.RelMain));
        // listModel and marathonModel are read when the runnable runs, not when it is posted, so a
        // tab switch within the 400 ms window changes the path, e.g. "USD/c" becomes "USD/l".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Presenter.get_global().GetAction(RelBoardMarathon.this,
                        "marathon",
                        "list",
                        marathonModel + "/" + listModel,
                        BoardMarathonResult.class);
            }
        }, 400);

    }

    @Override
    public void OnSucceed(BoardMarathonResult result) {
        findViewById(R.id.progress).setVisibility(GONE);
        ViewVisiblity.VISIBLE_NotFill(findViewById(R.id.RelMain));

        BoardMarathonAdapter rAdapter;
        // Only the exact model "gPic" turns on the star icon in the rows, even though the color
        // fallback above also covers other models.
        if (marathonModel.equals("gPic")) {
            rAdapter = new BoardMarathonAdapter(result.getSelf(), result.getList(), listModel, colorBase, result.getTryName()).isPic();
        } else {
            rAdapter = new BoardMarathonAdapter(result.getSelf(), result.getList(), listModel, colorBase, result.getTryName());
        }


        // A new adapter and layout manager are attached on every response, so the previous tab's
        // rows are replaced entirely.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.RecMarathons);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(rAdapter);
        rAdapter.notifyDataSetChanged();
        // The empty message depends only on the ranked list; the self row is still shown above it
        // when the list is empty.
        findViewById(R.id.txtNothing).setVisibility(INVISIBLE);
        if (result.getList().size() == 0) {
            findViewById(R.id.txtNothing).setVisibility(VISIBLE);
        }
    }

    @Override
    public void OnError(String message, int code) {
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
        // Retry calls SendRequest, which hides this button and shows the progress again before the
        // next attempt.
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SendRequest();
            }
        });


    }
}
