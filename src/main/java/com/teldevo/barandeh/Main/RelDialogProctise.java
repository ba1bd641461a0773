/*
 * Builds a slide-in dialog view with a purchase path and a training path. On construction it
 * registers itself as the static instance and inflates and animates its panel in. Its buttons hand
 * control back to MainActivity. BuyCafeBazar runs an in-app purchase through the activity's
 * IabHelper. A successful purchase is consumed and then validated with the server, and each of
 * those steps calls itself again until it succeeds. A failed purchase is reported to the server as
 * FAILED. As an IView of ShopResult it opens the URL it gets back in a browser, and its error path
 * posts a fresh shop payment request.
 */
package com.teldevo.barandeh.Main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqSendCafeBazar;
import com.teldevo.barandeh.core.Request.ReqShop;
import com.teldevo.barandeh.core.Response.CafeBazarResult;
import com.teldevo.barandeh.core.Response.ShopResult;
import com.teldevo.barandeh.util.IabHelper;
import com.teldevo.barandeh.util.IabResult;
import com.teldevo.barandeh.util.Purchase;

public class RelDialogProctise extends RelativeLayout implements IView<ShopResult> {
    /**
     * Holds the most recently built instance, assigned in the constructor; nothing here clears it,
     * so get_global keeps returning the last dialog created.
     */
    private static RelDialogProctise _global;
    CheckBox checkBox;
    String price,mSku,coin;

    public static RelDialogProctise get_global() {
        return _global;
    }


    public RelDialogProctise(Context context) {
        super(context);
        _global = this;
        MainActivity.get_global().setTstar(true);
        final LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_prictise, this, true);
        // The shadow is shown over 500 ms with no delay while the panel slides in from the right
        // by the big_object_center dimension.
        mAnimation.Main_ShowDrawer(findViewById(R.id.shadowBack), 500, 0);
        mAnimation.TranslateAnimRightToLeft(findViewById(R.id.ReltStar), (int) getResources().getDimension(R.dimen.big_object_center), 500, 0);

        // The dialog is stopped before the buy flow starts, so the two are never shown together.
        findViewById(R.id.txtFinishExit).setOnClickListener(view -> {
            MainActivity.get_global().StoptStar();
            MainActivity.get_global().StartBuyStar();
        });
        // Stops this dialog and then replaces the current screen with a RelToTrain built on the
        // same context.
        findViewById(R.id.txtStar).setOnClickListener(view -> {
            MainActivity.get_global().StoptStar();
                MainActivity.get_global().FinishRelStartRel(new RelToTrain(getContext()));

        });
        findViewById(R.id.shadowBack).setOnClickListener(view -> {
            MainActivity.get_global().StoptStar();

        });
    }


    /**
     * Mirrors the entry animations with the same 500 ms duration and distance, so the panel slides
     * back out to the right while the shadow fades.
     */
    public void OnDismissDrawer() {
        mAnimation.Only_Fade(findViewById(R.id.shadowBack), 500, 0);
        mAnimation.TranslateAnimLeftToRight(findViewById(R.id.ReltStar),(int) getResources().getDimension(R.dimen.big_object_center), 500, 0);
          }



    /**
     * Request code 999 and an empty payload go to launchPurchaseFlow; mSku keeps the requested
     * SKU.
     */
    public void BuyCafeBazar(String sku) {
        mSku=sku;
        MainActivity.get_global().getmHelper().launchPurchaseFlow(MainActivity.get_global(), sku
                , 999, new IabHelper.OnIabPurchaseFinishedListener() {
                            @Override
                            public void onIabPurchaseFinished(IabResult result, Purchase info) {
                               if (result.isSuccess()) {
                                   SetCoinCafeBazar(info);
                               } else {
                                   Toast.makeText(MainActivity.get_global(), "\u062e\u0631\u06cc\u062f \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();
                                   // Reports the failed purchase with the SKU and status FAILED;
                                   // both callbacks are empty, so the server's answer is ignored.
                                   Presenter.get_global().PostAction(new IView<CafeBazarResult>() {
                                       @Override
                                       public void OnSucceed(CafeBazarResult response) {

                                       }

                                       @Override
                                       public void OnError(String msgError, int ErrorCode) {

                                       }
                                   },  nValue.getValidateMarket(),"validateV2", "", new ReqSendCafeBazar(sku, "FAILED",  getContext()), CafeBazarResult.class);

                               }
                   }

                 }, "");
    }
    /**
     * Consuming lets the same item be bought again. On failure it calls itself with the original
     * purchase, retrying with no limit and no delay until consumption succeeds.
     */
    public void SetCoinCafeBazar(Purchase info){
        MainActivity.get_global().getmHelper().consumeAsync(info, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isSuccess()) {
                    GetCoinCafeBazar(purchase);
                } else {
                    SetCoinCafeBazar(info);
                }
            }
        });
    }
    /**
     * Sends the consumed purchase's SKU and token to validateV2. Both an unsuccessful response and
     * a transport error call this method again with the same purchase, so it repeats until the
     * server reports success, then shows the confirmation box with the tick icon.
     */
    public void GetCoinCafeBazar(Purchase info)
    {
        Presenter.get_global().PostAction(new IView<CafeBazarResult>() {
            @Override
            public void OnSucceed(CafeBazarResult response) {
                if (response.isSuccess()) {
                    MainActivity.get_global().OnMessageBoxShow("\u067e\u06cc\u0627\u0645","\u067e\u0631\u062f\u0627\u062e\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f", R.drawable.ic_tik);
                } else {
                    GetCoinCafeBazar(info);
                }
            }

            @Override
            public void OnError(String msgError, int ErrorCode) {
                GetCoinCafeBazar(info);
            }
        },  nValue.getValidateMarket(),"validateV2", "", new ReqSendCafeBazar(info.getSku(), info.getToken(),  getContext()), CafeBazarResult.class);
    }


    /**
     * A successful response opens its URL through ACTION_VIEW. Otherwise this object's OnError
     * runs with code 0, which starts a new payment request.
     */
    @Override
    public void OnSucceed(ShopResult response) {
        if (response.isSuccess()) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getUrl()));
            getContext().startActivity(browserIntent);
        } else {
            OnError("\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u062b\u0628\u062a \u0628\u0647 \u0648\u062c\u0648\u062f \u0622\u0645\u062f\u0647 \u0627\u0633\u062a", 0);
        }
    }

    @Override
    public void OnError(String msgError, int ErrorCode) {
        // The error message passed in is not shown. Instead a new payment request is posted for
        // the shop id taken from the login data's Tstar entry.
        Presenter.get_global().PostAction(new IView<ShopResult>() {
            @Override
            public void OnSucceed(ShopResult response) {
                if (response.isSuccess()) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getUrl()));
                    getContext().startActivity(browserIntent);
                } else {
                    // This call resolves to the anonymous class's own OnError, so an unsuccessful
                    // retry response only shows a toast instead of posting again.
                    OnError("\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u062b\u0628\u062a \u0628\u0647 \u0648\u062c\u0648\u062f \u0622\u0645\u062f\u0647 \u0627\u0633\u062a", 0);
                }
            }

            @Override
            public void OnError(String msgError, int ErrorCode) {
                Toast.makeText(getContext(), msgError, Toast.LENGTH_SHORT).show();
            }
        }, "payment", "request", "", new ReqShop(nValue.getGlobal().getLoginDataResult().getTstar().getShopId(), 1, "", getContext()), ShopResult.class);
    }
}
