/*
 * Shared string constants: key names for cross-promotion values (package name, banner URL) and the
 * AdMob app and ad unit identifiers.
 */
package com.velraria.android;

public class AppUtils {
    public static String FCM_CROSS_PROMO_PREF = "fcm_cross_promo_pref";
    public static String APP_PACKAGE_NAME = "app_package_name";
    public static String APP_BANNER_URL = "app_banner_url";
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    public static final String ADMOB_AD_UNIT_ID_DIALOG = "YOUR_ADMOB_AD_UNIT_ID_DIALOG";

    /**
     * Interstitial ad unit identifier, separate from the general and dialog ad unit identifiers
     * above.
     */
    public static final String INTERSTITIAL_AD1 = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
}
