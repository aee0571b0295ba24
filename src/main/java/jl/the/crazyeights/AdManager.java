/*
 * Starts the mobile ads SDK, builds a smart banner, requests an ad and inserts the banner as the
 * first child of the given container. The launcher forwards resume, pause and destroy to the
 * banner through this class.
 */
package jl.the.crazyeights;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

final class AdManager {

    private final AdView adView;


    AdManager (final AndroidLauncher activity, final ViewGroup viewGroup) {

        MobileAds.initialize (activity);

        this.adView = new AdView (activity); adView.setAdSize (AdSize.SMART_BANNER);

        adView.setAdUnitId ("ca-app-pub-0000000000000000/0000000000");

        adView.loadAd (new AdRequest.Builder().build());
        // The banner is inserted at index 0 before any ad arrives, so the caller can add its own
        // view at index 1 straight after construction.
        viewGroup.addView (adView, 0);
        adView.setAdListener (new AdListener() {

            // The banner is already attached above; only attach it if it has no parent
            @Override public final void onAdLoaded() { if (adView.getParent() == null) viewGroup.addView (adView, 0); } });

    }

    final void resume()  { adView.resume(); }

    final void pause()   { adView.pause(); }

    final void destroy() { adView.destroy(); }

}
