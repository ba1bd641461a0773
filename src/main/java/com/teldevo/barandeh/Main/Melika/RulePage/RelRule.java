/*
 * Shows the app's rules, fetched from the server, in a RecyclerView, and depending on the mode
 * either only displays them or asks the user to accept them. The constructor inflates the layout,
 * hides the soft keyboard, sets up the mode's buttons and starts the request through GETRULES,
 * which calls Presenter.GetAction with this view as the IView. OnSucceed fills the list through
 * RuleAdapter, and OnError swaps the progress view for a retry button that calls GETRULES again.
 */
package com.teldevo.barandeh.Main.Melika.RulePage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.Start.PhoneNumber;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;

public class RelRule extends RelativeLayout implements IView<RuleResult> {
    /**
     * Layout animation resource that OnSucceed loads onto the RecyclerView.
     */
    int animationList = R.anim.layout_animation_down_to_up;

    public RelRule(Context context , int mode) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_rule, this, true);

        // The call is wrapped because hideKeyboard casts the context to Activity. If that cast or
        // the lookup throws, the stack trace is printed and construction carries on.
        try {
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Mode 1 shows the rules only; any other mode asks the user to accept them
        if (mode == 1) {
            MainActivity.get_global().SetState(1);

            ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));
            findViewById(R.id.RelAcceptRules).setVisibility(View.GONE);
        } else {
            // Any mode other than 1 goes straight to SetState, hides the coin counter and its
            // icon, and shows the accept bar.
            MainActivity.get_global().SetState(mode);

            findViewById(R.id.txtCoin).setVisibility(View.GONE);
            findViewById(R.id.imgCoin).setVisibility(View.GONE);
            findViewById(R.id.RelAcceptRules).setVisibility(View.VISIBLE);


            // Accepting replaces this view with a new PhoneNumber view through FinishRelStartRel,
            // and cancelling finishes the activity.
            findViewById(R.id.btnAccept).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.get_global().FinishRelStartRel(new PhoneNumber(getContext()));
                }
            });
            findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.get_global().finish();
                }
            });

        }

        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });


        GETRULES();

        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);

        // Retry only issues a new request; the button stays visible until OnSucceed hides it.
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GETRULES();
            }
        });


    }

    @Override
    public void OnSucceed(RuleResult result) {
        // A new adapter is built on every success, so a retry replaces the list rather than adding
        // to it. scheduleLayoutAnimation runs the freshly attached animation on the next layout
        // pass.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerV);
        RuleAdapter adapter = new RuleAdapter(result.getList());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), animationList));
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();

        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
    }

    @Override
    public void OnError(String msg, int code) {

        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);

    }

    public void GETRULES() {

        Presenter.get_global().GetAction(this, "appRules", "", "", RuleResult.class);

    }


    /**
     * Does nothing when the activity has no focused view, because the focused view's window token
     * is needed to hide the keyboard.
     */
    public void hideKeyboard() {
        View view = ((Activity) getContext()).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
