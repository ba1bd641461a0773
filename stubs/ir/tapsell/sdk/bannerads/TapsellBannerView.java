// Stand-in for the Tapsell ad SDK (not served by any registry): a banner view, used by the app only as a field type.
package ir.tapsell.sdk.bannerads;

public class TapsellBannerView {
}
