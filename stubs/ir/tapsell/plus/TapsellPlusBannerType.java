// Stand-in for the Tapsell Plus ad SDK (not served by any registry): the banner sizes.
package ir.tapsell.plus;

/**
 * Banner sizes, in dp.
 */
public enum TapsellPlusBannerType {
    BANNER_320x50(320, 50);

    final int width;
    final int height;

    TapsellPlusBannerType(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
