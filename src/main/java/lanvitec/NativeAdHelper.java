/*
 * Loads AdMob native ads and places them into layouts. refreshAd inflates an empty ad_unified view
 * into the container at once. On load it either shows the ad there ("original") or keeps the ad
 * and view for showInlineAd ("showLang2Native"), and it attaches a paid-event listener that
 * forwards to AdRevenueTracker. loadAdAndFlag only stores the ad as dialogAd for showDialogAd,
 * while loadAd2 appends a newly populated view to the container. Every loader checks the network
 * first and sends clicks to the AdClickListener; only the four-argument constructor sets the
 * container and tracker that refreshAd, showAd and loadAd2 need.
 */
package lanvitec;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.bramerel.sharekit.R;

public class NativeAdHelper {

    public Context context;
    public LinearLayout container;
    public String adUnitId;
    public AdClickListener listener;
    /**
     * Set true when a loadAdAndFlag load succeeds and false when one fails; loadAdAndFlag returns
     * it.
     */
    public boolean adLoaded;

    /**
     * languageAd and inlineAd end up holding the same ad in "original" mode, while lang2Ad waits
     * from "showLang2Native" mode until showInlineAd.
     */
    public NativeAd lang2Ad,languageAd,inlineAd;
    /**
     * The view refreshAd inflated for lang2Ad; showInlineAd fills it and moves it to another
     * layout.
     */
    public NativeAdView lang2AdView;
    /**
     * Created only by this constructor; refreshAd's paid-event listener calls it.
     */
    public AdRevenueTracker revenueTracker;

    public NativeAdHelper(Context context, LinearLayout container, String adUnitId, AdClickListener listener) {
        this.context = context;
        this.container = container;
        this.adUnitId = adUnitId;
        this.listener = listener;

        revenueTracker = new AdRevenueTracker(context);

        // Initialization starts on every construction and its completion callback does nothing, so
        // loads are not held back until it finishes.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


    }

    /**
     * Filled by loadAdAndFlag and read by showDialogAd, which needs it to be non-null.
     */
    public NativeAd dialogAd;
    public void destroyDialogAd(){
        if (dialogAd != null){
            dialogAd.destroy();
            // Clearing the field after destroy makes repeated calls do nothing.
            dialogAd = null;
        }
    }
    public void showDialogAd(LinearLayout linearLayoutDialogAd){
        linearLayoutDialogAd.setVisibility(View.VISIBLE);
        // Inflated with a null parent, so it gets the target layout's default params when added.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified_dialog, null);
        populateDialogAdView(dialogAd, adView);
        // Existing children are not removed, so each call adds one more ad view.
        linearLayoutDialogAd.addView(adView);
    }

    public void showInlineAd(LinearLayout linearLayoutDialogAd){
        // Does nothing until refreshAd in "showLang2Native" mode has loaded lang2Ad and stored its
        // view.
        if (lang2Ad != null){
            // Fills the stored, still empty view with lang2Ad's assets before it is moved.
            populateAdView(lang2Ad, lang2AdView, com.mbridge.msdk.foundation.same.a_2.v);
            linearLayoutDialogAd.setVisibility(View.VISIBLE);
            linearLayoutDialogAd.setBackgroundResource(R.drawable.shape_roundedwhite);
            linearLayoutDialogAd.removeAllViews();
            // The view may still sit in the container refreshAd put it in.
            if (lang2AdView.getParent() != null) {
                ((ViewGroup) lang2AdView.getParent()).removeView(lang2AdView);
            }
            linearLayoutDialogAd.addView(lang2AdView);
        }


    }
    /**
     * Scans every network the system reports and returns true at the first one in CONNECTED state;
     * a missing ConnectivityManager, a null array or any exception counts as offline.
     */
    public boolean isNetworkConnected() {
        boolean isConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    for (int i = 0; i < allNetworkInfo.length; i++) {
                        if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            isConnected = true;
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return isConnected;
    }


    // The scale argument is not used; the media view always takes a third of the screen height.
    public void populateAdView(NativeAd nativeAd, NativeAdView adView, float scale) {
        NativeAd.Image icon;

        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // The callback only calls the default onVideoEnd, so it adds no behaviour.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        int height = context.getResources().getDisplayMetrics().heightPixels;
        MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // For example, a 2400-pixel-tall screen gives the media view a height of 800 pixels.
        params.height = (int) (height / 3f);
        mediaView.setLayoutParams(params);
        adView.setMediaView(mediaView);
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
        View closeAdPopup = adView.findViewById(R.id.close_ad_popup);
        // INVISIBLE hides the close button but keeps its space in the layout.
        closeAdPopup.setVisibility(View.INVISIBLE);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // The icon is optional in a native ad. GONE frees its space when the icon is missing, and
        // VISIBLE restores it when a view is filled again.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        }
        else {
            icon = nativeAd.getIcon();
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Called after all asset views are set so the ad is bound to those views.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Follows the same steps as populateAdView against the _dialog view IDs, with a quarter-height
     * media view and no close-button handling.
     */
    public void populateDialogAdView(NativeAd nativeAd, NativeAdView adView) {
        NativeAd.Image icon;

        VideoController vc = nativeAd.getMediaContent().getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        int height = context.getResources().getDisplayMetrics().heightPixels;
        MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image_dialog);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // For example, 2400 pixels of screen height gives 600 pixels.
        params.height = (int) (height / 4f);
        mediaView.setLayoutParams(params);
        adView.setMediaView(mediaView);
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline_dialog));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        }
        else {
            icon = nativeAd.getIcon();
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeAd);

    }


    /**
     * Leaves container and revenueTracker null, so only loadAdAndFlag, showDialogAd and
     * showInlineAd work with this constructor.
     */
    public NativeAdHelper(Context context, String adUnitId, AdClickListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


    }

    /**
     * On load, appends a populated ad_unified view to the container without clearing it. On
     * failure it starts a new load with scale 2, and each new load checks the network again.
     */
    public void loadAd2(float scale) {
        if (isNetworkConnected()) {
            AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    // Show the ad.

                    NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified, null);
                    populateAdView(nativeAd, adView, scale);
                    container.setVisibility(View.VISIBLE);
                    container.setBackgroundResource(R.drawable.shape_roundedwhite);
                    container.addView(adView);

                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            // Video assets start muted; these options apply to every ad this loader returns.
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);


            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    listener.setAdClick("adclicked");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    loadAd2(2f);
                }
            }).build();
            // Returns at once; the load and click callbacks above run later.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    // Returns the flag as it stands when called; the load itself finishes asynchronously.
    public boolean loadAdAndFlag() {
        if (isNetworkConnected()) {
            AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    // Only records the ad; nothing is displayed until showDialogAd.
                    adLoaded = true;
                    dialogAd = nativeAd;
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    listener.setAdClick("adclicked");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Clears the flag and starts a new load; the nested call's return value is
                    // ignored.
                    adLoaded = false;
                    loadAdAndFlag();
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        // On a first call this is normally still false, because the callbacks have not run yet. It
        // is true only when an earlier load already succeeded.
        return adLoaded;

    }
    /**
     * mode decides what happens on load: "original" shows the ad now, "showLang2Native" stores it
     * for showInlineAd, and any other value leaves it unused but still attaches the paid listener.
     */
    public void refreshAd(String mode) {
        if (isNetworkConnected()) {
            // The empty view replaces the container's children before loading; showAd later fills
            // this same view, or it is kept as lang2AdView.
            NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified, null);
            container.removeAllViews();
            container.addView(adView);
            AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    // Show the ad.

                    switch (mode){
                        case "original":
                            languageAd = nativeAd;
                            Log.e("TAG", "onNativeAdLoaded if refreshAd_language ids: " +adUnitId+" "+mode);
                            // showAd destroys the dialog ad and any earlier inline ad before
                            // showing this one.
                            showAd(languageAd, adView);
                            break;
                        case "showLang2Native":
                            Log.e("TAG", "showlang2Native ids: " + adUnitId+" "+mode);
                            lang2Ad = nativeAd;
                            lang2AdView = adView;
                            break;
                    }

                    // Each paid impression is logged by itself and also added to the TroasCache
                    // running total.
                    nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(@NonNull AdValue adValue) {
                            revenueTracker.logPaidImpression(adValue,adUnitId);
                            revenueTracker.trackAdRevenue(adValue);
                        }
                    });

                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);


            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    listener.setAdClick("adclicked");
                }
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * The dialog ad is destroyed before the inline ad is shown, and so is the previous inlineAd
     * it replaces.
     */
    public final void showAd(NativeAd nativeAd, NativeAdView adView) {
        destroyDialogAd();
        if (inlineAd != null) {
            inlineAd.destroy();
        }
        inlineAd = nativeAd;
        Log.e("TAG", inlineAd + " after " + inlineAd);
        populateAdView(inlineAd, adView, com.mbridge.msdk.foundation.same.a_2.v);
        container.setVisibility(View.VISIBLE);
        container.setBackgroundResource(R.drawable.shape_roundedwhite);
        // When the view already sits in the container, as it does when called from refreshAd,
        // removeAllViews detaches it so that the addView below does not find it with a parent.
        container.removeAllViews();
        container.addView(adView);

    }



}
