// Stand-in for the Google Mobile Ads SDK's banner: a plain view of one solid colour, the full
// width of its parent and as high as its AdSize. A load reports onAdLoaded on the main thread, as
// the SDK does. It is shown while resumed, hidden while paused and gone once destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private AdSize adSize = AdSize.SMART_BANNER;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 90, 160));
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    /**
     * Ignored here; the SDK's loadAd throws if no unit id was set.
     */
    public void setAdUnitId(String adUnitId) { }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    /**
     * The SDK's resume leaves visibility alone, as do pause and destroy.
     */
    public void resume() { setVisibility(VISIBLE); }

    public void pause() { setVisibility(INVISIBLE); }

    public void destroy() { adListener = null; setVisibility(GONE); }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(adSize.heightDp * density));
    }
}
