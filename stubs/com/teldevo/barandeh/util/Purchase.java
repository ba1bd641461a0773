// Part of the Cafe Bazaar in-app billing stand-in (the billing service cannot be had here): a
// bought item.
package com.teldevo.barandeh.util;

/**
 * The item's sku and the purchase token the server validates.
 */
public class Purchase {
    String mSku;
    String mToken;

    public Purchase(String sku, String token) {
        mSku = sku;
        mToken = token;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }
}
