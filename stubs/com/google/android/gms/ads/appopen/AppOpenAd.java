// Stand-in for Google Mobile Ads (not served): an app open ad (see FullScreenAd).
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.StandInLoads;

public class AppOpenAd extends FullScreenAd {
    /**
     * Ignores the unit id, request and orientation, which the real SDK uses to request the ad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        StandInLoads.load(context, () -> callback.onAdLoaded(new AppOpenAd()), callback);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
