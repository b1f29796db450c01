/*
 * Turns ad paid-event values into analytics events. Each paid impression is logged with its
 * micro-unit value converted to currency units. Small amounts are also summed in a persisted float
 * under "TroasCache"; once the running total reaches 0.01, a "Daily_Ads_Revenue" event is sent and
 * the cache is reset. Both paths end in logEvent, which forwards to the application's shared
 * Firebase Analytics instance. The remaining helpers write single values to default shared
 * preferences and change the locale of the held context's resources.
 */
package lanvitec;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.bramerel.sharekit.MakerApplication;

import java.util.Calendar;
import java.util.Locale;

public class AdRevenueTracker {
    public Context context;
    public Calendar cal = Calendar.getInstance();

    public AdRevenueTracker(Context context) {
        this.context = context;
    }

    // Revenue is accumulated and only reported once it reaches 0.01.
    public void trackAdRevenue(AdValue adValue) {
        SharedPreferences.Editor sEditor = MakerApplication.defaultPrefs.edit();
        // Converts micros to currency units: for example, 4500 micros becomes 0.0045.
        double revenue = adValue.getValueMicros() / 1000000.0;
        // Adds this impression to the cached remainder. For example, a cached 0.0070 plus 0.0045
        // gives 0.0115, which is reported whole while the cache returns to 0. The sum is cast to
        // float because that is the type preferences store.
        float CurrentRevenue = (float) (MakerApplication.defaultPrefs.getFloat("TroasCache", 0.0f) + revenue);
        if (CurrentRevenue >= 0.01) {
            logDailyRevenue(CurrentRevenue);
            sEditor.putFloat("TroasCache", 0.0f);
        } else {
            sEditor.putFloat("TroasCache", CurrentRevenue);
        }
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediately following paid event already reads the new cache value.
        sEditor.apply();
    }

    public final void logDailyRevenue(float revenue) {
        Bundle bundle = new Bundle();
        // The reported amount is the whole accumulated total and is labelled USD whatever the ad's
        // own currency code.
        bundle.putDouble("value", revenue);
        bundle.putString("currency", "USD");
        logEvent("Daily_Ads_Revenue", bundle);
        Log.e("revenue", "LogTroasFirebaseAdRevenueEvent Daily_Ads_Revenue :" + bundle);
    }

    public void logPaidImpression(AdValue ad,String adUnitId) {
        Bundle bundle = new Bundle();
        // Unlike the daily event, this one carries only this single impression's value, together
        // with the ad's own currency code and precision type.
        bundle.putDouble("value", ad.getValueMicros() / 1000000.0);
        bundle.putString("currency", ad.getCurrencyCode());
        bundle.putString("precision", String.valueOf(ad.getPrecisionType()));
        bundle.putString("adunitid", adUnitId);
        bundle.putString("network", "Admob");

        Log.e("revenue", "Daily_Ads_Revenue paid_ad_impression :" + bundle);
        logEvent("paid_ad_impression", bundle);

    }

    public final void logEvent(String name, Bundle bundle) {
        MakerApplication.firebaseAnalytics.logEvent(name, bundle);
    }
    public void saveBoolean(String key, boolean value, Context context) {
        // Each save opens its own editor on the default preferences of the context argument, not
        // on the held context.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void saveInt(String key, Integer value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void saveString(String key, String value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setLocale(String lang) {
        Locale myLocale;
        myLocale = new Locale(lang);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Changes the shared Configuration of the held context's resources, so only resource
        // lookups made after this call use the new language.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }





}
