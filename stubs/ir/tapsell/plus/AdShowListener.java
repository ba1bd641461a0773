// Stand-in for the Tapsell Plus ad SDK (not served by any registry): the events of a shown ad.
package ir.tapsell.plus;

/**
 * Events of a shown ad, in the order onOpened, onRewarded, onClosed; onError instead when the ad
 * cannot be shown.
 */
public abstract class AdShowListener {

    public void onOpened() {
    }

    public void onRewarded() {
    }

    public void onClosed() {
    }

    public void onError(String message) {
    }
}
