// Stand-in for the Google Mobile Ads SDK: the one callback AdManager overrides.
package com.google.android.gms.ads;

/**
 * The SDK's class also has failure, open, close and click callbacks.
 */
public abstract class AdListener {

    public void onAdLoaded() { }
}
