// Stand-in for Google Mobile Ads (not served): the older SDK's unified native ad.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd extends NativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
