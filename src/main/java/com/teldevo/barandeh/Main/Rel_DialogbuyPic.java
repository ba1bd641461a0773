/*
 * Shows a slide-in panel for buying the picture-guessing ticket, with its price, an optional
 * four-character discount code and a buy button. The constructor registers the instance in a
 * static field, tells MainActivity the dialog is open and wires every listener. A successful code
 * check fills obj and off, and the buy button later reads obj to build the store SKU. A store
 * purchase runs launch, then consume, then server validation, and repeats consume and validation
 * after a failure. A server payment instead opens a returned URL in the browser, and OnError sends
 * one further request with a changed flag.
 */
package com.teldevo.barandeh.Main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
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

import com.teldevo.barandeh.Main.PicGame.RelSelectPic;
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
import com.teldevo.barandeh.core.Response.PicGame.GamePicResult;
import com.teldevo.barandeh.core.Response.ShopResult;
import com.teldevo.barandeh.core.Response.TakhfifResult;
import com.teldevo.barandeh.util.IabHelper;
import com.teldevo.barandeh.util.IabResult;
import com.teldevo.barandeh.util.Purchase;

public class Rel_DialogbuyPic extends RelativeLayout implements IView<ShopResult> {

    /**
     * Holds the most recently constructed dialog, since the constructor overwrites it each time,
     * so other code can reach it through get_global.
     */
    private static Rel_DialogbuyPic _global;

    public static Rel_DialogbuyPic get_global() {
        return _global;
    }
    int ID;
    TextView detailTakhfif, txtCashFull, txtCash;
    EditText edtTakhfif;

    public Rel_DialogbuyPic(Context context, GamePicResult getGamePicResult) {
        super(context);
        _global = this;
        // The dialog-open flag is set before any view exists, so MainActivity already sees it
        // during inflation.
        MainActivity.get_global().setDialogbuyGamepic(true);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.rel_dialogbuy_pic, this, true);
        // The shadow and panel use the same 500 ms timing that OnDismissDrawer uses to play them
        // back out.
        mAnimation.Main_ShowDrawer(findViewById(R.id.shadowBack), 500, 0);
        mAnimation.TranslateAnimRightToLeft(findViewById(R.id.RelDbuyyPic), (int) getResources().getDimension(R.dimen.big_object_center), 500, 0);
        // Kept as a string. The gift-code check below parses it back with Integer.valueOf to
        // apply a discount percent.
        price = getGamePicResult.getShop().getPrice() + "";

        final Button dialogBtnBuy = (Button) findViewById(R.id.dialogBtnBuy);
        dialogBtnBuy.setText("خرید بلیط حدس تصویر");
        detailTakhfif = (TextView) findViewById(R.id.txtDetailbuy);
        txtCashFull = (TextView) findViewById(R.id.txtCashFull);
        txtCash = (TextView) findViewById(R.id.txtCash);
        // Sent as the first ReqShop argument in both payment requests, the one from SendRequest
        // and the one from OnError.
        ID = 9;
        detailTakhfif.setText("با خرید بلیط ورود خودتو هر چه سریعتر به مراحل بعدی بازی برسون تا جایزه بیشتری بگیری ...");
        // A full price of 0 or 1 counts as having no separate original price, so only the current
        // price is shown, labelled as the original.
        if (getGamePicResult.getShop().getFullPrice() > 1) {
            txtCashFull.setVisibility(View.VISIBLE);
            txtCash.setVisibility(View.VISIBLE);
            txtCashFull.setText("قیمت اصلی : " + SplitText.GetOKPrice(String.valueOf(getGamePicResult.getShop().getFullPrice())) + " تومان");
            txtCashFull.setPaintFlags(txtCashFull.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtCash.setText("قیمت با تخفیف : " + SplitText.GetOKPrice(String.valueOf(getGamePicResult.getShop().getPrice())) + " تومان");
        } else {
            txtCashFull.setVisibility(View.INVISIBLE);
            txtCash.setText("قیمت اصلی : " + SplitText.GetOKPrice(String.valueOf(getGamePicResult.getShop().getPrice())) + " تومان");

        }
        edtTakhfif = (EditText) findViewById(R.id.edtTakhfif);
        edtTakhfif.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly four starts a check. Typing a fifth character does not
                // send another one, and deleting back to four sends a new one.
                if (s.length() == 4) {
                    edtTakhfif.setVisibility(INVISIBLE);
                    findViewById(R.id.progress_T).setVisibility(VISIBLE);
                    // The input is hidden while the request runs, so the code cannot change until
                    // a reply restores it.
                    Presenter.get_global().PostAction(new IView<TakhfifResult>() {
                        @Override
                        public void OnSucceed(TakhfifResult obj) {
                            // Kept for the store purchase on the buy button. It stays null until a
                            // check has succeeded.
                            Rel_DialogbuyPic.this.obj = obj;
                            edtTakhfif.setVisibility(VISIBLE);
                            findViewById(R.id.progress_T).setVisibility(GONE);
                            // A value of zero means the code gave no discount, so the server
                            // message replaces the description and both price lines are hidden.
                            if (obj.getValue() != 0) {
                                detailTakhfif.setText("با خرید بلیط ورود خودتو هر چه سریعتر به مراحل بعدی بازی برسون تا جایزه بیشتری بگیری ...");
                                final Integer percent = obj.getValue();
                                // Uses integer arithmetic on the base price, which never changes.
                                // For example, price 999 with 15 percent gives 999 - 14985/100 =
                                // 999 - 149 = 850. A second valid code is applied to the base
                                // price, not to an earlier discounted one.
                                off = Integer.valueOf(price) - ((Integer.valueOf(price) * percent)) / 100;
                                txtCashFull.setVisibility(View.VISIBLE);
                                txtCash.setVisibility(View.VISIBLE);
                                txtCashFull.setText("قیمت قبلی : " + SplitText.GetOKPrice(price) + " تومان");
                                txtCashFull.setPaintFlags(txtCashFull.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                txtCash.setText("قیمت با تخفیف : " + SplitText.GetOKPrice(off.toString()) + " تومان");
                            } else {
                                detailTakhfif.setText(obj.getMessage() + "");
                                txtCashFull.setVisibility(INVISIBLE);
                                txtCash.setVisibility(INVISIBLE);
                            }
                        }

                        @Override
                        public void OnError(String res, int code) {
                            // The fixed server-error text is shown instead of res, and the input
                            // comes back so the user can edit the code.
                            Toast.makeText(getContext(), Setting.ServerError(), Toast.LENGTH_SHORT).show();
                            edtTakhfif.setVisibility(VISIBLE);
                            findViewById(R.id.progress_T).setVisibility(GONE);
                        }
                    }, "giftCode", "validateV2", "", new ReqTakhfif(edtTakhfif.getText().toString(), getContext()), TakhfifResult.class);
                } else {
                    // Shows both price lines again but leaves their text as it was, so an earlier
                    // discount still shows until another check runs.
                    txtCashFull.setVisibility(View.VISIBLE);
                    txtCash.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialogBtnBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of 1 allows the store or Myket paths. Any other value always sends the
                // server payment request.
                if (Integer.parseInt(nValue.getGlobal().getLoginDataResult().getTstar().getSBz()) == 1) {
                    if (MainActivity.get_global().ismIsCafeBazar()) {
                        try {
                            // With no code checked, obj is null, so the call throws and the catch
                            // buys the plain SKU. A discounted SKU ends in a dash and the percent,
                            // for example command-gamePic-20.
                            if (obj.getValue() != 0) {
                                BuyCafeBazar("command-gamePic" + "-" + obj.getValue());
                            } else {
                                BuyCafeBazar("command-gamePic");
                            }
                        } catch (Exception e) {
                            BuyCafeBazar("command-gamePic");
                        }
                    } else if (nValue.marketModel.equals("myket") && nValue.getGlobal().getLoginDataResult().isMkDialog()) {
                        MainActivity.get_global().OnMessageBoxShow(getContext(), "مایکت بر روی دستگاه شما نصب نمی باشد . برای خرید از فروشگاه لطفا مایکت را نصب کنید. ", "دانلود مایکت", "mkI", "خطا در خرید", R.drawable.ic_info_);
                    } else
                        SendRequest();
                } else
                    SendRequest();
            }
        });
        findViewById(R.id.shadowBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().StopBuyGamepic();
                // Removing the listener stops further taps on the shadow from starting the close
                // again while it animates out.
                view.setOnClickListener(null);
            }
        });
        checkBox = (CheckBox) findViewById(R.id.checkboxTakhfif);
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The discount-code area is shown or removed to match the checkbox. The typed code
                // stays and is still sent with a purchase.
                if (checkBox.isChecked())
                    findViewById(R.id.Reltakhfif).setVisibility(View.VISIBLE);
                else
                    findViewById(R.id.Reltakhfif).setVisibility(View.GONE);
            }
        });

    }

    public void OnDismissDrawer() {
        mAnimation.Only_Fade(findViewById(R.id.shadowBack), 500, 0);
        mAnimation.TranslateAnimLeftToRight(findViewById(R.id.RelDbuyyPic), (int) getResources().getDimension(R.dimen.big_object_center), 500, 0);
    }

    /**
     * Saves the SKU in mSku, swaps the button for a spinner, and starts the billing flow with
     * request code 999, using the current discount text as the extra argument.
     */
    public void BuyCafeBazar(String sku) {
        mSku = sku;
        findViewById(R.id.dialogBtnBuy).setVisibility(INVISIBLE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        MainActivity.get_global().getmHelper().launchPurchaseFlow(MainActivity.get_global(), sku, 999,
                new IabHelper.OnIabPurchaseFinishedListener() {
                    public void onIabPurchaseFinished(IabResult result, com.teldevo.barandeh.util.Purchase purchase) {
                        // A successful purchase goes on to consumption. The spinner stays until
                        // validation in GetCoinCafeBazar has finished.
                        if (result.isSuccess()) {
                            SetCoinCafeBazar(purchase);
                        } else {
                            findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
                            findViewById(R.id.progress).setVisibility(GONE);
                            MainActivity.get_global().OnMessageBoxShow("خطا", "خرید انجام نشد", R.drawable.ic_fail);
                            // Reports the failure to the market-validation endpoint with the
                            // literal FAILED in place of a token. Both replies are ignored.
                            Presenter.get_global().PostAction(new IView<CafeBazarResult>() {
                                @Override
                                public void OnSucceed(CafeBazarResult getCafeBazarResult) {

                                }

                                @Override
                                public void OnError(String res, int code) {

                                }
                            }, nValue.getValidateMarket(), "validateV2", "", new ReqSendCafeBazar(sku, "FAILED", getContext()), CafeBazarResult.class);
                        }
                    }
                }, edtTakhfif.getText().toString());
    }

    /**
     * Consumes the purchase through the shared billing helper. A failed consume calls this method
     * again with the same purchase, with no limit on attempts, and only a successful consume moves
     * on to validation.
     */
    public void SetCoinCafeBazar(final com.teldevo.barandeh.util.Purchase info) {
        MainActivity.get_global().getmHelper().consumeAsync(info, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(com.teldevo.barandeh.util.Purchase purchase, IabResult result) {
                if (result.isSuccess()) {
                    GetCoinCafeBazar(purchase);
                } else {
                    SetCoinCafeBazar(info);
                }
            }
        });
    }

    /**
     * Sends the purchase SKU and token to the market-validation endpoint. Both an error and a
     * reply with a false success flag repeat the same request.
     */
    public void GetCoinCafeBazar(final com.teldevo.barandeh.util.Purchase purchase) {
        Presenter.get_global().PostAction(new IView<CafeBazarResult>() {
            @Override
            public void OnSucceed(CafeBazarResult getCafeBazarResult) {
                findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
                findViewById(R.id.progress).setVisibility(GONE);
                // Closes the dialog before the success flag is checked, so the dialog is stopped
                // on every reply, even one that leads to a repeat.
                MainActivity.get_global().StopBuyGamepic();
                if (getCafeBazarResult.isSuccess()) {
                    // Only after validation succeeds does the app move on to picture selection and
                    // show the payment message.
                    MainActivity.get_global().FinishRelStartRel(new RelSelectPic(MainActivity.get_global()));
                    MainActivity.get_global().OnMessageBoxShow("پیام", "پرداخت با موفقیت انجام شد", R.drawable.ic_tik);
                } else
                    GetCoinCafeBazar(purchase);
            }

            @Override
            public void OnError(String res, int code) {
                GetCoinCafeBazar(purchase);
            }
        }, nValue.getValidateMarket(), "validateV2", "", new ReqSendCafeBazar(purchase.getSku(), purchase.getToken(), getContext()), CafeBazarResult.class);
    }

    /**
     * Hides the button behind a spinner and sends the payment request with flag 0 and the typed
     * code. The reply arrives at this class's own OnSucceed or OnError.
     */
    private void SendRequest() {
        findViewById(R.id.dialogBtnBuy).setVisibility(INVISIBLE);
        findViewById(R.id.progress).setVisibility(VISIBLE);

        Presenter.get_global().PostAction(Rel_DialogbuyPic.this, "payment", "request", "", new ReqShop(ID, 0, edtTakhfif.getText().toString(), getContext()), ShopResult.class);
    }

    @Override
    public void OnSucceed(ShopResult getShopResult) {
        findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);
        if (getShopResult.isSuccess()) {
            // The server returns a payment URL, which is opened with an ACTION_VIEW intent. The
            // button is restored first, so the user can tap it again after coming back.
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(getShopResult.getUrl()));
            getContext().startActivity(browse);
        } else
            OnError("مشکلی در ثبت به وجود آمده است", 0);

    }

    @Override
    public void OnError(final String res, int code) {
        // Ignores res and sends the same payment request again with flag 1, using a separate
        // listener so its replies do not come back to this method.
        Presenter.get_global().PostAction(new IView<ShopResult>() {
            @Override
            public void OnSucceed(ShopResult getShopResult) {
                findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
                findViewById(R.id.progress).setVisibility(GONE);
                // On a false success flag, the unqualified OnError call goes to this anonymous
                // listener's own OnError, so it shows a toast and does not send a third request.
                if (getShopResult.isSuccess()) {
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(getShopResult.getUrl()));
                    getContext().startActivity(browse);
                } else
                    OnError("مشکلی در ثبت به وجود آمده است", 0);
            }

            @Override
            public void OnError(String msg, int code) {
                // Shows the error message from the second request and puts the button back so the
                // user can try again.
                findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
                findViewById(R.id.progress).setVisibility(GONE);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }, "payment", "request", "", new ReqShop(ID, 1, edtTakhfif.getText().toString(), getContext()), ShopResult.class);
    }

    String coin;
    Long day;
    /**
     * Discounted price from the last successful code check. It is only displayed, since the
     * purchase requests send the code text and not this amount.
     */
    Integer off;
    /**
     * mSku keeps the SKU of the last store purchase started. price is the base price as a decimal
     * string, parsed again for every discount.
     */
    String mSku, price;
    TakhfifResult obj;
    CheckBox checkBox;
}
