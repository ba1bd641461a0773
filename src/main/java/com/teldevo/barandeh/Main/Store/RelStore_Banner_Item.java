/*
 * Shows a shop banner image and turns a tap on it into a purchase through MainActivity.StartBuy.
 * onStart keeps the item, hides the banner when there is no item or URL, and otherwise loads the
 * image with Picasso. As the storeParent, this view then answers buyMode and buyName from that
 * same item, so onStart must run before a purchase asks for them.
 */
package com.teldevo.barandeh.Main.Store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.core.Response.Shop.ShopBanner_Item;
import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;
import com.squareup.picasso.Picasso;

public class RelStore_Banner_Item extends RelativeLayout implements storeParent {

    public RelStore_Banner_Item(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_store_banner_item, this, true);
    }

    /**
     * Set by onStart. buyMode and buyName read it, so they depend on onStart having run with a
     * non-null item.
     */
    ShopBanner_Item item;

    public void onStart(final ShopBanner_Item item) {
        this.item = item;
        // The null test comes first, so getBannerUrl is not called on a missing item. An empty URL
        // also hides the banner container rather than showing a blank image.
        if (item == null || item.getBannerUrl().equals("")) {
            findViewById(R.id.relBannerr).setVisibility(View.GONE);
        } else {
            // The loading_page drawable shows until Picasso finishes loading the banner URL into
            // imgBanner.
            Picasso.with(getContext()).load(item.getBannerUrl()).placeholder(R.drawable.loading_page)
                    .into((ImageView) findViewById(R.id.imgBanner));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // The banner's purchase is described as a ShopCoin_Item, so StartBuy receives the
                // same type as a coin purchase. The price and the full price go in as preformatted
                // display strings.
                ShopCoin_Item coinToDiamond_item = new ShopCoin_Item();

                coinToDiamond_item.setStrPrice("قیمت : " + SplitText.GetOKPrice("" + item.getPrice()) + " تومان");
                coinToDiamond_item.setStrFullPrice("قیمت اصلی : " + SplitText.GetOKPrice("" + item.getFullPrice()) + " تومان");
                coinToDiamond_item.setBz(item.getBz());
                coinToDiamond_item.setQuantity(item.getQuantity());
                // Records the originating class name on the purchase item.
                coinToDiamond_item.setStrClassName("RelStore_Banner_Item");

                // Unlike a coin row, which passes its quantity, the first argument here is empty.
                // This view is passed as the parent, so bazzarFinish, buyMode and buyName are
                // answered here.
                MainActivity.get_global().StartBuy("", "" + item.getPrice(), RelStore_Banner_Item.this, item.getId(), coinToDiamond_item);
            }
        });
    }


    /**
     * Has no effect for banners.
     */
    @Override
    public void setUnAccees(int m) {
    }


    /**
     * Shows a success message box with the tick icon.
     */
    @Override
    public void bazzarFinish() {
        MainActivity.get_global().OnMessageBoxShow("پیام", "پرداخت با موفقیت انجام شد", R.drawable.ic_tik);
    }

    @Override
    public String buyMode() {
        return item.getType();
    }

    @Override
    public String buyName() {
        return item.getName();
    }
}
