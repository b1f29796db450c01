package com.velraria.android.openad;

/**
 * Told by AppOpenAdSplash how its ad went: setResult gets "onOpenAdLoaded" or "onOpenAdFailed",
 * and dismissDialog1 is called once the shown ad is gone.
 */
public interface OpenAdClassBacks {
    void setResult(String result);

    void dismissDialog1();
}
