// Stand-in for Google Mobile Ads, an ad service (the old API with initialize(Context, String)).
// No ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Starts the ad service for the app id. The stand-in has no service to start.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
