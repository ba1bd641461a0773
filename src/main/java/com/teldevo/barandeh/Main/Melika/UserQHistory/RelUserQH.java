/*
 * Shows the user's history of submitted questions. The constructor inflates the layout, shows the
 * cached coin balance and at once requests the history through the shared Presenter, with this
 * view as the IView callback. OnSucceed hides the spinner, fills the list through ShowRv and the
 * three status counters through reports, then reveals the content. OnError shows a retry button
 * that sends the same request again. Rows are built by userQHAdapter as RelUserQH_item views.
 */
package com.teldevo.barandeh.Main.Melika.UserQHistory;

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

public class RelUserQH extends RelativeLayout implements IView<userQHistoryResult> {

    public RelUserQH(final Context context) {
        super(context);
        MainActivity.get_global().SetState(107);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //root Layout for inflater
        inflater.inflate(R.layout.rel_user_qh, this, true);
        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));
        sendReq();
        // The visible spinner and hidden retry button form the loading state, which OnSucceed and
        // OnError later replace.
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });
    }


    /**
     * Asks the Presenter for the collaborate/question/get action, parsed into userQHistoryResult
     * and delivered back to this view's OnSucceed or OnError. The constructor and the retry button
     * both call it.
     */
    public void sendReq() {
        Presenter.get_global().GetAction(this, "collaborate", "question", "get",userQHistoryResult.class);
    }

    @Override
    public void OnSucceed(userQHistoryResult result) {
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        ShowRv(result);
        reports(result);
        findViewById(R.id.relcontent).setVisibility(VISIBLE);

    }

    @Override
    public void OnError(String error_name, int error_code) {
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
        // The listener is set on every error instead of once. setOnClickListener replaces any
        // earlier listener, so repeated failures still trigger a single request per tap.
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReq();
            }
        });
    }

    /**
     * Builds a fresh adapter and layout manager on each success from result.getList().
     * removeAllViews drops the old child views before the new adapter is attached.
     */
    public void ShowRv(userQHistoryResult result) {
        userQHAdapter adapter;
        adapter = new userQHAdapter(result.getList(), result);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        final RecyclerView MyRec = (RecyclerView) findViewById(R.id.rv);
        MyRec.removeAllViews();
        MyRec.setVisibility(VISIBLE);
        MyRec.setLayoutManager(linearLayoutManager);
        MyRec.setAdapter(adapter);

    }

    /**
     * The counters are written as plain integers through String.valueOf, without the price
     * formatting used for the coin balance.
     */
    public void reports(userQHistoryResult result) {
        ((TextView) findViewById(R.id.txtRigected)).setText(String.valueOf(result.getRejected()));
        ((TextView) findViewById(R.id.txtAwaiting)).setText(String.valueOf(result.getAwaitng()));
        ((TextView) findViewById(R.id.txtAccpted)).setText(String.valueOf(result.getAccepteed()));
    }

}
