// Stand-in for the Tapsell ad SDK (not served by any registry): an ad, used by the app only as a field type.
package ir.tapsell.sdk;

public class TapsellAd {
}
