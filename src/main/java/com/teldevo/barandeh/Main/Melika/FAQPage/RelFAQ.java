/*
 * Screen listing frequently asked questions, topped by the user's coin, diamond and Gpic counts
 * from the stored login data. The constructor inflates the layout, sets the loading state, sends
 * the "appFaq" request through GetFAQ, then wires the back and retry buttons and fills the
 * counters. OnSucceed and OnError are the IView callbacks for that request: success stores the
 * returned balance and installs a new FaqAdapter, and an error swaps the spinner for the retry
 * button.
 */
package com.teldevo.barandeh.Main.Melika.FAQPage;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;

public class RelFAQ extends RelativeLayout implements IView<FAQResult> {


    public RelFAQ(Context context) {
        super(context);
        MainActivity.get_global().SetState(1);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_faq, this, true);
        // The loading state is set here because GetFAQ does not touch the spinner or retry button
        // itself.
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);

        GetFAQ();

        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });
        TextView txtcoin = (TextView) findViewById(R.id.txtCoin);
        txtcoin.setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));
        TextView txtDiamond = (TextView) findViewById(R.id.txtDiamond);
        txtDiamond.setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getDiamond() + ""));

        TextView txtGpic = (TextView) findViewById(R.id.txtGpic);
        txtGpic.setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().gettGpic() + ""));

        // Retry only reissues the request, so the button stays visible and the spinner hidden
        // until OnSucceed changes them.
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GetFAQ();
            }
        });

    }

    /**
     * Stores the balance through setCoinWithSound and shows it formatted by GetOKPrice, matching
     * the constructor's counter text.
     */
    public void SetCoin(String coin) {
        nValue.getGlobal().getLoginDataResult().setCoinWithSound(coin);
        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(coin));
    }

    @Override
    public void OnSucceed(final FAQResult result) {
        SetCoin(result.getCoin());
        FaqAdapter adapter = new FaqAdapter(result.getList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_faq);
        // A new adapter and layout manager on each success mean a later success after a retry
        // replaces the list outright.
        recyclerView.removeAllViews();
        recyclerView.setVisibility(VISIBLE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
    }

    /**
     * Only toggles visibility; the retry listener was already attached in the constructor.
     */
    @Override
    public void OnError(String error, int code) {
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);

    }

    public void GetFAQ() {
        Presenter.get_global().GetAction(this, "appFaq", "", "", FAQResult.class);
    }

}
