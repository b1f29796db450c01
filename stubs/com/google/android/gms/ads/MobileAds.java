// Stand-in for Google Mobile Ads (not served): initialization completes on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context) {
        initialize(context, status -> {
        });
    }

    /** The older SDK's form, with the app id. */
    public static void initialize(Context context, String applicationId) {
        initialize(context);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        StandInLoads.onMainLooper(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
