/*
 * Holds two scale animations that are loaded from resources when the object is constructed. It
 * also offers helpers that each write one value to the default shared preferences of a passed
 * context, and one that switches the locale of a passed context's resources. The preference and
 * locale helpers use their context argument rather than the stored one.
 */
package lanvitec;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Locale;

import com.bramerel.sharekit.R;

public class AppSettings {
    public Context context;
    public Animation scaleUpAnim,scaleDownAnim;

    public AppSettings(Context context) {
        this.context = context;
        // Loaded once here so callers can reuse the same Animation objects instead of loading them
        // on every use.
        this.scaleUpAnim = AnimationUtils.loadAnimation(context, R.anim.scale_up);
        this.scaleDownAnim = AnimationUtils.loadAnimation(context, R.anim.scale_down);
    }

    public void saveBoolean(String key, boolean value, Context context) {
        // Opens a fresh editor per call; apply updates memory immediately and persists
        // asynchronously.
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

    /**
     * lang is passed straight to new Locale, so a language code such as "fr" is expected; the new
     * configuration affects later resource lookups through this context's Resources.
     */
    public void setLocale(Context context, String lang) {
        Locale myLocale;
        myLocale = new Locale(lang);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

}
