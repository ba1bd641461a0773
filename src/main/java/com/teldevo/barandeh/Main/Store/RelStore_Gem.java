/*
 * Store section for buying diamonds. It reuses the coin section layout with its own title and gem
 * header, and lists the bundles through a StoreGemAdapter in a reversed horizontal RecyclerView.
 * It answers the storeParent calls with its name, its mode string "diamond", the visibility of its
 * no-access view and a success message.
 */
package com.teldevo.barandeh.Main.Store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;

import java.util.List;

public class RelStore_Gem extends RelativeLayout implements storeParent {


    @SuppressLint("ResourceAsColor")
    public RelStore_Gem(Context context) {
        super(context);


        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_store_coin, this, true);
        ((TextView) findViewById(R.id.txtTitle)).setText(" خرید الماس");
        ((ImageView) findViewById(R.id.imgHead)).setImageResource(R.drawable.ic_gem);

    }


    public void OnStart(List<ShopCoin_Item> items) {

        StoreGemAdapter adapter = new StoreGemAdapter(items, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        RecyclerView recycler = findViewById(R.id.recycler);
        // Clears any child views left from an earlier binding before the new adapter is set.
        recycler.removeAllViews();
        recycler.setVisibility(VISIBLE);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(adapter);


    }

    @Override
    public String buyName() {
        return "الماس";
    }


    @Override
    public String buyMode() {
        return "diamond";

    }


    @Override
    public void setUnAccees(int ons) {
        // ons goes straight to setVisibility, so callers pass a View constant such as VISIBLE or
        // GONE.
        findViewById(R.id.shopUnAccess).setVisibility(ons);
    }

    @Override
    public void bazzarFinish() {
        // Shown after a payment finishes; the message box gets the tick icon.
        MainActivity.get_global().OnMessageBoxShow("پیام", "پرداخت با موفقیت انجام شد", R.drawable.ic_tik);
    }


}
