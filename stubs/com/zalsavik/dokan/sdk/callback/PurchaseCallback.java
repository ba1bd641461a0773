// Part of the Dokan payment SDK stand-in (not served by any registry): the end of a purchase.
package com.zalsavik.dokan.sdk.callback;

public interface PurchaseCallback {
    void onComplete(String orderId, int i);

    void onCancel();
}
