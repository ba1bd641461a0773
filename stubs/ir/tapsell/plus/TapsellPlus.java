// Stand-in for the Tapsell Plus ad SDK (not served by any registry). No ad network is reached: a
// requested ad is ready at once, a shown ad runs its events straight through, a banner is an empty view.
package ir.tapsell.plus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Ad requests and shows. Every answer is posted to the main thread, as an ad service answers.
 */
public class TapsellPlus {

    /** Zones whose requested ad is loaded and not yet shown. */
    private static final Set<String> readyZones = new HashSet<>();

    public static void requestRewardedVideo(Activity activity, String zoneId, AdRequestCallback callback) {
        request(zoneId, callback);
    }

    public static void requestInterstitial(Activity activity, String zoneId, AdRequestCallback callback) {
        request(zoneId, callback);
    }

    /**
     * Shows the ad loaded for the zone: onOpened, onRewarded, onClosed. A zone with no loaded ad
     * answers onError.
     */
    public static void showAd(Activity activity, final String zoneId, final AdShowListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!readyZones.remove(zoneId)) {
                    listener.onError("no ad loaded for zone " + zoneId);
                    return;
                }
                listener.onOpened();
                listener.onRewarded();
                listener.onClosed();
            }
        });
    }

    /**
     * Called after a banner has answered; the banner is already in its container, so there is
     * nothing left to show.
     */
    public static void showAd(Activity activity, String zoneId) {
    }

    /**
     * Puts an empty view of the banner's size into the container, then answers response().
     */
    public static void showBannerAd(Activity activity, ViewGroup container, String zoneId,
                                    TapsellPlusBannerType type, final AdRequestCallback callback) {
        float density = activity.getResources().getDisplayMetrics().density;
        container.removeAllViews();
        container.addView(new View(activity),
                new ViewGroup.LayoutParams((int) (type.width * density), (int) (type.height * density)));
        post(new Runnable() {
            @Override
            public void run() {
                callback.response();
            }
        });
    }

    private static void request(final String zoneId, final AdRequestCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                readyZones.add(zoneId);
                callback.response();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
