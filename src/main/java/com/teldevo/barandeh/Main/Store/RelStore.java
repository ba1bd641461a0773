/*
 * Builds the shop screen: it loads the shop list from the server, shows the user's coin, diamond
 * and gpic balances, and fills a vertical list with a StoreAdapter. The constructor registers the
 * instance globally, hides the content and sends the request. Presenter then calls OnSucceed or
 * OnError on this view. A failure shows a retry button that repeats SendRequest, and it keeps the
 * progress indicator and button visibility in step.
 */
package com.teldevo.barandeh.Main.Store;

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
import com.teldevo.barandeh.core.Response.Shop.ShopResult;

public class RelStore extends RelativeLayout implements IView<ShopResult> {
    /**
     * Static handle to the shop view. Every constructor call overwrites it, so get_global returns
     * the most recently built RelStore.
     */
    private static RelStore _global;

    public static RelStore get_global() {
        return _global;
    }

    Context con;

    public RelStore(Context context) {
        super(context);

        // Registered before the request is sent, so a reply can already reach this instance
        // through get_global.
        _global = this;
        con = context;
        MainActivity.get_global().SetState(1);


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.rel_store,
                this, true);


        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });
        // The main content stays hidden until OnSucceed has balances and items to show. Only the
        // progress indicator or the retry button is visible meanwhile.
        findViewById(R.id.RelMain).setVisibility(GONE);
        SendRequest();
    }

    /**
     * Writes the balance into the shared login data in nValue as well as onto the label, so other
     * screens see the same value. The coin balance stays a string all the way through.
     */
    public void SetCoin(String mycoin) {
        nValue.getGlobal().getLoginDataResult().setCoinWithSound(mycoin);
        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice("" + mycoin));

    }

    /**
     * Diamond must be a decimal integer string: Integer.valueOf throws NumberFormatException
     * otherwise, before the label changes. SetGpic below follows the same rule.
     */
    public void SetDiamond(String Diamond) {
        nValue.getGlobal().getLoginDataResult().setDiamond(Integer.valueOf(Diamond));
        ((TextView) findViewById(R.id.txtDiamond)).setText(SplitText.GetOKPrice(Diamond));
    }

    public void SetGpic(String gPic) {
        nValue.getGlobal().getLoginDataResult().settGpic(Integer.valueOf(gPic));
        ((TextView) findViewById(R.id.txtGpic)).setText(SplitText.GetOKPrice(gPic));
    }

    /**
     * Shows the progress indicator and hides retry, then requests the listV7 action of shop with
     * an empty payload. The ShopResult reply comes back through OnSucceed or OnError.
     */
    public void SendRequest() {
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        Presenter.get_global().GetAction(this, "shop", "listV7", "", ShopResult.class);
    }

    @Override
    public void OnSucceed(ShopResult result) {

        // Balances are applied before the list, so the header is correct as soon as the content
        // appears.
        SetCoin(result.getMyCoin());
        SetDiamond(result.getMyDiamond());
        SetGpic(result.getMyGPic());

        findViewById(R.id.RelMain).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);
        StoreAdapter adapter = new StoreAdapter(result, RelStore.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView mrecycle = (RecyclerView) findViewById(R.id.recycler);
        // Clears any child views left in the list before the new manager and adapter are attached,
        // so a reload starts empty.
        mrecycle.removeAllViews();
        mrecycle.setVisibility(VISIBLE);
        mrecycle.setLayoutManager(mLayoutManager);
        mrecycle.setAdapter(adapter);

    }

    @Override
    public void OnError(String msg, int status) {
        // On failure the progress indicator goes and a retry button appears. Each error sets a new
        // listener, and every tap calls SendRequest again.
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            int retryCount = 12;

            @Override
            public void onClick(View view) {
                SendRequest();
            }
        });
    }
}
