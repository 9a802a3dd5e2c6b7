// Stand-in for Google Mobile Ads (not served here): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as asked, with the plain banner height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context,
                                                                          int width) {
        return new AdSize(width, BANNER.height);
    }
}
