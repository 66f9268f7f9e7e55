// Stand-in for the Audience Network SDK's InterstitialAd. No ad server is reachable, so every load reports
// no fill through onError, posted to the main thread; nothing is ever loaded to show.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Every load fails with no fill, unlike the SDK, which requests an ad over the network.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError("No fill for placement " + placementId));
                }
            }
        });
    }

    /** False: no ad was loaded. */
    public boolean show() {
        return false;
    }
}
