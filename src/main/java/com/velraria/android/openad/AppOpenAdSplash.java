/*
 * The constructor starts the load, so creating the object is the whole call sequence. A loaded ad
 * is reported as "onOpenAdLoaded" before it is shown. A failed load is logged and reported as
 * "onOpenAdFailed"; after that nothing is shown and dismissDialog1 is never called. Once the ad is
 * shown, both dismissal and a failure to show end in dismissDialog1.
 */
package com.velraria.android.openad;

import android.app.Application;
import android.util.Log;

import com.bramerel.sharekit.MakerApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The launch's app open ad: loaded at once, and shown on the activity in front as soon as it has
 * loaded. The outcome is told to the OpenAdClassBacks.
 */
public class AppOpenAdSplash {
    public Application application;
    public OpenAdClassBacks callbacks;

    public AppOpenAdSplash(Application application, OpenAdClassBacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
        AppOpenAd.load(application, "ca-app-pub-XXXXXXXXXXXXXXXX/APP_OPEN_LAUNCH", new AdRequest.Builder().build(),
                2, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        callbacks.setResult("onOpenAdLoaded");
                        showAd(ad);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("AppOpenAdSplash", "onAdFailedToLoad: " + loadAdError.getMessage());
                        callbacks.setResult("onOpenAdFailed");
                    }
                });
    }

    public void showAd(AppOpenAd ad) {
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callbacks.dismissDialog1();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                callbacks.dismissDialog1();
            }
        });
        // The cast requires the application to be a MakerApplication. The ad shows on that
        // application's currentActivity as it stands when loading finishes.
        ad.show(((MakerApplication) application).currentActivity);
    }
}
