package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adloader.AdDelegate;
import adloader.AdLoadListener;
import adformats.AdLoadParams;
import adformats.UnityAd;

/**
 * Keeps loaded ads per placement in b, a ConcurrentHashMap, so it may be read and written from
 * different threads.
 */
public abstract class k_2 implements f_2 {

    public Map<String, UnityAd> b = new ConcurrentHashMap<>();
    public UnityAd c;
    public AdDelegate a;
    public d_2<m_2> d;

    public k_2(d_2<m_2> listener) {
        this.d = listener;
    }

    // Shows the loaded ad for the placement on the UI thread, or reports an error if none is loaded.
    @Override
    public void c(final Activity activity, String rewardData, String placementId) {
        UnityAd ad = b.get(placementId);

        // An unknown or not yet loaded placement is reported to d instead of showing anything.
        if (ad == null) {
            d.handleError(b_2.f(placementId, rewardData, "Could not find ad for placement '" + placementId + "'."));
        } else {
            c = ad;
            // The runnable shows the local ad, so a later c() call before it runs still shows
            // its own placement's ad.
            l_2.a(new Runnable() {
                @Override
                public void run() {
                    ad.showAd(activity);
                }
            });
        }
    }

    @Override
    public void a(
            Context context,
            String placementId,
            AdLoadParams loadParams,
            AdLoadListener listener) {
        // Field a is not assigned in this class; it must be set before a() or b() is called.
        a.loadAd(context, placementId, loadParams, listener);
    }

    @Override
    public void b(
            Context context,
            boolean canCollectPersonalInfo,
            AdLoadListener listener) {
        a.setUserConsent(
                context,
                canCollectPersonalInfo,
                listener);
    }

}
