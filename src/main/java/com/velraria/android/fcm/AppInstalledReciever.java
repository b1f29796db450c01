/*
 * Handles package-added broadcasts. The added package's name is compared with the one stored under
 * "appPackageNameFromFCM" in the cross-promo preferences. On a match it logs the event with that
 * name as the item id and removes the stored name, so a later reinstall logs nothing.
 */
package com.velraria.android.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velraria.android.AppUtils;

/**
 * When the app that a cross-promo dialog offered ("appPackageNameFromFCM") is installed, logs one
 * analytics event naming it and forgets it.
 */
public class AppInstalledReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        // For a package URI the scheme-specific part is the bare package name; for example,
        // package:com.example.other gives com.example.other.
        String installed = intent.getData().getSchemeSpecificPart();
        SharedPreferences prefs = context.getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE);
        if (installed.equals(prefs.getString("appPackageNameFromFCM", null))) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, installed);
            FirebaseAnalytics.getInstance(context).logEvent("cross_promo_app_installed", bundle);
            prefs.edit().remove("appPackageNameFromFCM").apply();
        }
    }
}
