/*
 * Wallet screen that loads the cash balance through getCashTotal and lets the user either cash it
 * out to a card (ReqPay) or convert it to coins (ReqChangeToCoin). The constructor caches view
 * references, sends the balance request and fills the coin, diamond and Gpic counters from the
 * global login data. OnSucceed stores the response in cashResult, which the payout button later
 * reads for the minimum and the bonus percentage. Each action hides its button behind a progress
 * bar and disables the tapped view, and each success, failure and error path restores them. A
 * successful payout or conversion zeroes the local and global cash and reloads the balance.
 */
package com.teldevo.barandeh.Main.Melika.Wallet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teldevo.barandeh.Main.Melika.Wallet.RelReport.RelReport;
import com.teldevo.barandeh.Main.Melika.Wallet.Results.GetCashResult;
import com.teldevo.barandeh.Main.Melika.Wallet.Results.GetPayResult;
import com.teldevo.barandeh.Main.Melika.Wallet.Results.GetReqCoinResult;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqPay;

public class RelWallet extends RelativeLayout implements IView<GetCashResult> {
    /**
     * Set to visible in OnSucceed once a balance has loaded.
     */
    ConstraintLayout RelMain;
    TextView txtMojodi, txtVariz, txtChangeToCoin, txtReport, txtCoin;
    Button btnRetry;
    EditText edtCart;
    ProgressBar progress, progressCoin, progressCash, progressReport;
    /**
     * Card number that ReqPay sends. It is captured from edtCart at the end of a payout-button
     * tap, and after a successful payout it is saved as the global card.
     */
    String newCardNum;
    /**
     * Last balance response. It stays null until the first getCashTotal success, and the payout
     * handler reads cash, minPay and persent from it.
     */
    GetCashResult cashResult;

    public RelWallet(final Context context) {
        super(context);
        MainActivity.get_global().SetState(1);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //root Layout for inflater
        inflater.inflate(R.layout.rel_wallet, this, true);

        RelMain = findViewById(R.id.RelMain);

        txtMojodi = findViewById(R.id.txtMojodi);
        txtVariz = findViewById(R.id.txtVariz);
        txtChangeToCoin = findViewById(R.id.txtChangeToCoin);
        txtReport = findViewById(R.id.txtReport);
        txtCoin = findViewById(R.id.txtCoin);

        btnRetry = findViewById(R.id.btnRetry);

        edtCart = findViewById(R.id.edtCart);

        progress = findViewById(R.id.progress);
        progressCoin = findViewById(R.id.progressCoin);
        progressCash = findViewById(R.id.progressCash);
        progressReport = findViewById(R.id.progressReport);

        // The result arrives in this class's own OnSucceed or OnError.
        getCashTotal();

        progress.setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));

        ((TextView) findViewById(R.id.txtDiamond)).setText(SplitText.GetOKPrice("" + nValue.getGlobal().getLoginDataResult().getDiamond()));
        ((TextView) findViewById(R.id.txtGpic)).setText(SplitText.GetOKPrice("" + nValue.getGlobal().getLoginDataResult().gettGpic()));


        txtReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().FinishRelStartRel(new RelReport(MainActivity.get_global()));
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });

        txtVariz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Payout is offered only when the cash string, parsed as an int, reaches the
                // minimum. For example, with minPay 20000, a cash value of 15000 goes to the else
                // branch, which suggests converting instead. This handler reads cashResult, so it
                // depends on a balance load having succeeded first.
                if (Integer.parseInt(cashResult.getCash()) >= cashResult.getMinPay()) {
                    // coins gained by conversion: (percent + 100) * cash / 1000
                    int coins = (int) ((Integer.parseInt(cashResult.getPersent()) + 100L) * Integer.parseInt(cashResult.getCash()) / 1000);

                    // The dialog offers both actions: the positive button converts to coins and
                    // the negative button requests a bank payout.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("با تبدیل به سکه " + coins + " سکه به سکه های شما اضافه خواهد شد ");
                    builder.setPositiveButton("تبدیل به سکه", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Converting from this dialog shows the cash progress bar, not the
                            // coin one. ReqChangeToCoin's callbacks reset both pairs, so either
                            // entry point gets restored.
                            ReqChangeToCoin(v);
                            progressCash.setVisibility(VISIBLE);
                            txtVariz.setVisibility(INVISIBLE);
                            v.setClickable(false);
                        }
                    });
                    builder.setNegativeButton("درخواست واریز پول", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With an empty card field nothing is sent, and the button stays
                            // clickable.
                            if (edtCart.getText().toString().equals("")) {
                                MainActivity.get_global().OnMessageBoxShow("", "لطفا شماره کارت را وارد کنید", R.drawable.ic_fail);
                            } else {
                                // ReqPay sends newCardNum, which the end of the outer click
                                // handler has already set, because show() returns without waiting
                                // for a button.
                                ReqPay(v);
                                progressCash.setVisibility(VISIBLE);
                                txtVariz.setVisibility(INVISIBLE);
                                v.setClickable(false);
                            }
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();

                } else {
                    MainActivity.get_global().OnMessageBoxShow("پیام", "حداقل مبلغ قابل برداشت " + SplitText.GetOKPrice(cashResult.getMinPay() + "") + "  تومن میباشید \n\nمیتوانید موجودی خود را به سکه تبدیل کنید", R.drawable.ic_info_);
                    txtVariz.setVisibility(VISIBLE);
                    progressCash.setVisibility(GONE);
                    v.setClickable(true);
                }

                newCardNum = ((TextView) findViewById(R.id.edtCart)).getText().toString();
            }
        });
        txtChangeToCoin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {

                // This button converts directly, with no confirmation dialog.
                progressCoin.setVisibility(VISIBLE);
                txtChangeToCoin.setVisibility(INVISIBLE);
                v.setClickable(false);
                ReqChangeToCoin(v);

            }
        });

    }


    /**
     * Fetches wallet/getCash into GetCashResult with this view as the callback. It is called again
     * after each successful payout or conversion, and by the retry button.
     */
    public void getCashTotal() {
        Presenter.get_global().GetAction(this, "wallet", "getCash", "", GetCashResult.class);
    }

    /**
     * Posts wallet/requestPayV2 with a ReqPay body built from newCardNum and the context. The
     * anonymous IView handles the reply, so the screen's own OnSucceed handles only balance loads.
     */
    public void ReqPay(final View v) {
        Presenter.get_global().PostAction(new IView<GetPayResult>() {
            @Override
            public void OnSucceed(GetPayResult result) {
                // On success, zeroes the shown and global cash, saves the card number just sent as
                // the user's card, shows the server message and reloads the balance.
                if (result.isSuccess()) {
                    RelWallet.this.txtMojodi.setText("0");
                    txtVariz.setVisibility(VISIBLE);
                    progressCash.setVisibility(GONE);
                    nValue.getGlobal().getLoginDataResult().setCash("0");
                    v.setClickable(true);
                    newCardNum = String.valueOf(edtCart.getText());
                    nValue.getGlobal().getLoginDataResult().setCard(newCardNum);
                    MainActivity.get_global().OnMessageBoxShow("", "" + result.getMessage(), R.drawable.ic_info_);
                    getCashTotal();
                } else {
                    MainActivity.get_global().OnMessageBoxShow("", "" + result.getMessage(), R.drawable.ic_info_);
                    txtVariz.setVisibility(VISIBLE);
                    progressCash.setVisibility(GONE);
                    v.setClickable(true);
                }


            }

            @Override
            public void OnError(String error_name, int error_code) {

                v.setClickable(true);
                txtVariz.setVisibility(VISIBLE);
                progressCash.setVisibility(GONE);

                // On an error, the message depends on the cached global cash: "0" means there is
                // nothing to withdraw, and any other value is reported as a connection problem.
                if (nValue.getGlobal().getLoginDataResult().getCash().equals("0")) {
                    MainActivity.get_global().OnMessageBoxShow("پیام", "مبلغی برای برداشت وجود ندارد", R.drawable.ic_info_);
                } else
                    MainActivity.get_global().OnMessageBoxShow("پیام", "خطا در برقراری اتصال ، لطفا اینترنت خود را چک کنید", R.drawable.ic_info_);


            }
        }
                , "wallet", "requestPayV2", "", new ReqPay(newCardNum, getContext()), GetPayResult.class);
    }

    /**
     * Calls wallet/requestCoin with no request body; the client sends no amount.
     */
    public void ReqChangeToCoin(final View v) {
        Presenter.get_global().GetAction(new IView<GetReqCoinResult>() {
            @Override
            public void OnSucceed(GetReqCoinResult result) {
                if (result.isSuccess()) {
                    RelWallet.this.txtMojodi.setText("0");
                    RelWallet.this.txtChangeToCoin.setVisibility(VISIBLE);
                    progressCoin.setVisibility(GONE);
                    txtVariz.setVisibility(VISIBLE);
                    progressCash.setVisibility(GONE);
                    nValue.getGlobal().getLoginDataResult().setCash("0");
                    // result.getCoin() replaces the cached coin count through setCoinWithSound.
                    // txtCoin is then refreshed from that cached value, not from the response
                    // directly.
                    nValue.getGlobal().getLoginDataResult().setCoinWithSound(result.getCoin());
                    RelWallet.this.txtCoin.setText(nValue.getGlobal().getLoginDataResult().getCoin());
                    v.setClickable(true);
                    getCashTotal();
                    MainActivity.get_global().OnMessageBoxShow("پیام", "سکه شما با موفقیت افزایش یافت .", R.drawable.ic_tik);

                } else {
                    RelWallet.this.txtChangeToCoin.setVisibility(VISIBLE);
                    progressCoin.setVisibility(GONE);
                    txtVariz.setVisibility(VISIBLE);
                    progressCash.setVisibility(GONE);
                    MainActivity.get_global().OnMessageBoxShow("پیام", " متاسفانه درخواست شما ثبت نشد ! ", R.drawable.ic_fail);

                    v.setClickable(true);
                }
            }

            @Override
            public void OnError(String error_name, int error_code) {

                v.setClickable(true);
                RelWallet.this.txtChangeToCoin.setVisibility(VISIBLE);
                progressCoin.setVisibility(GONE);
                txtVariz.setVisibility(VISIBLE);
                progressCash.setVisibility(GONE);

                // The error text depends on whether the shown balance reads "0".
                if (RelWallet.this.txtMojodi.getText().equals("0"))
                    MainActivity.get_global().OnMessageBoxShow("پیام", " متاسفانه موجودی شما کافی نمی باشد! ", R.drawable.ic_info_);
                else
                    MainActivity.get_global().OnMessageBoxShow("پیام", "  خطا در برقراری اتصال ، لطفا اینترنت خود را چک کنید1  ", R.drawable.ic_info_);

            }
        }
                , "wallet", "requestCoin", "", GetReqCoinResult.class);
    }

    @Override
    public void OnSucceed(GetCashResult result) {
        // Kept for the payout handler, which reads cash, minimum and percentage from it.
        cashResult = result;

        progress.setVisibility(GONE);
        btnRetry.setVisibility(GONE);
        RelWallet.this.txtMojodi.setText(SplitText.GetOKPrice(result.getCash()));
        // Prefills the card field from cached login data on every load, which overwrites anything
        // typed there.
        edtCart.setText(nValue.getGlobal().getLoginDataResult().getCard());
        RelMain.setVisibility(View.VISIBLE);

        // With a positive balance the exact coin yield is shown. For example, persent "20" and
        // cash "50000" give 120*50000/1000 = 6000. Otherwise only the bonus percentage is shown.
        if (Integer.parseInt(result.getCash()) > 0) {
            int coins = (int) ((Integer.parseInt(result.getPersent()) + 100L) * Integer.parseInt(result.getCash()) / 1000);

            ((TextView) findViewById(R.id.percentTxt)).setText("اگر موجودیتون رو تبدیل به سکه کنید " + coins + " سکه دریافت خواهید کرد");

        } else {

            ((TextView) findViewById(R.id.percentTxt)).setText("با تبدیل موجودی به سکه " + result.getPersent() + " درصد سکه بیشتری دریافت خواهید کرد ! ");

        }


    }

    @Override
    public void OnError(String error_name, int error_code) {
        // The main progress bar keeps its current state, and the retry listener shows it again
        // before it re-requests.
        btnRetry.setVisibility(VISIBLE);
        btnRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.setVisibility(VISIBLE);
                getCashTotal();
            }
        });
    }
}
