// Dokan payment SDK stand-in (not served by any registry; the obfuscated copy under
// com/zalsavik/dokan/sdk/d is out of the build). No payment can be made: it answers unpaid.
package com.zalsavik.dokan.sdk.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalsavik.dokan.common.dto.OrderInformationDto;
import com.zalsavik.dokan.sdk.callback.CheckOrderCallback;
import com.zalsavik.dokan.sdk.callback.PurchaseCallback;

/**
 * Purchases and order checks. Answers are posted to the main thread.
 */
public class DokanHelper {

    /**
     * No payment page can be had, so the purchase ends cancelled.
     */
    public static void startPurchase(Context context, final PurchaseCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCancel();
            }
        });
    }

    /**
     * No order is ever paid here, so every order is reported as not completed.
     */
    public static void checkOrder(Context context, String orderId, final CheckOrderCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new OrderInformationDto("NOT_PAID"));
            }
        });
    }
}
