/*
 * Builds a sliding purchase panel for the coin-earning training pass and shows its price from the
 * logged-in user's data. The user can enter a four-character discount code, which is checked on
 * the server before the shown price is recalculated. The buy button uses login flags to choose one
 * of two paths. One is an in-app market purchase that is launched, consumed and then validated on
 * the server. The other is a web payment request whose returned URL is opened in a browser. The
 * constructor wires every listener and stores the instance in a static slot, and obj, the
 * validated discount result, is shared between the code check and the market purchase.
 */
package com.teldevo.barandeh.Main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqSendCafeBazar;
import com.teldevo.barandeh.core.Request.ReqShop;
import com.teldevo.barandeh.core.Request.ReqTakhfif;
import com.teldevo.barandeh.core.Response.CafeBazarResult;
import com.teldevo.barandeh.core.Response.ShopResult;
import com.teldevo.barandeh.core.Response.TakhfifResult;
import com.teldevo.barandeh.util.IabHelper;
import com.teldevo.barandeh.util.IabResult;
import com.teldevo.barandeh.util.Purchase;

/**
 * Acts as the callback for the web payment request, so OnSucceed and OnError below receive the
 * result of SendRequest.
 */
public class Rel_DialogbuyStar extends RelativeLayout implements IView<ShopResult> {

    /**
     * Set to the newest instance in the constructor and never cleared here, so get_global returns
     * the last dialog built.
     */
    private static Rel_DialogbuyStar _global;

    public static Rel_DialogbuyStar get_global() {
        return _global;
    }

    EditText edtTakhfif;
    TextView detailTakhfif;
    TextView txtCashFull;
    TextView txtCash;
    String coin;
    Long day;
    CheckBox checkBox;
    /**
     * Latest discount validation result; it stays null until a four-character code gets a server
     * reply, and the buy handler relies on that.
     */
    TakhfifResult obj;

    /**
     * Discounted price from the last accepted code, used only for display.
     */
    Integer off;
    /**
     * Current price kept as a string so the discount math can parse it and the old price can be
     * shown.
     */
    String price;

    public Rel_DialogbuyStar(Context context) {
        super(context);
        _global = this;
        // Flags the dialog as open in MainActivity before the layout is inflated.
        MainActivity.get_global().setDialogbuyStar(true);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_dialogbuy_star, this, true);
        // Fades the shadow in and slides the panel in from the right over 500 ms; OnDismissDrawer
        // plays the reverse.
        mAnimation.Main_ShowDrawer(findViewById(R.id.shadowBack), 500, 0);
        mAnimation.TranslateAnimRightToLeft(findViewById(R.id.RelDbuyyStar), (int) getResources().getDimension(R.dimen.big_object_center), 500, 0);

        price=nValue.getGlobal().getLoginDataResult().getTstar().getPrice()+"";
        Button btnBuy = (Button) findViewById(R.id.dialogBtnBuy);
        btnBuy.setText("خرید تمرین سکه دار");

        detailTakhfif = (TextView) findViewById(R.id.txtDetailbuy);
        txtCashFull = (TextView) findViewById(R.id.txtCashFull);
        txtCash = (TextView) findViewById(R.id.txtCash);

        // Converts the pass length from seconds to whole days with integer division, e.g. 604800 s
        // gives 7.
        day = nValue.getGlobal().getLoginDataResult().getTstar().getDefSec() / 86400;

        // Product identifier sent with both web payment requests.
        ID = 8;

        detailTakhfif.setText("با خرید تمرین سکه دار ، به مدت " + day + " روز از تمرین کردنت سکه رایگان بگیر و خودتو برای پلن ها آماده کن...");

        // A full price above 1 means there is a list price to show struck through next to the
        // actual price; otherwise only the actual price is shown, under the original-price label.
        if (nValue.getGlobal().getLoginDataResult().getTstar().getFullPrice() > 1) {
            txtCashFull.setVisibility(View.VISIBLE);
            txtCash.setVisibility(View.VISIBLE);

            txtCashFull.setText("قیمت اصلی : " + SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getTstar().getFullPrice().toString()) + " تومان");
            txtCashFull.setPaintFlags(txtCashFull.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            txtCash.setText("قیمت با تخفیف : " + SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getTstar().getPrice().toString()) + " تومان");
        } else {
            txtCashFull.setVisibility(View.INVISIBLE);
            txtCash.setText("قیمت اصلی : " + SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getTstar().getPrice().toString()) + " تومان");
        }

        edtTakhfif = (EditText) findViewById(R.id.edtTakhfif);
        edtTakhfif.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // a complete discount code has four characters
                    if (s.length() == 4) {
                        // Hides the field while the code is checked so it cannot be edited
                        // mid-request, and shows the spinner in its place; both callbacks restore
                        // them.
                        edtTakhfif.setVisibility(INVISIBLE);
                        findViewById(R.id.progress_T).setVisibility(VISIBLE);
                        Presenter.get_global().PostAction(new IView<TakhfifResult>() {
                            @Override
                            public void OnSucceed(TakhfifResult result) {
                                obj = result;
                                edtTakhfif.setVisibility(VISIBLE);
                                findViewById(R.id.progress_T).setVisibility(GONE);
                                // A value of zero means the code was rejected, so the server
                                // message replaces the description and both price lines are
                                // hidden.
                                if (result.getValue() != 0) {
                                    detailTakhfif.setText("با خرید تمرین سکه دار ، به مدت " + day + " روز از تمرین کردنت سکه رایگان بگیر و خودتو برای پلن ها آماده کن...");

                                    Integer value = result.getValue();

                                    // Takes value percent off the current price with integer math,
                                    // e.g. price 20000 and value 25 give 20000 - 500000/100 =
                                    // 15000.
                                    off = (Integer.valueOf(price) -
                                            ((Integer.valueOf(price) * value) / 100));

                                    txtCashFull.setVisibility(View.VISIBLE);
                                    txtCash.setVisibility(View.VISIBLE);
                                    txtCashFull.setText("قیمت قبلی : " + SplitText.GetOKPrice(price) + " تومان");
                                    txtCashFull.setPaintFlags(txtCashFull.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    txtCash.setText("قیمت با تخفیف : " + SplitText.GetOKPrice(off.toString()) + " تومان");
                                } else {
                                    detailTakhfif.setText("" + result.getMessage());
                                    txtCashFull.setVisibility(View.INVISIBLE);
                                    txtCash.setVisibility(View.INVISIBLE);

                                }
                            }

                            @Override
                            public void OnError(String message, int ErrorCode) {
                                Toast.makeText(getContext(), Setting.ServerError(), Toast.LENGTH_SHORT).show();
                                edtTakhfif.setVisibility(VISIBLE);
                                findViewById(R.id.progress_T).setVisibility(GONE);
                            }
                        }, "giftCode", "validateV2", "", new ReqTakhfif(edtTakhfif.getText().toString(), getContext()), TakhfifResult.class);
                    } else {
                        // Any length other than four shows both price lines again, restoring them
                        // after a rejected code hid them; their texts keep the last values set.
                        txtCashFull.setVisibility(View.VISIBLE);
                        txtCash.setVisibility(View.VISIBLE);
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // SBz is a string flag: 1 routes to the in-app market when MainActivity reports it
                // available, and anything else goes straight to web payment.
                int buyCafBazar = Integer.parseInt(nValue.getGlobal().getLoginDataResult().getTstar().getSBz());
                if (buyCafBazar == 1) {
                    if (MainActivity.get_global().ismIsCafeBazar()) {

                        // obj is null until a code has been validated, so getValue throws and the
                        // catch falls back to the plain sku; an accepted code appends its percent
                        // to the sku.
                        try {
                            if (obj.getValue() != 0) {
                                BuyCafeBazar("command-tStar-" + obj.getValue() + "");
                            } else {
                                BuyCafeBazar("command-tStar");
                            }
                        } catch (Exception ex) {
                            BuyCafeBazar("command-tStar");
                        }
                    } else {
                        // When the market is not available and the market model is myket with the
                        // dialog flag set, the user is told to install it instead of being sent to
                        // web payment.
                        if (nValue.marketModel.equals("myket") && (nValue.getGlobal().getLoginDataResult().isMkDialog() == true)) {
                            MainActivity.get_global().OnMessageBoxShow(getContext(), "مایکت بر روی دستگاه شما نصب نمی باشد . برای خرید از فروشگاه لطفا مایکت را نصب کنید. ", "دانلود مایکت", "mkI", "خطا در خرید", R.drawable.ic_info_);
                        } else SendRequest();
                    }
                } else {
                    SendRequest();
                }

            }
        });
        findViewById(R.id.shadowBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().StopBuyStar();
                MainActivity.get_global().StarttStar();
                // Removes the listener so repeated taps during the closing animation do not stop
                // and restart again.
                v.setOnClickListener(null);
            }
        });

        checkBox = (CheckBox) findViewById(R.id.checkboxTakhfif);
        // The discount section is visible only while the box is checked, but the field's text is
        // sent with every purchase whatever the box state.
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    findViewById(R.id.Reltakhfif).setVisibility(VISIBLE);
                } else {
                    findViewById(R.id.Reltakhfif).setVisibility(GONE);
                }
            }
        });
    }


    /**
     * Plays the closing animations only; it does not remove the view.
     */
    public void OnDismissDrawer() {
        mAnimation.Only_Fade(findViewById(R.id.shadowBack), 500, 0);
        mAnimation.TranslateAnimLeftToRight(findViewById(R.id.RelDbuyyStar), (int) getResources().getDimension(R.dimen.big_object_center), 500, 0);
    }

    int ID;
    String mSku;

    /**
     * Starts the market purchase for sku with request code 999 and the discount field text as the
     * payload, hiding the buy button behind a spinner until a result arrives.
     */
    public void BuyCafeBazar(String sku) {
        mSku = sku;
        findViewById(R.id.dialogBtnBuy).setVisibility(INVISIBLE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        MainActivity.get_global().getmHelper().launchPurchaseFlow(MainActivity.get_global(), sku, 999,
                new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                        if (result.isSuccess()) {
                            SetCoinCafeBazar(purchase);
                        } else {
                            // On failure the button is restored, the user is told, and the failure
                            // is reported to the server with the token FAILED; that report's
                            // outcome is ignored.
                            findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
                            findViewById(R.id.progress).setVisibility(GONE);

                            MainActivity.get_global().OnMessageBoxShow("خطا", "خرید انجام نشد", R.drawable.ic_fail);
                            Presenter.get_global().PostAction(new IView<CafeBazarResult>() {
                                @Override
                                public void OnSucceed(CafeBazarResult result) {

                                }

                                @Override
                                public void OnError(String message, int ErrorCode) {

                                }
                            }, nValue.getValidateMarket(), "validateV2", "", new ReqSendCafeBazar(sku, "FAILED", getContext()), CafeBazarResult.class);
                        }
                    }
                }, edtTakhfif.getText().toString());
    }

    /**
     * Consumes the purchase so it can be bought again, then validates it on the server; a failed
     * consume is retried with the same purchase until it succeeds.
     */
    public void SetCoinCafeBazar(final Purchase info) {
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
     * Sends sku and token for server validation, and any error or unsuccessful result resends the
     * same request, so the spinner stays up until the server accepts it. On success the dialog is
     * stopped, the training view starts and the remaining pass time is reset to its full default
     * length.
     */
    public void GetCoinCafeBazar(Purchase purchase) {
        Presenter.get_global().PostAction(new IView<CafeBazarResult>() {
            @Override
            public void OnSucceed(CafeBazarResult result) {
                findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
                findViewById(R.id.progress).setVisibility(GONE);
                MainActivity.get_global().StopBuyStar();
                if (result.isSuccess()) {
                    MainActivity.get_global().FinishRelStartRel(new RelToTrain(getContext()));
                    nValue.getGlobal().getLoginDataResult().getTstar().setSec(nValue.getGlobal().getLoginDataResult().getTstar().getDefSec());
                    MainActivity.get_global().OnMessageBoxShow("پیام", "پرداخت با موفقیت انجام شد", R.drawable.ic_tik);
                } else {
                    GetCoinCafeBazar(purchase);
                }
            }

            @Override
            public void OnError(String message, int ErrorCode) {
                GetCoinCafeBazar(purchase);
            }
        }, nValue.getValidateMarket(), "validateV2", "", new ReqSendCafeBazar(purchase.getSku(), purchase.getToken(), getContext()), CafeBazarResult.class);

    }

    /**
     * Requests a web payment link with mode 0; the reply arrives in OnSucceed or OnError of this
     * class.
     */
    private void SendRequest() {
        findViewById(R.id.dialogBtnBuy).setVisibility(INVISIBLE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        Presenter.get_global().PostAction(Rel_DialogbuyStar.this, "payment", "request", "", new ReqShop(ID, 0, edtTakhfif.getText().toString(), getContext()), ShopResult.class);
    }

    @Override
    public void OnSucceed(ShopResult result) {
        findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);

        if (result.isSuccess()) {
            // The server returns a payment page URL, which is opened in whatever app handles
            // ACTION_VIEW.
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(result.getUrl()));
            getContext().startActivity(intent);
        } else {
            // A rejected reply is treated like an error, which triggers the second attempt in
            // OnError.
            OnError("مشکلی در ثبت به وجود آمده است", 0);
        }

    }

    /**
     * Retries the payment request once with mode 1 instead of 0; the incoming message and code are
     * not used.
     */
    @Override
    public void OnError(String message, int ErrorCode) {

        Presenter.get_global().PostAction(new IView<ShopResult>() {
            @Override
            public void OnSucceed(ShopResult result) {
                findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
                findViewById(R.id.progress).setVisibility(GONE);
                if (result.isSuccess()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(result.getUrl()));
                    getContext().startActivity(intent);
                } else {
                    // Inside the anonymous class this call reaches its own OnError, not the outer
                    // one, so a second failure ends with a toast instead of another request.
                    OnError("مشکلی در ثبت به وجود آمده است", 0);
                }
            }

            @Override
            public void OnError(String message, int ErrorCode) {
                findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
                findViewById(R.id.progress).setVisibility(GONE);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }, "payment", "request", "", new ReqShop(ID, 1, edtTakhfif.getText().toString(), getContext()), ShopResult.class);
    }


}
