/*
 * Shows a sliding purchase dialog for one store item and carries the purchase through to the
 * server. It shows the item's price, with a struck-through full price where the item has one, and
 * lets the user enter a gift code that the server checks to work out a discounted price. Tapping
 * buy goes one of two ways. The market route launches in-app billing, consumes the purchase and
 * has the server validate it, then updates the store's balances. The other route posts a payment
 * request and opens the returned URL. The gift-code result held in obj shapes the market SKU, and
 * the code field's text is sent with every purchase request.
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

import com.teldevo.barandeh.Main.Store.RelStore;
import com.teldevo.barandeh.Main.Store.storeParent;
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
import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;
import com.teldevo.barandeh.core.Response.ShopResult;
import com.teldevo.barandeh.core.Response.TakhfifResult;
import com.teldevo.barandeh.util.IabHelper;
import com.teldevo.barandeh.util.IabResult;
import com.teldevo.barandeh.util.Purchase;

public class Rel_Dialogbuy extends RelativeLayout implements IView<ShopResult> {
    /**
     * Holds the most recently constructed dialog, since each constructor call overwrites it; other
     * code can reach the open dialog through get_global().
     */
    private static Rel_Dialogbuy _global;

    public static Rel_Dialogbuy get_global(){
        return _global;
    }

    /**
     * Keeps the SKU of the last market purchase that was launched.
     */
    String mSku;

    int ID;
    String type;
    TextView detailTakhfif,txtCashFull,txtCash;
    /**
     * Discounted price in whole units, set after a gift code is accepted.
     */
    Integer off;
    CheckBox checkBox;
    /**
     * Last gift-code validation result; it stays null until the server first answers a validation
     * request.
     */
    TakhfifResult obj;
    /**
     * The coin text goes into the buy button label, and price must parse as an integer because the
     * discount maths converts it with Integer.valueOf.
     */
    public Rel_Dialogbuy(final Context context, String coin, String price, final storeParent parent , int id, final ShopCoin_Item item) {
        super(context);
        _global = this;
        this.coin = coin;
        this.price = price;
        this.parent = parent;
        ID = id;
        // A null item type is stored as an empty string, so the later type.equals("") check cannot
        // hit a null.
        if(item.getType() == null){
            type = "";
        }else {
            type = item.getType();
        }
        // Tells the main activity a buy dialog is open; StopBuy is the call this dialog makes to
        // close it.
        MainActivity.get_global().setDialogbuy(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_dialogbuy, this, true);
        mAnimation.Main_ShowDrawer(findViewById(R.id.shadowBack),
                500, 0);
        mAnimation.TranslateAnimRightToLeft(findViewById(R.id.RelDbuy),
                (int) (context.getResources().getDimension(R.dimen.big_object_center)), 500, 0);

        if(item.getStrPrice() != null) {
            TextView txtCash = ((TextView) findViewById(R.id.txtCash));
            txtCash.setText(item.getStrPrice());
        }
        // An item with a positive full price is already discounted, so the gift-code section is
        // hidden and the full price is shown struck through.
        if(item.getFullprice() > 0){
            findViewById(R.id.relTakh).setVisibility(GONE);
            findViewById(R.id.txtCashFull).setVisibility(VISIBLE);
            if(item.getStrFullPrice() != null) {
                TextView txtCashFull = ((TextView) findViewById(R.id.txtCashFull));
                txtCashFull.setText(item.getStrFullPrice());
                txtCashFull.setPaintFlags(txtCashFull.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        // Banner items never offer a gift code.
        if(item.getStrClassName().equals("RelStore_Banner_Item")){
            findViewById(R.id.relTakh).setVisibility(GONE);
        }

        Button button = ((Button) findViewById(R.id.dialogBtnBuy));
        button.setText("خرید " + coin + " " + parent.buyName());
       // These assignments fill the fields. The txtCash local above is separate and only sets the
       // initial price.
       detailTakhfif = (TextView) findViewById(R.id.txtDetailbuy);
       txtCashFull = (TextView) findViewById(R.id.txtCashFull);
       txtCash = (TextView) findViewById(R.id.txtCash);

        detailTakhfif.setText("با خرید" + parent.buyName()  +" به میلیونر شدن نزدیک میشی!");

        edtTakhfif = (EditText) findViewById(R.id.edtTakhfif);
        edtTakhfif.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // a gift code is validated as soon as its fourth character is typed
                if (s.length() == 4){
                    edtTakhfif.setVisibility(INVISIBLE);
                    findViewById(R.id.progress_T).setVisibility(VISIBLE);
                    Presenter.get_global().PostAction(new IView<TakhfifResult>() {
                        @Override
                        public void OnSucceed(TakhfifResult obj) {
                           Rel_Dialogbuy.this.obj = obj;
                            edtTakhfif.setVisibility(VISIBLE);
                            findViewById(R.id.progress_T).setVisibility(GONE);
                            if(obj.getValue() != 0){
                                detailTakhfif.setText("با خرید" + parent.buyName() +
                                        "  به میلیونر شدن نزدیک میشی!\n\n"
                                );
                                Integer num = obj.getValue();
                                // Integer arithmetic truncates the discount. With price "10000"
                                // and value 20: 10000 - (10000*20)/100 = 8000. With price "999"
                                // and value 15: 999*15 = 14985, /100 = 149, and the result is 850.
                                off = Integer.valueOf(price) - ((Integer.valueOf(price) * num) / 100);
                                txtCashFull.setVisibility(VISIBLE);
                                txtCash.setVisibility(VISIBLE);
                                txtCashFull.setText("قیمت اصلی : " + SplitText.GetOKPrice(price) + " تومان");
                                txtCashFull.setPaintFlags(txtCashFull.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                txtCash.setText("قیمت با تخفیف : " + SplitText.GetOKPrice(off.toString()) + " تومان");

                            }else {
                                detailTakhfif.setText(""+obj.getMessage());
                                txtCashFull.setVisibility(INVISIBLE);
                                txtCash.setVisibility(INVISIBLE);
                            }
                        }

                        @Override
                        public void OnError(String message, int errorCode) {
                            Toast.makeText(getContext(), Setting.ServerError(), Toast.LENGTH_SHORT).show();
                            edtTakhfif.setVisibility(VISIBLE);
                            findViewById(R.id.progress_T).setVisibility(GONE);
                        }
                    }, "giftCode","validateV2", "", new ReqTakhfif(edtTakhfif.getText().toString(),context),
                            TakhfifResult.class);
                }else {
                    // Any length other than four, including a fifth character or a deletion, hides
                    // the discounted price lines. obj keeps its last value.
                    txtCashFull.setVisibility(INVISIBLE);
                    txtCash.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bz value of 1 marks an item sold through market billing; any other value goes
                // straight to the server payment request. A non-numeric value makes parseInt
                // throw.
                if (Integer.parseInt(item.getBz()) == 1) {
                    if (MainActivity.get_global().ismIsCafeBazar()) {
                        // The SKU has the form buyMode-quantity, with -discountValue appended when
                        // an accepted code is held. If no code was validated, obj is null and the
                        // catch falls back to the plain SKU.
                        try {
                            if (obj.getValue() != 0) {
                                BuyCafeBazar(parent.buyMode() + "-" + item.getQuantity() + "-" + obj.getValue());
                            } else {
                                BuyCafeBazar(parent.buyMode() + "-" + item.getQuantity());
                            }
                        } catch (Exception e) {
                            BuyCafeBazar(parent.buyMode() + "-" + item.getQuantity());
                        }
                    } else if (nValue.marketModel.equals("myket") && nValue.getGlobal().getLoginDataResult().isMkDialog()) {
                        MainActivity.get_global().OnMessageBoxShow(getContext(), "مایکت بر روی دستگاه شما نصب نمی باشد . برای خرید از فروشگاه لطفا مایکت را نصب کنید. ", "دانلود مایکت", "mkI", "خطا در خرید", R.drawable.ic_info_);
                    } else {
                        SendRequest();
                    }
                }else {
                    SendRequest();
                }

            }
        });



        // Tapping the shaded backdrop asks the main activity to end the purchase. The listener
        // then removes itself, so a second tap does nothing.
        findViewById(R.id.shadowBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().StopBuy();
                v.setOnClickListener(null);
            }
        });

        checkBox = (CheckBox) findViewById(R.id.checkboxTakhfif);
        // The checkbox only toggles whether the gift-code entry area is shown; it has no effect on
        // what is sent.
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
     * Plays the closing animations in reverse of the opening ones: it fades the backdrop and
     * slides the panel left to right by the same dimension over 500 ms.
     */
    public void OnDismissDrawer(){
        mAnimation.Only_Fade(findViewById(R.id.shadowBack),500,0);
        mAnimation.TranslateAnimLeftToRight(findViewById(R.id.RelDbuy),(int)(getResources().getDimension(R.dimen.big_object_center)) ,
                500,0);
    }

    /**
     * Hides the buy button behind a spinner, then starts the market purchase with request code
     * 999. The current gift-code text is passed as the purchase's extra data.
     */
    public void BuyCafeBazar(final String sku) {
        mSku = sku;
        findViewById(R.id.dialogBtnBuy).setVisibility(INVISIBLE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        MainActivity.get_global().getmHelper().launchPurchaseFlow(MainActivity.get_global(), sku, 999, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase info) {

                if (result.isSuccess()) {
                    SetCoinCafeBazar(info);
                } else {
                    findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
                    findViewById(R.id.progress).setVisibility(GONE);
                    // A failed or cancelled purchase restores the button and shows an error. It
                    // also reports the SKU to the server with the token "FAILED"; the server's
                    // reply is ignored.
                    MainActivity.get_global().OnMessageBoxShow("خطا","خرید انجام نشد",R.drawable.ic_fail);
                    Presenter.get_global().PostAction(new IView<CafeBazarResult>() {
                        @Override
                        public void OnSucceed(CafeBazarResult obj) {

                        }

                        @Override
                        public void OnError(String message, int errorCode) {

                        }
                    }, nValue.getValidateMarket(), "validateV2", "", new ReqSendCafeBazar(sku, "FAILED",getContext()), CafeBazarResult.class);
                }
            }
        }, edtTakhfif.getText().toString());

    }

    /**
     * Consumes the purchase so the same SKU can be bought again. On a failed consume it calls
     * itself with the same purchase, repeating until a consume succeeds, and only then asks the
     * server to credit it.
     */
    public void SetCoinCafeBazar(final Purchase info) {
        MainActivity.get_global().getmHelper().consumeAsync(info, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isSuccess())
                    GetCoinCafeBazar(purchase);
                else
                    SetCoinCafeBazar(info);
            }
        });
    }

    /**
     * Sends the purchase's SKU and token to the market validation endpoint. On a network or server
     * error it resends the same request, so crediting is retried until a reply arrives.
     */
    public void GetCoinCafeBazar(final Purchase purchase) {
        Presenter.get_global().PostAction(new IView<CafeBazarResult>() {
            @Override
            public void OnSucceed(CafeBazarResult result) {
                findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
                findViewById(R.id.progress).setVisibility(GONE);
                MainActivity.get_global().StopBuy();
                // The button and spinner are restored and the buy is stopped before the result is
                // checked, so they reset even when validation reports failure.
                if(result.isSuccess()){
                    parent.bazzarFinish();
                    // Balances are refreshed from the reply only for items with an empty type. Any
                    // exception while updating the store is printed and otherwise ignored.
                    if(type.equals("")) {
                        try {
                            RelStore.get_global().SetCoin("" + result.getCoin());
                            RelStore.get_global().SetDiamond("" + result.getDiamond());
                            RelStore.get_global().SetGpic("" + result.getGpic());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void OnError(String message, int errorCode) {
                GetCoinCafeBazar(purchase);
            }
        }, nValue.getValidateMarket(), "validateV2", "", new ReqSendCafeBazar(purchase.getSku(), purchase.getToken(),getContext()), CafeBazarResult.class);
    }


    EditText edtTakhfif;
    String coin, price;
    storeParent parent;

    /**
     * While the request runs, the parent is set to VISIBLE through setUnAccees, and the matching
     * success and error handlers set it back to GONE. The second ReqShop argument is 0 here and 1
     * on the retry in OnError.
     */
    private void SendRequest() {
        findViewById(R.id.dialogBtnBuy).setVisibility(INVISIBLE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        parent.setUnAccees(View.VISIBLE);
        Presenter.get_global().PostAction(this, "payment", "request", "", new ReqShop(ID,0, edtTakhfif.getText().toString(),getContext()), ShopResult.class);
    }

    /**
     * A successful reply opens its URL through an ACTION_VIEW intent. A reply that reports failure
     * goes through OnError with a fixed message, which triggers the single retry.
     */
    @Override
    public void OnSucceed(ShopResult obj) {
        findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);
        parent.setUnAccees(View.GONE);
        if (obj.isSuccess()) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getUrl()));
            getContext().startActivity(i);
        }else
            OnError("مشکلی در ثبت به وجود آمده است",0);
    }

    /**
     * Retries the payment request once with the second argument set to 1. Calls made inside the
     * anonymous handler resolve to its own OnError, so a failed retry only restores the UI and
     * shows the message. It does not post again.
     */
    @Override
    public void OnError(String message, int errorCode) {
        Presenter.get_global().PostAction(new IView<ShopResult>() {
            @Override
            public void OnSucceed(ShopResult obj) {
                findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
                findViewById(R.id.progress).setVisibility(GONE);
                parent.setUnAccees(View.GONE);
                if (obj.isSuccess()) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getUrl()));
                    getContext().startActivity(i);
                }else
                    OnError("مشکلی در ثبت به وجود آمده است",0);
            }

            @Override
            public void OnError(String message, int errorCode) {
                findViewById(R.id.dialogBtnBuy).setVisibility(VISIBLE);
                findViewById(R.id.progress).setVisibility(GONE);
                parent.setUnAccees(View.GONE);
                Toast.makeText(getContext() ,message, Toast.LENGTH_SHORT).show();
            }
        }, "payment", "request", "", new ReqShop(ID,1, edtTakhfif.getText().toString(),getContext()), ShopResult.class);

    }

}
