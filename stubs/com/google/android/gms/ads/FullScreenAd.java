// Stand-in for Google Mobile Ads (not served): what the interstitial and app open ads share. A
// show reports, on the main looper, that the ad was shown and then that it was dismissed; an ad is
// shown once, a second show fails. No revenue is paid unless reportPaidEvent is called.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public void show(Activity activity) {
        final boolean again = shown;
        shown = true;
        StandInLoads.onMainLooper(() -> {
            if (callback == null) {
                return;
            }
            if (again) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                return;
            }
            callback.onAdShowedFullScreenContent();
            StandInLoads.onMainLooper(callback::onAdDismissedFullScreenContent);
        });
    }

    /** The stand-in's one way to pay: a test's own call reports a paid event of this ad. */
    public void reportPaidEvent(AdValue value) {
        if (paidListener != null) {
            paidListener.onPaidEvent(value);
        }
    }
}
