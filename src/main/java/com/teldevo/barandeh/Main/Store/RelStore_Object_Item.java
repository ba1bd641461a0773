/*
 * Row for a plan object bought with coins. OnStart maps the item's one-letter name to a plan title
 * and icon, and shows the stock count, the coin price and the amount added per buy. A tap posts a
 * "shop"/"buyV2" action with the item id through the global Presenter. On a successful reply the
 * row is rebound with the returned item and the store's coin balance is updated. Otherwise a
 * not-enough-coins toast appears and MainActivity's OnLessCoin runs.
 */
package com.teldevo.barandeh.Main.Store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqGetObject;
import com.teldevo.barandeh.core.Response.BuyObjectResult;
import com.teldevo.barandeh.core.Response.Shop.ShopObject_Item;

public class RelStore_Object_Item extends RelativeLayout implements IView<BuyObjectResult> {

    /**
     * Set by OnStart and sent by SendRequest; a successful buy sets it again when the row is
     * rebound from the returned item.
     */
    int id;

    public RelStore_Object_Item(Context context) {

        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_store_object_item, this, true);
    }


    public void OnStart(ShopObject_Item item){
        id = item.getId();
        if (item.getName().equals("B")){
            ((TextView)findViewById(R.id.txtPlan)).setText("پلن برنزی");
            findViewById(R.id.PlanIcon).setBackgroundResource(R.drawable.boronz);
        }else if (item.getName().equals("S")){
            ((TextView)findViewById(R.id.txtPlan)).setText("پلن نقره ای");
            findViewById(R.id.PlanIcon).setBackgroundResource(R.drawable.silver);
        }else if (item.getName().equals("G")){
            ((TextView)findViewById(R.id.txtPlan)).setText("پلن طلایی");
            findViewById(R.id.PlanIcon).setBackgroundResource(R.drawable.gold);
        }else if (item.getName().equals("D")){
            ((TextView)findViewById(R.id.txtPlan)).setText("پلن الماس");
            findViewById(R.id.PlanIcon).setBackgroundResource(R.drawable.dimond);
        } else if (item.getName().equals("M")) {
            ((TextView)findViewById(R.id.txtPlan)).setText("ماراتن استقامت");
            findViewById(R.id.PlanIcon).setBackgroundResource(R.drawable.esteghamat_icon);

        }else if (item.getName().equals("P")) {
            ((TextView)findViewById(R.id.txtPlan)).setText("پلن پلکانی");
            findViewById(R.id.PlanIcon).setBackgroundResource(R.drawable.q_step_leaga);

        }

        ((TextView)findViewById(R.id.txtCount)).setText("موجودی : "+ item.getCount());
        ((TextView)findViewById(R.id.txtCoin)).setText(item.getPrice());
        ((TextView)findViewById(R.id.btnBuy)).setText("خرید +"+item.getquantity());

        findViewById(R.id.btnBuy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SendRequest();
            }
        });
    }


    //واسه درخواست کم کردن سکه هر بار ریکوئست جدید برای ارسال اد دیاموند
    public void SendRequest(){
        // Hiding the button blocks further taps until OnSucceed or OnError shows it again.
        findViewById(R.id.btnBuy).setVisibility(View.INVISIBLE);
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        Presenter.get_global().PostAction(this,"shop","buyV2","", new ReqGetObject(id), BuyObjectResult.class);
    }

    //درخواست شما موفقیت امیز بود و اد دیاموند ها به شما داده شد
    @Override
    public void OnSucceed(BuyObjectResult result) {

        findViewById(R.id.btnBuy).setVisibility(View.VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);
        if (result.isSuccess()){
            // Rebinding with the returned item shows the counts sent back in the result and
            // re-registers the click listener.
            OnStart(result.getItem());
            RelStore.get_global().SetCoin(result.getCoin());
        }else {
            // OnError also restores the button, already visible here, and shows the message as a
            // toast.
            OnError("به اندازه کافی سکه نداری !",0);
            MainActivity.get_global().OnLessCoin();
        }

    }

    //در صورت هر نوع خطا یا اختلالی
    @Override
    public void OnError(String e,int no) {
        findViewById(R.id.btnBuy).setVisibility(View.VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);
        // The status number is not used.
        Toast.makeText(getContext(), e, Toast.LENGTH_SHORT).show();
    }
}
