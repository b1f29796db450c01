/*
 * Keeps track of the current activity and shows an AdMob app-open ad when the app comes back to
 * the foreground after a home-button press. onCreate connects three sources. Activity lifecycle
 * callbacks record currentActivity, the process lifecycle observer calls onMoveToForeground, and a
 * HomeWatcher listener sets the static homeClicked flag. onMoveToForeground consumes that flag
 * and, when the preference and config flags allow it, asks AppOpenAdManager to show an ad. The
 * manager loads ads lazily: a show request that finds no fresh ad starts a load, so the ad is
 * ready for a later return, and a shown ad covers a full-screen loading dialog stored on the
 * application.
 */
package com.bramerel.sharekit;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

import lanvitec.AppSettings;
import lanvitec.LanviTecConfig;
import homewatcher.HomeListener;
import homewatcher.HomeWatcher;

public class MakerApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static MakerApplication instance;
    /**
     * The callbacks below only overwrite this on start and resume, so it can still point at an
     * activity that has since stopped.
     */
    public Activity currentActivity;
    /**
     * Set by the home listener and cleared by onMoveToForeground, so one home press allows at most
     * one ad attempt.
     */
    public static boolean homeClicked;
    public static FirebaseAnalytics firebaseAnalytics;

    public SharedPreferences prefs;
    public static SharedPreferences defaultPrefs;
    public AppOpenAdManager appOpenAdManager;
    /**
     * Replaced on every showLoadingAdDialog call. The delayed show in showAd and both dismissal
     * callbacks read this field rather than a local copy.
     */
    public Dialog adLoadingDialog;


    /**
     * showAd calls this when it gives up because no ad is loaded, and when a shown ad is dismissed
     * or fails to show. The already-showing path and a skipped delayed show do not call it.
     */
    public interface AdCompleteCallback {

        void onComplete();
    }

    public void showLoadingAdDialog() {
        Log.d("AppOpenAdManager", "showLoadingAdDialog");
        // The dialog is tied to currentActivity, so that field must hold a live activity when this
        // runs.
        adLoadingDialog = new Dialog(currentActivity, R.style.AppTheme);
        try {
            adLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        adLoadingDialog.setContentView(R.layout.ad_loading);
        adLoadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back can close the dialog, and the delayed runnable in showAd then skips the ad.
        adLoadingDialog.setCancelable(true);
        adLoadingDialog.show();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        instance = this;
        this.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // A missing key reads as "1", so ads are on by default; with any other value no manager is
        // created here.
        if ("1".equals(prefs.getString("openAd", "1"))) {
            appOpenAdManager = new AppOpenAdManager();
            Log.d("AppHomeClick", "onCreate: resumead ");
        }
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setListener(new HomeListener() {
            @Override
            public void onHomePressed() {
                Log.d("AppHomeClick", "onHomePressed");
                homeClicked = true;
            }

            @Override
            public void onHomeLongPressed() {
                Log.d("AppHomeClick", "onHomeLongPressed");
            }
        });
        mHomeWatcher.start();
    }

    // Shows the app open ad when the app returns to the foreground after the home button was pressed.
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        Log.e("TAG", "SHOW_OPEN_AD " + LanviTecConfig.promoEnabled);
        Log.e("TAG", "FULL_SCREEN_AD_SHOWNing " + LanviTecConfig.isEnabled);
        Log.e("TAG", "isHomeClicked " + MakerApplication.homeClicked);
        // Example: home pressed, then return with isEnabled false, promoEnabled true and openAd
        // "1" leads to showAdIfAvailable on currentActivity.
        if (homeClicked) {
            // An ad is attempted only while LanviTecConfig.isEnabled is false and
            // LanviTecConfig.promoEnabled is true.
            if (!LanviTecConfig.isEnabled) {
                if (LanviTecConfig.promoEnabled) {
                    Log.e("AppOpenAd", "onClick: in lifecycle gallery opend");
                    String openAd = prefs.getString("openAd", "1");
                    Log.e("TAG", "Open Ad: " + openAd);
                    if (openAd.equalsIgnoreCase("1")) {
                        // A manager created here shows nothing this time; its first showAd finds
                        // no ad and starts the load.
                        if (appOpenAdManager != null)
                            appOpenAdManager.showAdIfAvailable(currentActivity);
                        else
                            appOpenAdManager = new AppOpenAdManager();
                    }
                }
            }
            // Cleared on every path through this branch, whether or not an ad was attempted.
            homeClicked = false;
        } else {
            Log.e("TAG", "No Open Ad");
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Both start and resume update the field, so it follows whichever activity came forward
        // last.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    public class AppOpenAdManager {

        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowing = false;
        /**
         * Zero until the first successful load; isAdAvailable checks appOpenAd before this is
         * used.
         */
        public long loadTime = 0;
        public AppSettings consentManager;

        public AppOpenAdManager() {
            consentManager = new AppSettings(getApplicationContext());
        }

        public final void loadAd(Context context) {

            // Prevents a second concurrent load and reloading while a fresh ad is still held.
            if (isLoading || isAdAvailable()) {
                return;
            }
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request,
                    2,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // isLoading is reset in both callbacks, so a failed load does not
                            // block later attempts.
                            appOpenAd = ad;
                            isLoading = false;
                            // The load timestamp drives the four-hour expiry in isAdAvailable.
                            loadTime = (new Date()).getTime();
                            appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(@NonNull AdValue adValue) {
                                }
                            });
                            Log.e("TAG", "App Open Ad: onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoading = false;
                            Log.e("TAG", "App Open Ad: onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }

        // A loaded ad is only used for four hours.
        public final boolean isAdAvailable() {
            return appOpenAd != null && isLoadedWithin(4);
        }

        public final void showAdIfAvailable(@NonNull Activity activity) {
            showAd(
                    activity,
                    () -> {
                    });
        }

        public final void showAd(@NonNull Activity activity, @NonNull AdCompleteCallback callback) {

            // isShowing is true only from the delayed show until the ad is dismissed or fails to
            // show.
            if (isShowing) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }
            // The caller is told right away that no ad was shown, and the load started here only
            // benefits a later call.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                callback.onComplete();
                loadAd(activity);
                return;
            }

            // The dialog must be up before the delayed runnable runs, because that runnable skips
            // the ad if the dialog is no longer showing.
            showLoadingAdDialog();
            Log.d("AppOpenAdManager", "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad means each loaded ad is shown at most once; the
                            // loadAd below fetches its replacement.
                            appOpenAd = null;
                            isShowing = false;
                            if (adLoadingDialog != null)
                                if (adLoadingDialog.isShowing())
                                    adLoadingDialog.dismiss();
                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                            callback.onComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            // Failure is handled the same way as dismissal, so callers see a
                            // single completion either way.
                            appOpenAd = null;
                            isShowing = false;
                            if (adLoadingDialog != null)
                                if (adLoadingDialog.isShowing())
                                    adLoadingDialog.dismiss();
                            Log.d(
                                    "AppOpenAdManager",
                                    "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            callback.onComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });
            // Show the ad after the loading dialog has been visible for a second.
            final Handler adHandler = new Handler(Looper.getMainLooper());
            // Runs on the main looper; the ad shown is whatever appOpenAd holds when the 1000 ms
            // delay ends. A cancelled loading dialog or a finishing activity gets no ad; it stays
            // for the next return.
            adHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing() || !adLoadingDialog.isShowing()) {
                        return;
                    }
                    isShowing = true;
                    appOpenAd.show(activity);
                }
            }, 1000);
        }

        /**
         * Example: with numHours 4 the limit is 14,400,000 ms. An ad loaded 14,399,999 ms ago
         * passes, while one loaded exactly 14,400,000 ms ago does not, because the comparison is
         * strict.
         */
        public final boolean isLoadedWithin(long numHours) {

            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;

            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }
    }
}
