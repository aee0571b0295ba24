// Stand-in for the Google Mobile Ads SDK: the banner size AdManager asks for, as full width and
// 50 dp high.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * The SDK sizes a smart banner 32, 50 or 90 dp by screen height; here it is always 50.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) { this.heightDp = heightDp; }
}
