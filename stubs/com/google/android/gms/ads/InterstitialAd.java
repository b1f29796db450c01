// Stand-in for Google Mobile Ads (not served): the older SDK's interstitial. A load answers on the
// main looper as the other loads do; show() reports to the AdListener that it closed, and
// the ad is used up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        StandInLoads.load(context, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, new AdLoadCallback<Object>() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdFailedToLoad(error.getCode());
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            StandInLoads.onMainLooper(listener::onAdClosed);
        }
    }
}
