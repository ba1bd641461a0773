/*
 * Screen listing all leaderboards. The constructor inflates rel_all_leaders and shows the coin,
 * diamond and gPic totals from the login data held by nValue. It also sends the back button to the
 * activity's back handling and starts the list request. sendRequest shows only the progress
 * indicator and asks Presenter for the leaderboard list. OnSucceed fills the RecyclerView with a
 * LeadersAdapter built on the received list, and OnError shows a retry button that repeats the
 * request.
 */
package com.teldevo.barandeh.Main.allLeaderBoards;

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
import com.teldevo.barandeh.core.Response.AllLeadersBoards.LeaderBoardsList;

public class RellAllLeaderBoards extends RelativeLayout implements IView<LeaderBoardsList> {

    public RellAllLeaderBoards(Context context) {
        super(context);
        MainActivity.get_global().SetState(1);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_all_leaders, this, true);
        // Called right after inflation because sendRequest looks up btnRetry, progress and
        // recycler, and those views exist only once the layout is inflated.
        sendRequest();

        ((TextView)findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));
        ((TextView)findViewById(R.id.txtDiamond)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getDiamond()+""));
        ((TextView)findViewById(R.id.txtGpic)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().gettGpic()+""));

        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity.get_global().onBackPressed();
            }
        });
    }

    public void sendRequest()
    {
        findViewById(R.id.btnRetry).setVisibility(GONE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.recycler).setVisibility(GONE);
        Presenter.get_global().GetAction(this, "leaderboard","list", "", LeaderBoardsList.class);

    }
    @Override
    public void OnSucceed(LeaderBoardsList data) {
        findViewById(R.id.btnRetry).setVisibility(GONE);
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.recycler).setVisibility(VISIBLE);

        // LeaderBoardsList is handed straight to the adapter as its list of leaders_item. Each
        // success builds a new adapter and a new layout manager.
        LeadersAdapter adapter = new LeadersAdapter(data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.removeAllViews();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void OnError(String error, int status) {
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);

        // The recycler stays hidden here because sendRequest already hid it. The retry listener is
        // set again on each error, replacing the previous one.
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });

    }
}
