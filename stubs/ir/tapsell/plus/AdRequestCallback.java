// Stand-in for the Tapsell Plus ad SDK (not served by any registry): the answer to an ad request.
package ir.tapsell.plus;

/**
 * Answers an ad request: response() when the ad is ready, error(String) when none can be had.
 */
public abstract class AdRequestCallback {

    public void response() {
    }

    public void error(String message) {
    }
}
