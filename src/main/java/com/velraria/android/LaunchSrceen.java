/*
 * Runs the app's start screen. The user picks an image from the gallery or the camera, the image
 * is checked to be decodable, and its path is passed to Second, with an interstitial ad shown over
 * it when one is loaded. While the static IsActivityRecreated is false, onCreate covers the screen
 * with adLoadingLayout and loads a full-screen ad. When that ad closes or fails to load,
 * cross-promo extras from the launch intent may open a full-screen promo dialog. Back handling
 * treats the visibility of layoutContainer and adLoadingLayout as state. Picker results arrive
 * through onActivityResult, then onImagesChosen, then verifyImagePath and ShowAd.
 */
package com.velraria.android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.velraria.android.fcm.AppInstalledReciever;

import lanvitec.LanviTecClient;
import lanvitec.NativeAdHelper;
import lanvitec.VersionResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Implements ImagePickerCallback so that both pickers can call setImagePickerCallback(this) and
 * deliver results to onImagesChosen or onError here.
 */
public class LaunchSrceen extends Activity implements View.OnClickListener, ImagePickerCallback {
    /**
     * Debounce flag for the gallery button. It is set on a tap and cleared by a runnable posted
     * 1000 ms later, so a second tap within that second is ignored.
     */
    public boolean isClicked = false;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Ad unit used only by setUpLoadingTimeAd for the full-screen ad shown while the loading
     * overlay is up.
     */
    public static String LOADING_FULLSCREEN_AD_ID = "YOUR_LOADING_INTERSTITIAL_AD_UNIT_ID";
    public int width;
    public String startAdUrl = "http://ads.example/BadgeAd/Android/startad.php?id=com.velraria.android";
    public int height;
    /**
     * Static, so it outlives the activity instance within the process. While it is false, onCreate
     * shows the loading ad. Every loading-ad listener outcome and onResume set it to true, and
     * both exit-dialog buttons set it back to false, so the next launch in the same process shows
     * the loading ad again.
     */
    public static boolean IsActivityRecreated;
    /**
     * Registered near the end of onCreate and unregistered in onDestroy. It stays null when
     * onCreate finishes early because the activity is not task root.
     */
    public AppInstalledReciever br;
    /**
     * While true, taps on the camera and gallery buttons return at once. Back handling clears it
     * when it hides layoutContainer.
     */
    public boolean IsNativeAdVisible = false;
    /**
     * Written only by the refreshAd_dialog listeners: true when either native ad type loads, false
     * when the load fails.
     */
    public boolean adloaded = false;
    /**
     * Request code for camera permissions.
     */
    public final static int PERMISSIONS_CAMARA = 101;
    /**
     * Request code for storage permissions.
     */
    public final static int PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery = 100;
    public Display display;
    public Button gallery, camera;
    public UnifiedNativeAd adviewNative;
    /**
     * Exactly one of adviewNative_dialog and adviewNativeContent_dialog is the latest loaded
     * dialog ad. isNativeInstall_dialog tells which one, because each listener sets the flag as it
     * stores its ad.
     */
    public NativeAppInstallAd adviewNative_dialog;
    public NativeContentAd adviewNativeContent_dialog;
    public NativeContentAd adviewNativeContent;
    /**
     * Full-screen overlay shown while the loading ad is pending. VISIBLE means the ad is still
     * expected. GONE means it closed or failed, or the user dismissed the overlay.
     */
    public RelativeLayout adLoadingLayout;
    public Animation animation;
    public ImageView image, popUpImageView, ad_close;
    public FrameLayout frameLayout;
    /**
     * layoutContainer is sized to half the screen width and the full height. When it is VISIBLE,
     * the back key closes it instead of opening the exit dialog.
     */
    public LinearLayout requestPopup, layoutContainer;
    public int currentapiVersion;
    /**
     * Non-cancelable progress dialog created by showDialog. It is reused by dismissDialog, so only
     * the most recently created dialog can be dismissed.
     */
    public ProgressDialog dialog;
    /**
     * mInterstitialAd is shown after an image is accepted and reloads itself on close.
     * mInterstitialAdloading is the one-time ad behind the loading overlay.
     */
    public InterstitialAd mInterstitialAd;
    public InterstitialAd mInterstitialAdloading;
    public AdRequest adRequest;
    public ImagePicker imagePicker;
    public CameraImagePicker cameraimagePicker;
    public String selectedImagePath;
    public boolean isNativeInstall = false;
    public boolean isNativeInstall_dialog = false;
    public Context context;
    /**
     * Set in onRestart when the loading ad is loaded but was never shown. onResume then shows it.
     */
    public boolean IsAdPaused;

    /**
     * Output path returned by the camera picker. It is saved under "picker_path" so that a
     * recreated activity can reinitialize a new CameraImagePicker in onActivityResult.
     */
    public String outputPath;
    public String TAG = "com.velraria.android";
    /**
     * Filled from intent extras. Only when both values are non-null is the promo dialog launched
     * and the package name stored.
     */
    public String appPackageNameFromFCM = null;
    public String appPackageUrlFromFCM = null;

    /**
     * Created in onCreate before any back handling can run. The boolean returned by loadAdAndFlag
     * decides whether the exit dialog embeds an ad.
     */
    public NativeAdHelper admobAdsObject = null;

    /**
     * The order is relied on elsewhere: index 0 is write, 1 is read and 2 is camera.
     * onRequestPermissionsResult reads grantResults by these same positions.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    public Paint glowPaint;


    /**
     * Fetches a version code through the Retrofit client without blocking onCreate. enqueue
     * returns at once and one of the callbacks runs later. A body that arrives is stored under
     * "fbOutDoingVersion" in the private "user" preferences.
     */
    private void LoadVersionFirebase() {
        Call<VersionResponse> call = LanviTecClient.getApi().getVersion();
        call.enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {

                // Only the success path stores the version, and it is written synchronously with
                // commit. A failure or an error status, which has no body, keeps the previously
                // stored value.
                if (response.body() == null) {
                    return;
                }
                SharedPreferences.Editor editor = context.getSharedPreferences("user", Activity.MODE_PRIVATE).edit();
                editor.putInt("fbOutDoingVersion", response.body().getVersionCode());
                editor.commit();
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                Log.w("AppVersion", "Firebase Version Failure");
            }
        });
    }

    /**
     * Dismisses the progress dialog, starts Second with the image path in the "imagepath" extra,
     * and only then shows the interstitial if it has finished loading. If it has not loaded, the
     * user simply arrives in Second without an ad.
     */
    private void ShowAd(String path) {
        dismissDialog();
        Intent i = new Intent(this, Second.class);
        i.putExtra("imagepath", path);
        startActivity(i);
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    /**
     * Opens the URL in any app that handles ACTION_VIEW. When no network reports CONNECTED, it
     * shows a toast instead. Any exception from startActivity, such as no matching app, is
     * swallowed and nothing happens.
     */
    private void actionView(String url) {
        if (isConnectedToInternet()) {
            try {
                Intent intenturl = new Intent(Intent.ACTION_VIEW);
                intenturl.setData(Uri.parse(url));
                startActivity(intenturl);
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a fresh CameraImagePicker on each call. pickImage returns the file path the capture
     * will be written to, and that path is kept in outputPath so it survives recreation.
     */
    private void cameraPicker() {
        cameraimagePicker = new CameraImagePicker(this);
        cameraimagePicker.setDebugglable(true);
        cameraimagePicker.setCacheLocation(200);
        cameraimagePicker.setImagePickerCallback(this);
        cameraimagePicker.shouldGenerateMetadata(true);
        cameraimagePicker.shouldGenerateThumbnails(true);
        outputPath = cameraimagePicker.pickImage();
    }


    /**
     * Always writes to the same file, temp.png, so each pick overwrites the last. An empty
     * newDirName writes straight into getFilesDir(). The path is returned even when copying
     * failed; the file is then deleted, and verifyImageHeightAndWidth rejects a missing file.
     */
    private String copyFileToInternalStorage(Uri uri, String newDirName) {
        File output;
        if (!newDirName.equals("")) {
            // mkdir creates only this one level, which is enough because getFilesDir() already
            // exists.
            File dir = new File(this.getFilesDir() + "/" + newDirName);
            if (!dir.exists()) {
                dir.mkdir();
            }
            output = new File(this.getFilesDir() + "/" + newDirName + "/" + "temp" + ".png");
        } else {
            output = new File(this.getFilesDir() + "/" + "temp" + ".png");
        }
        // try-with-resources closes both streams whether the copy succeeds or throws. An exception
        // leaves a partial file, which the catch then deletes.
        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(output)) {
            int read = 0;
            // The copy runs in 1024-byte chunks, and write uses only the count actually read. A
            // 2500-byte image goes out as 1024, 1024 and 452 bytes, then read returns -1 and the
            // loop ends.
            int bufferSize = 1024;
            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            output.delete();
        }
        return output.getPath();
    }

    /**
     * Before showDialog has ever run, dialog is null and the resulting exception is swallowed.
     * Callers can therefore call this unconditionally.
     */
    private void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Asks the PackageManager whether this app's package holds the permission. Only
     * PERMISSION_GRANTED counts as true.
     */
    private boolean hasPermission(String permission) {
        int result = getApplicationContext().getPackageManager().checkPermission(permission, getApplicationContext().getPackageName());
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Strictly greater than LOLLIPOP_MR1, so this is true from API 23 upward and false on API 22
     * and below.
     */
    private boolean isAboveLollipop() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the service or
     * the array is null, when nothing is connected, or when any exception is thrown.
     */
    private boolean isConnectedToInternet() {
        try {
            ConnectivityManager connectivity =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * Loads a native ad for the popup only when the device reports a connection. The loaded ad is
     * kept in adviewNative and its icon is placed in popUpImageView. A failed load calls this
     * method again, which issues a new request while a connection is still reported.
     */
    private void refreshAdPopUp() {
        if (isConnectedToInternet()) {
            AdLoader.Builder builder = new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID");

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    isNativeInstall = true;
                    Bitmap bitmap = null;

                    try {
                        // A missing icon falls back to the bundled drawable. An icon whose
                        // drawable is null leaves bitmap null, which clears the image view. A
                        // drawable that is not a BitmapDrawable throws on the cast and the catch
                        // uses the bundled drawable.
                        if (unifiedNativeAd.getIcon() != null){
                            if (unifiedNativeAd.getIcon().getDrawable() != null){
                                bitmap = ((BitmapDrawable) (unifiedNativeAd.getIcon()).getDrawable()).getBitmap();
                            }
                        }else {
                            bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_action_ads);
                        }
                    } catch (Exception e) {
                        bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_action_ads);
                    }
                    popUpImageView.setImageBitmap(bitmap);
                    adviewNative = unifiedNativeAd;
                }
            });
            // Video content in the native ad starts muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    refreshAdPopUp();
                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }

    }

    /**
     * Requests either an app-install ad or a content ad for the dialog, whichever the network
     * returns. Each listener records its ad and the type flag. Unlike refreshAdPopUp, it loads
     * without first checking connectivity and does not retry on failure.
     */
    private void refreshAd_dialog() {

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), "YOUR_NATIVE_AD_UNIT_ID");

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                adloaded = true;
                isNativeInstall_dialog = true;
                adviewNative_dialog = appInstallAd;
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                adloaded = true;
                isNativeInstall_dialog = false;
                adviewNativeContent_dialog = nativeContentAd;

            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adloaded = false;
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads the next ad into mInterstitialAd. It runs once from onCreate and again on every close,
     * so a fresh ad is ready for the next ShowAd.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Stretches the overlay to the screen height read in onCreate, then loads the full-screen ad.
     * Closing or failing hides the overlay and only then runs fcmNotificationProccessing, so the
     * promo dialog never appears underneath the loading ad.
     */
    private void setUpLoadingTimeAd() {
        adLoadingLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = adLoadingLayout.getLayoutParams();
        params.height = height;
        adLoadingLayout.setLayoutParams(params);

        mInterstitialAdloading = new InterstitialAd(this);
        mInterstitialAdloading.setAdUnitId(LOADING_FULLSCREEN_AD_ID);

        mInterstitialAdloading.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adLoadingLayout.setVisibility(View.GONE);
                IsActivityRecreated = true;
                IsAdPaused = false;
                fcmNotificationProccessing();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adLoadingLayout.setVisibility(View.GONE);
                IsActivityRecreated = true;
                IsAdPaused = false;
                fcmNotificationProccessing();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                IsActivityRecreated = true;
                try {
                    // The ad is shown only while the overlay is still visible. If back or onStop
                    // already hid it, the ad stays loaded, and onRestart and onResume can show it
                    // later through IsAdPaused.
                    if (mInterstitialAdloading != null && mInterstitialAdloading.isLoaded() && adLoadingLayout.getVisibility() == View.VISIBLE) {
                        mInterstitialAdloading.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adRequest = new AdRequest.Builder().build();

        mInterstitialAdloading.loadAd(adRequest);
    }

    /**
     * Non-cancelable, so it stays up until dismissDialog runs from ShowAd, onError or
     * onImagesChosen.
     */
    private void showDialog() {
        dialog = new ProgressDialog(this);
        dialog.setTitle("Downloading file");
        dialog.setMessage("please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * inJustDecodeBounds reads only the image header and allocates no pixels. A missing file,
     * caught as IOException, or an undecodable file leaves the dimensions not positive, so the
     * result is false.
     */
    private boolean verifyImageHeightAndWidth(String path) {
        boolean result = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (FileInputStream fis = new FileInputStream(path)) {
            BitmapFactory.decodeStream(fis, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (options.outWidth <= 0 || options.outHeight <= 0) {
            result = false;
        }
        return result;
    }

    /**
     * May be reached from the picker's callback, so both navigation and toasts are posted to the
     * UI thread. A null path gets the same toast as an undecodable image.
     */
    private void verifyImagePath(final String selectedImagePath) {
        if (selectedImagePath != null) {
            if (verifyImageHeightAndWidth(selectedImagePath)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowAd(selectedImagePath);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Image format not supported..", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Image format not supported..", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Both buttons reset IsActivityRecreated to false and finish this activity. Yes first opens a
     * store search. The dialog is cancelable, so back or an outside tap just closes it and the
     * user stays.
     */
    public void exitConfirmDialog(boolean showAd) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.PauseDialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_confirm_dialog_layout);
        // The layout is set after setContentView so that the dialog spans the full width and wraps
        // its content vertically.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        final TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                actionView("http://market.android.com/search?q=pub:Sample+Studio");
                IsActivityRecreated = false;
                finish();
            }
        });
        TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IsActivityRecreated = false;
                finish();
            }
        });

        LinearLayout layout_dialog = (LinearLayout) dialog.findViewById(R.id.layoutContainer_dialog);

        if (showAd) {
            admobAdsObject.showDialogAd(layout_dialog);
        }

        dialog.show();
    }


    /**
     * Reads the promo extras from the intent that launched this activity. Only when both the
     * package name and the banner URL are present does it show the dialog and store the package
     * name in the cross-promo preferences.
     */
    public void fcmNotificationProccessing() {
        Intent intentFCM = getIntent();
        if (intentFCM != null) {
            appPackageNameFromFCM = intentFCM.getStringExtra(AppUtils.APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intentFCM.getStringExtra(AppUtils.APP_BANNER_URL);

            if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {
                launchFCMDialog();
                SharedPreferences pref = getApplicationContext().getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("appPackageNameFromFCM", appPackageNameFromFCM);
                editor.apply();
            }
        }
        Log.d("onCreate", "appPackageUrlFromFCM: " + appPackageNameFromFCM);
    }

    /**
     * Full-screen promo dialog whose image is screen height tall and one tenth narrower. For a
     * height of 1920, the width is 1920 - 192 = 1728, and Picasso resizes the banner to 1728 x
     * 1920.
     */
    public void launchFCMDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.FCMDialogAnimation;
        dialog.setContentView(R.layout.launch_fcm_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // This later setCancelable(true) overrides the earlier false, so back can dismiss the
        // dialog.
        dialog.setCancelable(true);
        final ImageView ad_close = dialog.findViewById(R.id.ad_close);
        ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        FrameLayout frameLayout = dialog.findViewById(R.id.layoutContainer_dialog);
        frameLayout.setVisibility(View.VISIBLE);

        ImageView image = (ImageView) frameLayout.findViewById(R.id.image);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = height - (height / 10);
        image.getLayoutParams().height = height;

        try {
            if (appPackageUrlFromFCM != null) {
                RequestCreator request = Picasso.with(this).load(appPackageUrlFromFCM);
                request.resize(height - (height / 10), height);
                request.placeholder(R.drawable.progress_animation);
                request.error(R.drawable.error);
                // NO_CACHE and NO_STORE make Picasso skip its memory cache both when reading and
                // when writing, so the banner is fetched again each time.
                request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                // The close button is made visible when loading ends, on success and on error
                // alike.
                request.into(image, new com.squareup.picasso.Callback() {
                    @Override
                    public void onError() {
                        ad_close.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess() {
                        ad_close.setVisibility(View.VISIBLE);
                    }
                });
            }

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageNameFromFCM)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();

                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, appPackageNameFromFCM);
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "clicked");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    /**
     * Only RESULT_OK opens the progress dialog and hands the intent to a picker. Either picker may
     * be null after recreation, so it is rebuilt. The camera picker is also reinitialized with the
     * outputPath restored from saved state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {
            showDialog();
            // image picked from the gallery
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                if (imagePicker == null) {
                    imagePicker = new ImagePicker(this);
                    imagePicker.setImagePickerCallback(this);
                }
                imagePicker.submit(intent);
            // image captured with the camera
            } else if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                if (cameraimagePicker == null) {
                    cameraimagePicker = new CameraImagePicker(this);
                    cameraimagePicker.setImagePickerCallback(this);
                    cameraimagePicker.reinitialize(outputPath);
                }
                cameraimagePicker.submit(intent);
            }
        }
        // Request code 5 finishes this activity whatever the result code.
        if (requestCode == 5) {
            finish();
        }
    }

    /**
     * Branches on view state in order: an open popup is closed, a hidden overlay leads to the exit
     * dialog, and a visible overlay is hidden. The final else is reached only when adLoadingLayout
     * is INVISIBLE. Any exception is caught and printed.
     */
    @Override
    public void onBackPressed() {
        try {

            if (layoutContainer.getVisibility() == View.VISIBLE) {
                layoutContainer.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                IsNativeAdVisible = false;
            } else if (adLoadingLayout.getVisibility() == View.GONE) {
                // The result of admobAdsObject.loadAdAndFlag() decides whether the exit dialog shows an ad.
                exitConfirmDialog(admobAdsObject.loadAdAndFlag());
            } else if (adLoadingLayout.getVisibility() == View.VISIBLE) {
                adLoadingLayout.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Required by View.OnClickListener. The camera and gallery buttons use their own listeners set
     * in onCreate.
     */
    @Override
    public void onClick(View views) {
        if (IsNativeAdVisible) {
            return;
        }

        adLoadingLayout.getVisibility();
    }

    /**
     * Screen size and context must be set before setUpLoadingTimeAd and NativeAdHelper use them.
     * Everything after the isTaskRoot check is skipped when the activity is not task root,
     * including the interstitial, button listeners and receiver.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launchscreen);
        LoadVersionFirebase();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);

        display = getWindowManager().getDefaultDisplay();
        // Pixel size of the default display. It sizes the loading overlay, the centered popup
        // container and the promo image.
        height = display.getHeight();
        width = display.getWidth();
        context = LaunchSrceen.this;

        adLoadingLayout = (RelativeLayout) findViewById(R.id.ad_loading_layout);

        //Firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //AdMob
        admobAdsObject = new NativeAdHelper(context, "YOUR_EXIT_DIALOG_AD_UNIT_ID", clicked -> {
        });
        // Starts the helper's work. The return value is ignored here, and back handling calls this
        // again and uses the result.
        admobAdsObject.loadAdAndFlag();

        // The first launch in the process shows the loading ad, which later runs the promo check
        // itself. A recreated process-wide state with no saved bundle runs the promo check at
        // once. A true recreation does neither.
        if (!IsActivityRecreated) {
            setUpLoadingTimeAd();
        } else if (savedInstanceState == null) {
            // A new launch, not a recreation, may come from a promo notification.
            fcmNotificationProccessing();
        }

        imagePicker = new ImagePicker(this);
        imagePicker.setImagePickerCallback(this);
        currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // When finishing here, br stays null, so onDestroy skips unregistering.
        if (!isTaskRoot()) {
            finish();
            return;
        }


        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
            }
        };
        mInterstitialAd.setAdListener(adListener);
        requestNewInterstitial();
        refreshAd_dialog();

        camera = (Button) findViewById(R.id.btnCamera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (IsNativeAdVisible) {
                    return;
                }

                // All three permissions, camera included, are needed before either picker opens.
                if (hasPermission(PERMISSIONS_STORAGE[0]) && hasPermission(PERMISSIONS_STORAGE[1]) && hasPermission(PERMISSIONS_STORAGE[2])) {
                    cameraPicker();
                } else {
                    ActivityCompat.requestPermissions(LaunchSrceen.this, PERMISSIONS_STORAGE, PERMISSIONS_CAMARA);
                }
            }
        });

        gallery = (Button) findViewById(R.id.btnGallery);
        gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The flag is set before the IsNativeAdVisible and permission checks, so even a
                // blocked tap starts the one-second lockout.
                if (isClicked) {
                    return;
                } else {
                    isClicked = true;
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClicked = false;
                        }
                    }, 1000L);
                }

                if (IsNativeAdVisible) {
                    return;
                }
                // The gallery also requires all three permissions, camera included, before the
                // picker opens.
                if (hasPermission(PERMISSIONS_STORAGE[0]) && hasPermission(PERMISSIONS_STORAGE[1]) && hasPermission(PERMISSIONS_STORAGE[2])) {
                    imagePicker.pickImage();
                } else {
                    ActivityCompat.requestPermissions(LaunchSrceen.this, PERMISSIONS_STORAGE, PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery);
                }
            }
        });

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");


        frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
        popUpImageView = (ImageView) findViewById(R.id.popUpImageView);

        Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        LinearLayout.LayoutParams popUpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup image is a square at 90% of the launcher icon's width, cast to int. A
        // 192-pixel icon gives 172 because 172.8 is truncated.
        popUpParams.width = (int) (bmp1.getWidth() * 0.9);
        popUpParams.height = (int) (bmp1.getWidth() * 0.9);

        popUpImageView.setLayoutParams(popUpParams);
        // Centered container at half the width and the full height. A 1080 x 1920 screen gives 540
        // x 1920.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(width / 2, height);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutContainer.setLayoutParams(containerParams);

        // INVISIBLE rather than GONE. It is not VISIBLE, so back falls through to the overlay
        // checks.
        layoutContainer.setVisibility(View.INVISIBLE);
        animation.setRepeatCount(Animation.INFINITE);

        refreshAdPopUp();
        br = new AppInstalledReciever();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        // Package broadcasts carry a package: URI, so the filter needs this data scheme to match
        // them.
        filter.addDataScheme("package");
        registerReceiver(br, filter);

    }

    /**
     * Picker failure: closes the progress dialog and shows the picker's message as a long toast.
     */
    @Override
    public void onError(String arg0) {
        dismissDialog();
        Toast.makeText(this, arg0, Toast.LENGTH_LONG).show();
    }

    /**
     * Only the first chosen image is used. An empty list throws on get(0), and the outer catch
     * shows the generic toast. From Android 10 onward the content is copied into private storage,
     * and the path of that copy is checked instead of the original path.
     */
    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        try {
            dismissDialog();
            Uri selectedImage = Uri.parse(list.get(0).getQueryUri());
            String imagePath = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //private directory path
                    imagePath = copyFileToInternalStorage(selectedImage, "ImagePicScope");
                } else {
                    imagePath = list.get(0).getOriginalPath();
                }
                verifyImagePath(imagePath);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Unsupported file.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            dismissDialog();
            Toast.makeText(this, "image format not supported", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Acts only on the first back event, where the repeat count is 0, so holding the key does not
     * reopen dialogs. The popup branch clears frameLayout and requests a new popup ad. Every path
     * returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (layoutContainer.getVisibility() == View.VISIBLE) {
                frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                IsNativeAdVisible = false;
                refreshAdPopUp();

                return false;
            } else if (adLoadingLayout.getVisibility() == View.GONE) {
                exitConfirmDialog(admobAdsObject.loadAdAndFlag());
            } else {
                adLoadingLayout.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Runs when an already-running instance receives a new intent. setIntent is not called, so
     * getIntent() still returns the launch intent. The promo fields are overwritten, even with
     * null, whenever extras exist.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A "test type" message only shows its text as a toast and then continues to the promo
            // checks.
            if (extras.containsKey("type")
                    && extras.getString("type").equals("test type"))
                Toast.makeText(this, extras.getString("message"),
                        Toast.LENGTH_SHORT).show();

            appPackageNameFromFCM = intent.getStringExtra(AppUtils.APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intent.getStringExtra(AppUtils.APP_BANNER_URL);
            Log.d("onNewIntent", "appPackageNameFromFCM: " + appPackageNameFromFCM);

            if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("appPackageNameFromFCM", appPackageNameFromFCM);
                editor.apply();
                launchFCMDialog();
            }
        }

    }

    /**
     * Each branch checks the grant that matches PERMISSIONS_STORAGE order: index 1, read, for the
     * gallery and index 2, camera, for the camera. An empty result array, as from a cancelled
     * request, shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode)
        {
            case PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery : {
                if (grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    imagePicker.pickImage();
                } else {
                    Toast.makeText(this, "To move forward please grant permissions.", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case PERMISSIONS_CAMARA : {
                // grantResults[2] is CAMERA, the one the camera picker needs.
                if (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    cameraPicker();
                } else {
                    Toast.makeText(this, "To move forward please grant permissions.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * A loading ad that loaded but was never shown, for example because the overlay was hidden
     * first, is flagged here for onResume to show.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (mInterstitialAdloading != null && mInterstitialAdloading.isLoaded()) {
            IsAdPaused = true;
        }
    }

    /**
     * The picker path is restored before super so that it is set before any later onActivityResult
     * needs it.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("picker_path")) {
            outputPath = savedInstanceState.getString("picker_path");
        }
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Shows the deferred loading ad and marks the session so that a recreation skips the loading
     * ad.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (IsAdPaused) {
            if (mInterstitialAdloading != null && mInterstitialAdloading.isLoaded()) {
                mInterstitialAdloading.show();
                IsActivityRecreated = true;
            }
        }

    }

    /**
     * outputPath may be null when the camera was never used. The bundle then stores null and
     * restore sets outputPath to null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("picker_path", outputPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * Hiding the overlay on stop means a loading ad that finishes afterwards is not shown by
     * onAdLoaded. The IsAdPaused path in onRestart and onResume covers it instead.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            adLoadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The install receiver registered in onCreate lives as long as this activity.
        if (br != null) {
            unregisterReceiver(br);
        }
        super.onDestroy();
    }

}
