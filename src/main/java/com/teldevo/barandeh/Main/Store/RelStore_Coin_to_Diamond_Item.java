/*
 * Shows one coin-priced bundle as a row and buys it. onStart fills in the price, the quantity and
 * the icon, and wires the buy button. A click posts a "shop"/"buyV2" action with the row's ID
 * through the global Presenter, which answers through the IView callbacks. While the request is
 * pending, the button is hidden and a progress view is shown; OnSucceed puts them back. A
 * successful result pushes the new coin, diamond and gpic balances to the global RelStore. An
 * unsuccessful one shows a not-enough-coins message and calls OnLessCoin on MainActivity.
 */
package com.teldevo.barandeh.Main.Store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqGetObject;
import com.teldevo.barandeh.core.Response.BuyObjectResult;
import com.teldevo.barandeh.core.Response.Shop.ShopCoinToDiamond_Item;

public class RelStore_Coin_to_Diamond_Item extends RelativeLayout implements IView<BuyObjectResult> {

    Context context;
    RelStore_Coin_to_Diamond parent;
    RelStore_Coin_to_Ticket parentTicket;
    /**
     * Item id set by onStart and sent by SendRequest, so onStart must run before the button can
     * buy anything.
     */
    int ID;

    public RelStore_Coin_to_Diamond_Item(Context context, RelStore_Coin_to_Diamond parent, RelStore_Coin_to_Ticket parentTicket) {
        super(context);
        this.parent = parent;
        this.context = context;
        this.parentTicket = parentTicket;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_store_coin_to_diamond_item, this, true);
    }


    public void onStart(final ShopCoinToDiamond_Item item) {
        ID = item.getId();

        // A non-null ticket parent picks the ticket icon, otherwise the gem icon, so the same row
        // serves both conversion lists.
        if (parentTicket != null)
            ((ImageView) findViewById(R.id.imgGem)).setImageResource(R.drawable.game_ticket);
        else
            ((ImageView) findViewById(R.id.imgGem)).setImageResource(R.drawable.ic_gem);

        ((TextView) findViewById(R.id.txtCoinCount)).setText(SplitText.GetOKPrice(item.getPrice() + ""));
        ((TextView) findViewById(R.id.txtDiamondCount)).setText(SplitText.GetOKPrice(item.getQuantity() + ""));
        findViewById(R.id.btnnBuy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SendRequest();
            }
        });
    }

    //واسه درخواست کم کردن سکه هر بار ریکوئست جدید برای ارسال اد دیاموند
    public void SendRequest() {
        // An invisible button takes no touches, so a second buy cannot start while this one is
        // pending.
        findViewById(R.id.btnnBuy).setVisibility(View.INVISIBLE);
        findViewById(R.id.progress).setVisibility(View.VISIBLE);

        Presenter.get_global().PostAction(this, "shop", "buyV2", "", new ReqGetObject(ID), BuyObjectResult.class);

    }

    //درخواست شما موفقیت امیز بود و اد دیاموند ها به شما داده شداد
    public void OnSucceed(BuyObjectResult result) {
        findViewById(R.id.btnnBuy).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);
        // Any unsuccessful result is reported as too few coins.
        if (result.isSuccess()){
            RelStore.get_global().SetCoin(result.getCoin());
        RelStore.get_global().SetDiamond(result.getDiamond());
        RelStore.get_global().SetGpic(result.getGpic());

        }else {
            OnError("به اندازه کافی سکه نداری !",0);
            MainActivity.get_global().OnLessCoin();
        }


    }

    //در صورت هر نوع خطا یا اختلالی
    public void OnError(String e, int status) {
       MainActivity.get_global().OnMessageBoxShow("",e, R.drawable.close);

    }


}
