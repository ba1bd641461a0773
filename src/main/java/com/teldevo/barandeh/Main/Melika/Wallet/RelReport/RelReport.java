/*
 * Builds the wallet history screen. The constructor inflates the layout, shows the spinner with
 * retry hidden, and calls getVarizHistory at once. That method asks the shared Presenter for
 * "wallet/history". On success it fills the recycler with a reportAdapter over the returned list.
 * On error it shows a retry button that runs the same request again. The back button goes to the
 * activity's onBackPressed.
 */
package com.teldevo.barandeh.Main.Melika.Wallet.RelReport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.Main.Melika.Wallet.Results.GetHistoryResult;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;

public class RelReport extends RelativeLayout {

    RecyclerView recyclerView;
    ProgressBar progress;
    Button btnRetry;

    public RelReport(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_report, this, true);
        // Passes the fixed state code 333 to the activity before any request starts.
        MainActivity.get_global().SetState(333);

        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        // Kept in a field because OnError attaches the retry listener to it later.
        btnRetry = findViewById(R.id.btnRetry);
        getVarizHistory();

        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().onBackPressed();
            }
        });
    }

    /**
     * Sends a new request on every call and resets nothing itself, so callers show the spinner
     * first; the callbacks below do the UI updates.
     */
    public void getVarizHistory() {

        Presenter.get_global().GetAction(new IView<GetHistoryResult>() {
            @Override
            public void OnSucceed(GetHistoryResult getHistoryResult) {
                // A null result skips this block and leaves the spinner showing; only the else
                // branch below runs, showing the no-transactions text.
                if (getHistoryResult != null) {
                    reportAdapter myAdapter = new reportAdapter(getHistoryResult);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    RecyclerView recyclerView = findViewById(R.id.recycler_view);
                    recyclerView.removeAllViews();
                    recyclerView.setVisibility(VISIBLE);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(myAdapter);
                    findViewById(R.id.progress).setVisibility(GONE);
                    findViewById(R.id.btnRetry).setVisibility(GONE);
                }
                // Example: an empty list still builds the recycler above but shows the fixed
                // message; one item or more hides it.
                if (getHistoryResult != null && getHistoryResult.size() >= 1) {
                    findViewById(R.id.noTrakonesh).setVisibility(GONE);
                } else {
                    findViewById(R.id.noTrakonesh).setVisibility(VISIBLE);
                    ((TextView) findViewById(R.id.noTrakonesh)).setText("هنوز تراکنشی ثبت نشده است");
                }
            }

            @Override
            public void OnError(String error, int CodeError) {
                findViewById(R.id.progress).setVisibility(GONE);
                findViewById(R.id.btnRetry).setVisibility(VISIBLE);
                // Every error sets this listener again, and setOnClickListener replaces the
                // earlier one, so clicks never stack.
                btnRetry.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The spinner is shown here because getVarizHistory does not touch it;
                        // retry stays visible until a non-null success hides it.
                        findViewById(R.id.progress).setVisibility(VISIBLE);
                        getVarizHistory();
                    }
                });
            }
        }, "wallet", "history", "", GetHistoryResult.class);
    }
}
