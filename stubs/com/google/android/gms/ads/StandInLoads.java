// Stand-in for Google Mobile Ads (not served; ads are not rebuilt): the shared behaviour of the
// stand-in's loads. A load answers on the main looper: with a plain test ad while a network is
// connected, else with the network error the real SDK reports.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class StandInLoads {
    private StandInLoads() {
    }

    public static void onMainLooper(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void load(Context context, Runnable loaded, AdLoadCallback<?> failed) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        onMainLooper(() -> {
            if (connected) {
                loaded.run();
            } else {
                failed.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error."));
            }
        });
    }
}
