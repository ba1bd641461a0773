/*
 * Screen showing the user's coin history in a RecyclerView, with coin, diamond and Gpic counts
 * from the stored login data. The constructor inflates the layout, starts the request through
 * GetCH, then fills the counters and wires the back button. GetCH hands this view to the presenter
 * under the action "coinHistory". OnSucceed and OnError are the IView callbacks for that request:
 * success stores the returned balance and installs a fresh CHAdapter, while an error hides the
 * spinner and offers a retry button that calls GetCH again.
 */
package com.teldevo.barandeh.Main.Melika.CoinHistory;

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

public class RelCoinHistory extends RelativeLayout implements IView<CHResult> {
    public RelCoinHistory(Context context) {
        super(context);
        MainActivity.get_global().SetState(1);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_coin_history, this, true);
        // GetCH runs before the counters are filled; it only needs the progress and retry views,
        // which the inflate above has already created.
        GetCH();
        TextView txtCoin = (TextView) findViewById(R.id.txtCoin);
        txtCoin.setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));

        TextView txtDiamond = (TextView) findViewById(R.id.txtDiamond);
        // Appending "" turns the value into a String for GetOKPrice.
        txtDiamond.setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getDiamond() + ""));

        TextView txtGpic = (TextView) findViewById(R.id.txtGpic);
        txtGpic.setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().gettGpic() + ""));

        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });
    }


    /**
     * Writes the new balance into the shared login data through setCoinWithSound, then shows it
     * without GetOKPrice formatting.
     */
    public void SetCoin(String coin) {
        nValue.getGlobal().getLoginDataResult().setCoinWithSound(coin);
        ((TextView) findViewById(R.id.txtCoin)).setText(coin);
    }

    /**
     * Shows the spinner and hides retry before each request, so the retry click path gets the same
     * loading state as the first load.
     */
    public void GetCH() {
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        Presenter.get_global().GetAction(this, "coinHistory", "", "", CHResult.class);
    }

    @Override
    public void OnSucceed(final CHResult result) {
        SetCoin(result.getCoin());
        CHAdapter chAdapter = new CHAdapter(result.getList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Each success builds a new adapter and layout manager, so a success after a retry
        // replaces the list instead of reusing earlier state.
        recyclerView.removeAllViews();
        recyclerView.setVisibility(VISIBLE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chAdapter);
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
    }

    @Override
    public void OnError(String error, int code) {
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
        // The listener is attached here rather than in the constructor, so it is set again on
        // every error; a click shows the spinner and reissues GetCH, which also hides the button.
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.progress).setVisibility(VISIBLE);
                GetCH();
            }
        });

    }
}
