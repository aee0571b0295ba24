// Stand-in for the Google Mobile Ads SDK (no registry reachable here serves it): only what
// AdManager calls. It shows no real ads and makes no network call.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() { }

    /**
     * Empty here, while the SDK's call starts its initialization.
     */
    public static void initialize(Context context) { }
}
