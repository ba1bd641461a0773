// Stand-in for Google Mobile Ads, an ad service: a full-screen ad, used by the app only as a
// field type.
package com.google.android.gms.ads;

public class InterstitialAd {
}
