/*
 * Runs the landscape, full-screen launch screen: it gathers ad consent through the User Messaging
 * Platform, then starts the Mobile Ads SDK and a launch-ad flow chosen by the stored "launchad"
 * value, with a countdown that moves on to the language list when no ad answers in time. The
 * camera and gallery buttons pass through permission checks that differ by API level, hand the
 * image to a picker, check its size and open Second with its path. Shared fields connect the
 * parts: countdownStart and loadingdialog link ad callbacks to the timer, adClicked carries a
 * native-ad click into onResume, and outputPath keeps the camera file across recreation. The
 * activity also shows terms, exit, language and cross-promotion dialogs and loads a splash banner.
 */
package com.velraria.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.velraria.android.adapters.LanguageAdapter;
import com.velraria.android.adapters.ListPopupWindowAdapter;
import com.velraria.android.fcm.AppInstalledReciever;
import com.velraria.android.openad.AppOpenAdSplash;
import com.velraria.android.openad.OpenAdClassBacks;

import lanvitec.AdClickListener;
import lanvitec.AdRevenueTracker;
import lanvitec.AppSettings;
import lanvitec.LanviTecClient;
import lanvitec.LanviTecConfig;
import lanvitec.NativeAdHelper;
import lanvitec.RemoteConfigManager;
import lanvitec.VersionResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the callback target for the image picker, the app-open ad, view clicks and native-ad
 * clicks; setResult, dismissDialog1, setAdClick and onImagesChosen each feed back into the flows
 * started from onCreate.
 */
@SuppressWarnings({"deprecation", "JavaDoc", "WeakerAccess"})
public class LaunchScreen extends AppCompatActivity implements ImagePickerCallback, OpenAdClassBacks , View.OnClickListener,AdClickListener {

    // Runtime permission checked by the two requestRuntimePermission methods; it exists from API
    // 33, where it replaces the storage read permission for images.
    private static String READ_MEDIA_IMAGES = Manifest.permission.READ_MEDIA_IMAGES;
    // Request code for the camera path's storage request; a granted result opens the camera in
    // onRequestPermissionsResult, and openSettings reuses the same code for the settings screen.
    private static final int PERMISSIONS_CAMARA = 101;
    // Request code for the gallery path's storage request; a granted result opens the photo
    // picker.
    private static final int PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery = 100;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_PERMISSION_CAMERA = 111;
    Context context;
    ProgressDialog dialog;
    // The buttons check only entries 0 and 1 (write and read storage), and only on APIs below 29.
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private RemoteConfigManager remoteConifg;
    // Last status string passed to setResult by the app-open ad.
    public String getOpenAdResult;
    RadioButton lastbtn = null;
    // Screen size in pixels, read in onCreate; width sizes the settings popup and height sizes the
    // cross-promotion image.
    int height, width;
    // Set to "camera" or "imageclick" by the button pressed, so the Dexter grant callback knows
    // which picker to open.
    String pickedImage = "";
    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // File path returned by cameraPicker; it is saved in the instance state so a recreated
    // activity can still rebuild the camera picker in onActivityResult.
    String outputPath;
    String selectedImagePath;
    // Full-screen "Loading ad" dialog created by showLoadingAdDialog; ad, timer and language
    // callbacks null-check it before dismissing.
    Dialog loadingdialog;
    private ImagePicker imagePicker;
    private CameraImagePicker cameraimagePicker;
    SharedPreferences notificationprefs;
    // While true, onClick and the camera and gallery buttons ignore taps.
    private boolean IsNativeAdVisible = false;
    private static boolean IsActivityRecreated = false;
    private boolean isClicked = false;
    // Marker stored through setAdClick and read in onResume to reload the native ad that was
    // clicked; it is reset to "null" once handled.
    String adClicked = "null";
    // Cross-promotion package name and banner URL, taken from the launching or new intent's
    // extras.
    String appPackageNameFromFCM = null, appPackageUrlFromFCM = null;
    public static String APP_PACKAGE_NAME = "app_package_name";
    public static String APP_BANNER_URL = "app_banner_url";
    Display display;
    int currentapiVersion;
    private InterstitialAd mInterstitialAd;
    // Set true when the interstitial or app-open ad loads or fails; the next timer tick then
    // cancels the countdown, so its fallback does not run for that flow.
    public boolean countdownStart = false;
    // Set when the countdown runs out without an ad answering.
    public boolean countDownFinished = false;
    private AppSettings library;
    private SharedPreferences preferences;
    private String languageToLoad;
    private FirebaseAnalytics mFirebaseAnalytics;
    // Cached "launchad" value: "0" no launch ad, "1" interstitial, "2" app-open ad.
    String launchad;
    CountDownTimer countDownTimer;
    boolean showLangDialoOnce;
    private RelativeLayout rlSetting, adLoadingLayout;
    private AdRevenueTracker commonMethods;
    AlertDialog termsconditionalertDialog;
    // Native ad helper written by displayNativeAd, loadAdsWithTimer and onResume and read by the
    // exit dialog; each writer replaces it, so the last one decides which helper exitConfirmDialog
    // checks.
    private NativeAdHelper admobAdsObjectDialog = null;
    boolean cameraclick = false;
    // Helper for the second language-screen native ad, shown inline on the first language pick.
    NativeAdHelper admoblangObject2 = null;
    // True until the user picks a language; it gates both the one-time second language ad and the
    // Done button.
    private boolean onlangSelected = true;
    Button gallery, camera;
    AppBarLayout appBarLayout;
    LinearLayout nativeAdContainermain;
    LinearLayout nativeLayoutLanguageScreen;
    // Package-install receiver registered in onCreate and unregistered in onDestroy; it stays null
    // when onCreate returns early.
    private AppInstalledReciever br;
    public static String FCM_CROSS_PROMO_PREF = "fcm_cross_promo_pref";
    LinearLayout langLay;
    // Both flags are flipped with getAndSet, so SDK initialization and the ad flow start at most
    // once even though the consent callbacks and the direct check in onCreate can each reach them.
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private final AtomicBoolean isAdsFlowStarted = new AtomicBoolean(false);
    public ConsentInformation consentInformation;
    AdView adView;
    FrameLayout banneradview;
    private AdRequest adRequest1;
    ShimmerFrameLayout shimmer_banner;

    // Starts the launch ad chosen by "launchad" (default "2"). "0" skips ads and goes straight to
    // the language step; "1" loads an interstitial and "2" builds an app-open ad, and each of
    // these two races startTimer's countdown. Any other value matches no case and starts nothing.
    private void IntestitialAdWithTimer() {

        launchad = preferences.getString("launchad", "2");
        Log.d("launchad", "IntestitialAdWithTimer:  "+launchad);
        switch (launchad) {

            case "0":

                setLanguageOnAdClosed();
                break;
            case "1":

                setAdmodAds();
                startTimer();
                break;

            case "2":

                // The app-open ad helper receives this activity as its callback target.
                new AppOpenAdSplash(getApplication(), this);
                startTimer();
                break;
        }

    }

    // Any RESULT_OK turns LanviTecConfig.promoEnabled back on after 500 ms. A camera result is
    // forwarded to the picker, which is rebuilt from the saved outputPath if the activity was
    // recreated while the camera app was open.
    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LanviTecConfig.promoEnabled=true;
                }
            },500);
            switch (requestCode) {

                case Picker.PICK_IMAGE_CAMERA:

                    // Null after recreation; reinitialize points the new picker at the file the
                    // camera wrote.
                    if (cameraimagePicker == null) {
                        cameraimagePicker = new CameraImagePicker(this);
                        cameraimagePicker.setImagePickerCallback(this);
                        cameraimagePicker.reinitialize(outputPath);
                    }
                    cameraimagePicker.submit(data);
                    break;

            }

        }
        // A result for request code 5 finishes the activity, whatever its result code.
        if (requestCode == 5) {
            finish();
        }
    }

    // Taps are dropped while a native ad is flagged visible or the ad loading overlay is shown.
    @Override
    public void onClick(final View v) {

        if (IsNativeAdVisible) {
            return;
        }
        if (adLoadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        v.getId();
    }

    // Order matters here: the task-root check ends duplicate launches before any consent, ad or
    // receiver work, and preferences must be set before loadBannerAdSplashscreen and the consent
    // callbacks read it. Consent has three ways into the ads: a failed update or a failed form
    // calls loadAdsWithTimer directly, and canRequestAds leads to initializeMobileAdsSdk, both in
    // the form callback and right after the request.
    @SuppressLint("HardwareIds")
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.launchscreen);

        // Landscape is requested here and again in every onResume.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
       display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        nativeAdContainermain = findViewById(R.id.nativeAdContainermain);
        nativeLayoutLanguageScreen = findViewById(R.id.nativeAdContainerlang);
        commonMethods = new AdRevenueTracker(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        notificationprefs = PreferenceManager.getDefaultSharedPreferences(LaunchScreen.this);
        imagePicker = new ImagePicker(this);
        imagePicker.setImagePickerCallback(this);
        currentapiVersion = Build.VERSION.SDK_INT;
        // A launch that lands on top of an existing task closes itself here, before preferences,
        // ads and the receiver are set up; onDestroy then finds br null.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // banner_splash defaults to "1", so the splash banner loads unless the setting turns it
        // off.
        if(preferences.getString("banner_splash","1").equals("1")){
            Log.d("1234", "loadBannerAdSplashscreen() is being called");
            loadBannerAdSplashscreen();
        }
        rlSetting = (RelativeLayout) findViewById(R.id.rl_setting);
        adLoadingLayout = findViewById(R.id.ad_loading_layout);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        remoteConifg = new RemoteConfigManager(this);
        remoteConifg.fetchRemoteConfig();
        library = new AppSettings(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The upper-cased MD5 hex of the device id is only written to the log.
        String deviceId = md5(android_id).toUpperCase();
        Log.v("HASH_ID", "is Admob Test Device ? " + deviceId);


        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Promotion stays off while consent is gathered; loadAdsWithTimer turns it back on.
        LanviTecConfig.promoEnabled = false;
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                (ConsentInformation.OnConsentInfoUpdateSuccessListener) () -> {
                    Log.e("TAGGDP", UserMessagingPlatform.getConsentInformation(this)+" infor");
                    Log.e("TAGGDP", consentInformation.getConsentStatus()+" consentstatus");
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            (ConsentForm.OnConsentFormDismissedListener) loadAndShowError -> {
                                if (loadAndShowError != null) {
                                    Log.e("TAGGDP", "error making");
                                    // Consent gathering failed.
                                    Log.e("TAGGDP", String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                    Log.d("CHECKTAG", "onCreate: LOADS AD CAALED1");

                                    // A failed consent form still starts the ad flow;
                                    // canRequestAds below may also lead there, and
                                    // isAdsFlowStarted lets only the first caller through.
                                    loadAdsWithTimer();
                                }

                                if (consentInformation.canRequestAds()) {
                                    Log.e("TAGGDP", "error making initializeMobileAdsSdk1");
                                    initializeMobileAdsSdk();
                                }
                            }
                    );
                },
                (ConsentInformation.OnConsentInfoUpdateFailureListener) requestConsentError -> {
                    Log.e("TAGGDP", "error making updatefailure");
                    Log.e("TAGGDP", String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                    Log.d("CHECKTAG", "onCreate: LOADS AD CAALED2");

                   loadAdsWithTimer();
                });


        // Uses consent stored from an earlier session, so returning users start ads without
        // waiting for the update.
        if (consentInformation.canRequestAds()) {
            Log.e("TAGGDP", "error making initializeMobileAdsSdk2");
            initializeMobileAdsSdk();
        }


        LoadVersionFirebase();

        camera = (Button) findViewById(R.id.btnCamera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (IsNativeAdVisible) {
                    return;
                }
                cameraclick = true;
                pickedImage = "camera";
                LanviTecConfig.promoEnabled=false;
                // API 30 and up opens the camera at once; API 29 asks Dexter for storage read and
                // continues in its grant callback; older APIs check both storage permissions,
                // which always pass on API 22 and below, and otherwise request them under
                // PERMISSIONS_CAMARA.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                    cameraPicker();

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissionGranted(LaunchScreen.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    if (hasPermission(PERMISSIONS_STORAGE[0]) && hasPermission(PERMISSIONS_STORAGE[1])) {
                        cameraPicker();

                    } else {
                        ActivityCompat.requestPermissions(LaunchScreen.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                PERMISSIONS_CAMARA
                        );
                    }
                }
            }

        });
        gallery = (Button) findViewById(R.id.btnGallery);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (IsNativeAdVisible) {
                    return;
                }
                LanviTecConfig.promoEnabled=false;
                pickedImage = "imageclick";

                // Same API split as the camera button, ending in the photo picker; a request on
                // older APIs returns under PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                    imagePickVisual();

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissionGranted(LaunchScreen.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {

                    if (hasPermission(PERMISSIONS_STORAGE[0]) && hasPermission(PERMISSIONS_STORAGE[1])) {
                        imagePickVisual();

                    } else {
                        ActivityCompat.requestPermissions(LaunchScreen.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery
                        );
                    }
                }
            }

        });

        final Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        LinearLayout.LayoutParams buttoparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Both sides take 90% of the launcher icon's width: a 192 px icon gives (int) 172.8 = 172
        // px.
        buttoparam.width = (int) (0.9 * originalBitmap.getWidth());
        buttoparam.height = (int) (.9 * originalBitmap.getWidth());


        controlPopupMenu();

        // Half the screen width by its full height, centered in the parent.
        final RelativeLayout.LayoutParams lytParams = new RelativeLayout.LayoutParams(width/2,height);
        lytParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // Shows the cross-promotion dialog when the launching intent carries both FCM extras.
        fcmNotificationProccessing();

        br = new AppInstalledReciever();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        // Package broadcasts carry package: URIs, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        registerReceiver(br, filter);

    }


    // On the first run the terms screen is shown, and its Start button later calls
    // IntestitialAdWithTimer; on later runs the launch ad starts at once. Native ads load
    // alongside. The exit-dialog helper is created last because displayNativeAd replaces
    // admobAdsObjectDialog, so a helper made earlier would be overwritten by the inline ones.
    private void loadAdsWithTimer() {
        Log.d("CHECK_WRONG", "loadAdsWithTimer: ");
        // The consent paths may each get here; only the first starts the ads.
        if (isAdsFlowStarted.getAndSet(true)) {
            return;
        }
        LanviTecConfig.promoEnabled = true;
        if (preferences.getBoolean("termsncondonce", true)) {
            showTermsAndCondtition();
        } else {
            IntestitialAdWithTimer();
        }
        // native_home and native_language default to "1" (on); native_exit_dialog defaults to "0"
        // (off).
        if (preferences.getString("native_home", "1").equals("1")) {
            displayNativeAd(nativeAdContainermain, "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_HOME");
            }
        if (preferences.getString("native_language", "1").equals("1")){
            displayNativeAd(nativeLayoutLanguageScreen, "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_LANGUAGE");
        }
        if (preferences.getString("native_exit_dialog", "0").equals("1")) {
            admobAdsObjectDialog = new NativeAdHelper(context, "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_EXIT_DIALOG",this);
            admobAdsObjectDialog.loadAdAndFlag();

        }
    }

    private void initializeMobileAdsSdk(){

            Log.e("TAGGDP", " initializeMobileAdsSdk");
            // getAndSet lets only the first caller initialize the SDK and start loadAdsWithTimer,
            // whether it comes from the consent callback or from the check right after the
            // request. The consent error paths call loadAdsWithTimer directly; its own flag keeps
            // them from starting the ads a second time.
            if (isMobileAdsInitializeCalled.getAndSet(true)) {
                Log.e("TAGGDP", " getAndSet");
                Log.d("CHECKTAG", "onCreate: LOADS AD CAALED3");

            } else {
                // Initialize the Mobile Ads SDK.
                MobileAds.initialize(this);

                Log.e("TAGGDP", " load Ads");
                Log.d("CHECKTAG", "onCreate: LOADS AD CAALED4");
                loadAdsWithTimer();
            }

    }


    // Returns the lowercase hex MD5 of the string's bytes in the platform default charset: 32
    // characters for the 16-byte digest, or "" when MD5 is unavailable. 0xFF & widens each signed
    // byte without sign extension, and short results are zero-padded: byte -1 gives "ff", and byte
    // 10 gives "a", padded to "0a".
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }


    // menu files

    private void controlPopupMenu(){
        // One popup serves the settings icon, with Privacy Policy at position 0 and Terms &
        // Conditions at position 1; the click switch relies on that order. Anchor, adapter and
        // listener are set on each tap just before show, and promotion is turned off before a page
        // opens in the browser.
        final ListPopupWindow window = new ListPopupWindow(getApplicationContext());
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_toolabr)));
        // A third of the screen width captured in onCreate; 2400 px gives 800 px.
        window.setWidth(width/3);
        window.setHeight(ListPopupWindow.WRAP_CONTENT);

        List<Menuitems> menulist = new ArrayList<>();

        menulist.add(new Menuitems("Privacy Policy",R.drawable.ic_policy));
        menulist.add(new Menuitems("Terms & Conditions",R.drawable.ic_terms_condition));

        final ListAdapter adapter = new ListPopupWindowAdapter(this, menulist);

        rlSetting.setOnClickListener(view -> {
            window.setAnchorView(view);
            window.setAdapter(adapter);
            window.setOnItemClickListener((parent, view1, position, id) -> {
                // The popup is closed before a page is opened, so it is not left showing on
                // return.
                if (window != null && window.isShowing())
                    window.dismiss();
                switch (position) {
                    case 0:
                        LanviTecConfig.promoEnabled = false;
                        openUrlInBrowser("https://samplestudio.example/p/privacy-policy.html");
                        break;

                    case 1:
                        LanviTecConfig.promoEnabled = false;
                        openUrlInBrowser("https://samplestudio.example/p/terms-and-conditions.html");
                        break;

                }

            });

            window.show();

        });
    }

    //NATIVE AD FUNCTION
    private void displayNativeAd(LinearLayout linearLayout, String adunitid) {
         // Binds two helpers to the same container: the given unit, refreshed with "original", and
         // the second language unit, refreshed with "showLang2Native". Both fields are replaced on
         // each call, so after loadAdsWithTimer admoblangObject2 belongs to the last container
         // loaded, which is the language one when native_language is on.
         admobAdsObjectDialog = new NativeAdHelper(context, linearLayout, adunitid,this);
        admobAdsObjectDialog.refreshAd("original");

        admoblangObject2 = new NativeAdHelper(context, linearLayout, "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_LANGUAGE_2",this);
            admoblangObject2.refreshAd("showLang2Native");

    }


    //EXIT DIALOG
    private void exitConfirmDialog() {
        // Builds a new exit dialog for each back press on the main screen; both buttons clear
        // IsActivityRecreated and finish, and "yes" first opens the store search in its market
        // link.
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_confirm_dialog_layout);

        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // Pinned to the top with offsets of 180 dp across and 100 dp down, converted to pixels: at
        // density 2.0 that is 360 px and 200 px.
        wmlp.gravity = Gravity.TOP ;
        wmlp.x = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());   //x position
        wmlp.y = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());   //y position
        dialog.getWindow().setAttributes(wmlp);




        final TextView yes = (TextView) dialog.findViewById(R.id.btnYes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionView("market://search?q=pub: Sample+Studio");
                IsActivityRecreated = false;
                finish();
            }
        });

        final TextView no = (TextView) dialog.findViewById(R.id.btnNo);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsActivityRecreated = false;


                finish();
            }
        });

        LinearLayout layoutContainerDialog = dialog.findViewById(R.id.layoutContainer_dialog);
        // Shows the exit ad only when the setting is on and the helper reports adLoaded; otherwise
        // the dialog opens without one.
        if (preferences.getString("native_exit_dialog", "0").equals("1")) {
            // Shows the exit ad loaded beforehand (loadAdsWithTimer, onResume); a helper made here
            // would have no ad yet.
            if (admobAdsObjectDialog != null && admobAdsObjectDialog.adLoaded)
            admobAdsObjectDialog.showDialogAd(layoutContainerDialog);
        }

        dialog.show();
    }

    private void actionView(String url) {
        // Opens url only while some network is connected; a failure to start the activity, such as
        // no app for a market: link, is caught and dropped.
        if (isConnectedToInternet()) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    private void openUrlInBrowser(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Checks that some app can handle the link before starting it, so a device without a
        // browser gets a toast instead of an ActivityNotFoundException.
        if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(browserIntent);
        } else {
            Toast.makeText(context, "No browser available to open the link", Toast.LENGTH_SHORT).show();
        }
    }

    //CHECK INTERNET FUNCTION
    private boolean isConnectedToInternet() {

        // True as soon as any reported network is CONNECTED; no networks, a null manager or any
        // exception give false. Only the connection state is checked, not whether a server can be
        // reached.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo info[] = connectivityManager.getAllNetworkInfo();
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

    // Stores the click marker that onResume acts on when the user comes back.
    @Override
    public void setAdClick(String isAdClicked) {
        this.adClicked = isAdClicked;
    }

    // Ends the launch-ad wait: closes the loading dialog, runs the language step, clears
    // privacy_start_clicked and hides the overlay. Dismissing a dialog whose window is already
    // detached throws IllegalArgumentException; it is logged so the remaining steps still run.
    @Override
    public void dismissDialog1() {
        if (loadingdialog != null && loadingdialog.isShowing()) {
            try {
                loadingdialog.dismiss();
            } catch (IllegalArgumentException e) {
                Log.e("LaunchScreen", "Error dismissing loadingdialog: " + e.getMessage());
            }
        }
        setLanguageOnAdClosed();
        library.saveBoolean("privacy_start_clicked", false, context);
        adLoadingLayout.setVisibility(View.GONE);
    }


    // The system photo picker needs no storage permission; its result arrives in launcher's
    // callback.
    private void imagePickVisual() {
        // Launch the photo picker for images only.
        launcher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }
    // Registered in a field initializer, so registration happens before the activity is started,
    // as registerForActivityResult requires.
    ActivityResultLauncher<PickVisualMediaRequest> launcher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri uri) {
                    // Callback is invoked after the user selects a media item or closes the
                    // photo picker.
                    if (uri == null) {
                        Toast.makeText(LaunchScreen.this, "No image Selected", Toast.LENGTH_SHORT).show();

                    } else {
                        // RealPathUtil turns the content URI into a file path for the size check.
                        selectedImagePath = RealPathUtil.getRealPath(context, uri);
                        Log.d("IMAGE_PATH2", selectedImagePath);
                        // On API 29 the picked content is copied into app storage and the copy's
                        // path is checked instead, since scoped storage on that level limits
                        // reading by file path.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            String copiedImagePAth = copyFileToInternalStorage(uri, "ImagePicScope");
                            verifyImagePath(copiedImagePAth);
                        } else {
                            verifyImagePath(selectedImagePath);
                        }
                    }
                }
            });
    //RESTORING STATE WHEN ACTIVITY IS PAUSE, AND THEN RESTORE ONLY FOR CAMERA CASE
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // outputPath is kept so onRestoreInstanceState can bring it back after the process is
        // killed while the camera app is open.
        outState.putString("picker_path", outputPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("picker_path")) {
            outputPath = savedInstanceState.getString("picker_path");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }


    private void reqestPermissions() {
        // Asks for notification posting and records the outcome in notification_req: false only
        // when denied with do-not-ask-again, true on a plain denial or when every permission is
        // granted; a partial grant leaves the value as it was.
        XXPermissions.with(this).permission(Manifest.permission.POST_NOTIFICATIONS).request(new OnPermissionCallback() {
            @Override
            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                SharedPreferences.Editor editor = notificationprefs.edit();
                if (doNotAskAgain) {
                    editor.putBoolean("notification_req", false);
                    editor.apply();
                } else {
                    editor.putBoolean("notification_req", true);
                    editor.apply();
                }
            }

            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (!allGranted) {
                    return;
                }
                SharedPreferences.Editor editor = notificationprefs.edit();
                editor.putBoolean("notification_req", true);
                editor.apply();
            }
        });
    }

    // Opens the camera when READ_MEDIA_IMAGES is held; otherwise asks for it under
    // PERMISSIONS_CAMARA, whose granted result also opens the camera.
    @RequiresApi(Build.VERSION_CODES.M)
    private void requestRuntimePermission_camera() {
        String permission = READ_MEDIA_IMAGES;

        Log.e("TAG", "permission: " + ContextCompat.checkSelfPermission(this, READ_MEDIA_IMAGES));
        int result = ContextCompat.checkSelfPermission(this, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            cameraPicker();
        } else {
            if (!shouldShowRequestPermissionRationale("112")) {
                ActivityCompat.requestPermissions(this,
                        new String[]{READ_MEDIA_IMAGES},
                        PERMISSIONS_CAMARA);
            }

        }
    }

    // Gallery counterpart: with READ_MEDIA_IMAGES held it opens the multipicker gallery; otherwise
    // it requests the permission under the gallery code, whose granted result opens the photo
    // picker.
    @RequiresApi(Build.VERSION_CODES.M)
    private void requestRuntimePermission_gallery() {
        String permission = READ_MEDIA_IMAGES;
        Log.e("TAG", "permission: " + ContextCompat.checkSelfPermission(this, READ_MEDIA_IMAGES));
        int result = ContextCompat.checkSelfPermission(this, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            imagePicker.pickImage();
        } else {
            if (!shouldShowRequestPermissionRationale("112")) {
                ActivityCompat.requestPermissions(this,
                        new String[]{READ_MEDIA_IMAGES},
                        PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery);
            }
        }

    }

    // Runtime permissions exist from API 23, so on API 22 and below every permission counts as
    // held.
    private boolean hasPermission(String permission) {
        return !isAboveLollipop() || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isAboveLollipop() {
        // True from API 23, the first level after LOLLIPOP_MR1.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    // Runs an asynchronous Dexter check. A grant continues the flow named by pickedImage, a
    // permanent denial offers the app settings page, and a rationale request shows
    // showPermissionDialog, which continues or cancels the pending token.
    public boolean permissionGranted(final Activity context, String permission) {

        // A one-element array lets the anonymous listener write the result, since captured locals
        // must be effectively final.
        final boolean[] isItGranted = {false};

        Dexter.withActivity(context)
                .withPermission(permission)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        isItGranted[0] = true;
                        // The flow of the button that asked goes on; pickedImage tells the two
                        // buttons apart.
                        if (pickedImage.equals("imageclick")) {
                            imagePickVisual();
                        } else if (pickedImage.equals("camera")) {
                            cameraPicker();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {

                            showSettingsDialog(context);

                        }

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

                        showPermissionDialog(context, token);

                    }
                }).check();
        return isItGranted[0];

    }

    // Explains the request before Dexter asks again: OK continues the pending request, while
    // Cancel and any dismissal call cancelPermissionRequest.
    @SuppressLint("ResourceType")
    private static void showPermissionDialog(Activity context, final PermissionToken token) {
        Log.d("PermissionDialog", "showPermissionDialog called");


        new AlertDialog.Builder(context)

                .setMessage(R.string.MSG_ASK_PERMISSION)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        token.cancelPermissionRequest();
                        token.cancelPermissionRequest();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        token.continuePermissionRequest();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        token.cancelPermissionRequest();
                    }
                })
                .show();


    }


    // Shown after a permanent denial, when the system no longer prompts; it lists the steps to
    // turn access on and can open this app's settings page.
    private static void showSettingsDialog(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view = LayoutInflater.from(activity).inflate(R.layout.show_setting_dialog, null);


        builder.setTitle("Allow love frames app to access photos, music and media on your device.");

        TextView tv = (TextView) view.findViewById(R.id.dialog_title);
        tv.setText("Allow neon Effects app to access media  on your device.");
        builder.setCustomTitle(view);

        // From API 33 media access is granted as Photos and Videos, so the steps name that instead
        // of Storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder.setMessage("1. Open Settings" + "\n" + "2. Tap permissions" + "\n" + "3. Turn on Photos and Videos.");

        } else {
            builder.setMessage("1. Open Settings" + "\n" + "2. Tap permissions" + "\n" + "3. Turn on Storage.");

        }

        builder.setPositiveButton("Go To Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings(activity);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();


    }

    // Opens this app's details page in system settings without waiting for a result.
    private void openSetting() {
        String packageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        startActivity(intent);
    }

    // Static so the static dialog builders can call it; the activity is passed in to build the URI
    // and start the screen.
    private static void openSettings(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, PERMISSIONS_CAMARA);

    }



    // Checks an image before Second opens: a null path, or a file whose header gives no size,
    // shows a toast; otherwise ShowAd runs. Each outcome goes through runOnUiThread so the method
    // may be called from any thread; on the main thread it runs at once.
    private void verifyImagePath(final String selectedImagePath) {

        if (selectedImagePath != null) {
            boolean checkHeightAndWidth = verifyImageHeightAndWidth(selectedImagePath);
            if (checkHeightAndWidth) {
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
                        Toast.makeText(context, "Image format not supported 4..", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Image format not supported 5..", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    // Returns false when decoding the bounds gives no positive width and height; a missing or
    // unreadable file ends up there through the logged IOException.
    private boolean verifyImageHeightAndWidth(String mediaPath) {
        boolean result = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so the size is known without decoding pixels. A width or
        // height of 0 (no file) or -1 (not an image) counts as unusable.
        options.inJustDecodeBounds = true;
        try (FileInputStream fis = new FileInputStream(mediaPath)) {
            BitmapFactory.decodeStream(fis, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            result = false;
        }
        return result;
    }

    // Copies the content at uri to a fixed temp.png under the app's files directory, inside
    // newDirName when that is not empty, so each copy replaces the last. mkdir makes a single
    // level, enough because the files directory itself exists. Bytes move through a 1024-byte
    // buffer: a 2500-byte image is read as 1024, 1024 and 452 bytes before read returns -1.
    private String copyFileToInternalStorage(Uri uri, String newDirName) {
        File downloadfile;

        if (!newDirName.equals("")) {
            File direct = new File(this.getFilesDir() + "/" + newDirName);

            if (!direct.exists()) {
                direct.mkdir();
            }

            downloadfile = new File(this.getFilesDir() + "/" + newDirName + "/" + "temp" + ".png");
        } else {
            downloadfile = new File(this.getFilesDir() + "/" + "temp" + ".png");
        }

        try (InputStream fin = this.getContentResolver().openInputStream(uri);
             FileOutputStream fos = new FileOutputStream(downloadfile)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fin.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // Errors are only logged and the path is returned anyway. The failed copy, or an
            // earlier pick's file, is deleted, so verifyImagePath rejects it.
            Log.e("Exception", e.getMessage());
            downloadfile.delete();
        }
        return downloadfile.getPath();
    }


    // Closes the progress dialog and opens Second with the checked path under "imagepath", using
    // request code 50; a RESULT_OK return turns promotion back on through onActivityResult.
    private void ShowAd(String imageURI) {
        dismissDialog();
        Intent i = new Intent(LaunchScreen.this, Second.class);

      i.putExtra("imagepath",imageURI);
        startActivityForResult(i,50);
    }


    // Promotion comes back on 500 ms after each resume. The switch reloads whichever native ad was
    // clicked while the user was away, then clears the marker so a later resume does not reload it
    // again.
    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LanviTecConfig.promoEnabled=true;
            }
        },500);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        switch (adClicked) {
            case "adclicked":
                if (preferences.getString("native_home", "1").equals("1")) {
                    displayNativeAd(nativeAdContainermain, "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_HOME");
                }
                adClicked = "null";
                break;
            case "lang_clicked":
                if (preferences.getString("native_language", "1").equals("1")){
                    displayNativeAd(nativeLayoutLanguageScreen, "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_LANGUAGE");
                }
                Log.e("TAG", "language adclicked");
                adClicked = "null";
                break;
            case "dialog_clicked":
                if (preferences.getString("native_exit_dialog", "0").equals("1")) {
                    // Reloads the exit-dialog ad into the shared helper field that
                    // exitConfirmDialog checks.
                    admobAdsObjectDialog = new NativeAdHelper(context, "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_EXIT_DIALOG",this);
                    admobAdsObjectDialog.loadAdAndFlag();
                }
                adClicked = "null";
                break;
        }


    }


    // Completes the requests made by the buttons on APIs below 29. A granted first result
    // continues to the picker; a denial hands over to a Dexter check, which may show the rationale
    // or settings dialog, plus a toast. An empty grantResults array, as when the request is
    // interrupted, counts as a denial.
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery:
                Log.d("PERMISSION_CHECK", "xxxx");

                if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    imagePickVisual();
                } else {
                    permissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    Toast.makeText(this, "To move forward please grant permissions. ", Toast.LENGTH_SHORT).show();
                }
                return;
            case PERMISSIONS_CAMARA:
                Log.d("PERMISSION_CHECK", "yyyy");
                if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.d("PERMISSION_CHECK", "camera1");

                    // If the camera fails to start after the grant, the settings dialog is shown.
                    try {
                        cameraPicker();
                    } catch (Exception e) {
                        showSettingsDialog(this);
                        Toast.makeText(this, "To move forward please grant permissions. ", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    permissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    Toast.makeText(this, "To move forward please grant permissions. ", Toast.LENGTH_SHORT).show();
                    Log.d("PERMISSION_CHECK", "camera2");
                }
                return;

        }

    }

    // Picker callback for the gallery and camera. Only the first image is used: on API 29 and up
    // it is copied off the main thread by DownloadFilesTask, below that its original path is
    // checked directly. An empty list throws inside the try and ends in the "not supported" toast.
    @Override
    public void onImagesChosen(List<ChosenImage> images) {

        try {
            String mFilePath = null;
            Uri uri = Uri.parse(images.get(0).getQueryUri());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A new task each time, since an AsyncTask instance can execute only once.
                DownloadFilesTask task = new DownloadFilesTask(uri);
                task.execute();
                Log.d("CHECK_TAG", "onImagesChosen: ANDROID11");
            } else {
                dismissDialog();
                mFilePath = images.get(0).getOriginalPath();

                verifyImagePath(mFilePath);
                Log.d("CHECK_TAG", "onImagesChosen: ANDROID10");
            }
        } catch (Exception e) {
            dismissDialog();
            Toast.makeText(this, "image format not supported 2", Toast.LENGTH_LONG).show();
        }

    }

    // Builds a new camera picker for each tap and stores the path it will write to in outputPath,
    // which onSaveInstanceState keeps for onActivityResult.
    private void cameraPicker() {
        cameraimagePicker = new CameraImagePicker(this);
        cameraimagePicker.setDebugglable(true);
        cameraimagePicker.setCacheLocation(200);
        cameraimagePicker.setImagePickerCallback(this);
        cameraimagePicker.shouldGenerateMetadata(true);
        cameraimagePicker.shouldGenerateThumbnails(true);
        outputPath = cameraimagePicker.pickImage();
    }


    // Picker error: closes the progress dialog and shows the picker's message.
    @Override
    public void onError(String message) {
        dismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    // Neither back nor an outside touch closes this dialog, so only dismissDialog does.
    private void showDialog() {
        dialog = new ProgressDialog(this);
        dialog.setTitle("Downloading file");
        dialog.setMessage("please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    // The field stays null until showDialog runs; the catch absorbs that case and a dialog whose
    // window is gone, so callers need no checks.
    private void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }

    }


    // Races the launch ad against "loadingad" milliseconds (default 20000, ticking every 1000). If
    // an ad callback sets countdownStart first, the next tick cancels the timer; otherwise
    // onFinish moves on to the language step and closes the loading dialog, about 20 s after the
    // start with the default. The stored value must parse as an int.
    private void startTimer() {

        int loadingTime = Integer.parseInt(preferences.getString("loadingad", "20000"));
        Log.e("TAG", "loadingTime---" + loadingTime);


       countDownTimer = new CountDownTimer(loadingTime, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("TAG", "onTick " + countdownStart);
                if (countdownStart) {
                    Log.e("TAG", "adloaded inside: tick countdowm " + countdownStart);
                    countDownTimer.cancel();
                }

                Log.e("TAG", "inter milisec: " + l + " sec: " + l / 1000);
            }

            @Override
            public void onFinish() {
                Log.e("TAG", "OnFinish");

                countDownFinished = true;
                setLanguageOnAdClosed();


                // Cleared at the end so the flag starts false for any later countdown.
                countdownStart = false;

                if (loadingdialog != null && loadingdialog.isShowing()) {
                    loadingdialog.dismiss();
                }

            }


        }.start();

    }


    // Loads the launch interstitial. A failure acts like the timer running out, but at once. On
    // load, the loading dialog appears unless the terms Start button was pressed, and the ad is
    // shown a second later if "launchad" still reads "1". The language step runs when the ad
    // appears, so the list is ready behind it when it closes.
    private void setAdmodAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_LAUNCH", adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Promotion goes back on at once, since no full-screen ad will follow.
                LanviTecConfig.promoEnabled = true;
                Log.e("TAG", loadAdError.getMessage());
                if (loadingdialog != null && loadingdialog.isShowing()) {
                    loadingdialog.dismiss();
                }

                mInterstitialAd = null;
                // Stops the countdown at its next tick, since the language step runs right here.
                countdownStart = true;

                setLanguageOnAdClosed();
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);

                // Skipped after Start, because showTermsAndCondtition already put up a loading
                // dialog for an online launch with launchad "1".
                if(!preferences.getBoolean("privacy_start_clicked" , false))

                showLoadingAdDialog();

                mInterstitialAd = interstitialAd;
                Log.d("TAGAdLoaded", "onAdLoaded");
                countdownStart =  true;

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        LanviTecConfig.promoEnabled = true;

                        if (loadingdialog != null && loadingdialog.isShowing()) {
                            Log.d("loadingDialogDismissed", "dismissed ");
                            loadingdialog.dismiss();
                        }
                        Log.d("loadingDialogDismissed", "run: ..not dismissed");
                        // Cleared so later null checks find no dialog.
                        loadingdialog = null;
                        // Cleared so the next ad load shows the loading dialog again.
                        preferences.edit().putBoolean("privacy_start_clicked", false).apply();
                        adLoadingLayout.setVisibility(View.GONE);
                        mInterstitialAd = null;

                        Log.d("TAGDismissAd", "onAdDismissedFullScreenContent");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        LanviTecConfig.promoEnabled = true;

                        if (loadingdialog != null && loadingdialog.isShowing()) {
                            loadingdialog.dismiss();
                        }

                        adLoadingLayout.setVisibility(View.GONE);
                        preferences.edit().putBoolean("privacy_start_clicked", false).apply();
                        setLanguageOnAdClosed();
                        mInterstitialAd = null;
                        Log.d("TAGFailedAd", "onAdFailedToShowFullScreenContent");



                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Promotion stays off while the full-screen ad covers the screen;
                        // dismissal and a failed show both turn it back on.
                        LanviTecConfig.promoEnabled = false;

                        Log.d("TAGShowesdAdFullScreen", "onAdShowedFullScreenContent");

                        // The loading dialog and overlay are removed 500 ms after the ad appears,
                        // while it still covers them.
                        new Handler().postDelayed(() -> {

                            if (loadingdialog != null && loadingdialog.isShowing()) {
                                loadingdialog.dismiss();
                            }
                            preferences.edit().putBoolean("privacy_start_clicked", false).apply();
                            adLoadingLayout.setVisibility(View.GONE);

                        }, 500);

                        setLanguageOnAdClosed();

                        Log.d("TAGAdHasShown", "The ad was shown.");
                    }
                });
                // Shown one second after loading, with "launchad" read again at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String adShow = preferences.getString("launchad" , "2");
                        if(adShow.equals("1"))
                        mInterstitialAd.show(LaunchScreen.this);

                    }
                } ,1000);

            }
        });
    }

    // Shows the in-layout language list and first saves languageOnce as false, the flag
    // setLanguageOnAdClosed reads. Each pick maps the row position to a code in language_short,
    // stores the code and position and applies the locale; Done hides the list only after a pick.
    public void setLanguageDialog() {

        library.saveBoolean("languageOnce", false, context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        languageToLoad = preferences.getString("languageToLoad", "en");
        library = new AppSettings(context);
        ImageView done = (ImageView) findViewById(R.id.donelang);
        langLay = (LinearLayout) findViewById(R.id.langLay);
       langLay.setVisibility(View.VISIBLE);

        RecyclerView mRecyclerView;
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_language);
        mRecyclerView.setNestedScrollingEnabled(false);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);


        String[] mDataSet = context.getResources().getStringArray(R.array.languagenames);
        TypedArray array = getResources().obtainTypedArray(R.array.languageflags);
        // Codes are taken by row position, so they must stay in the order of
        // R.array.languagenames; position 2, for example, gives "ru".
        final String[] language_short = {"en", "zh", "ru", "fr", "es", "ar", "ja", "de", "ko", "pt", "it", "in", "nl"};


        final LanguageAdapter languageAdapter = new LanguageAdapter(mDataSet, array, context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(languageAdapter);


        languageAdapter.setOnClickListener(new LanguageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                languageAdapter.notifyDataSetChanged();
                // position - selection changed ...
                languageToLoad = language_short[position];
                Log.e("TAGLANG", languageToLoad + position);
                library.saveBoolean("langnew", true, context);
                library.saveInt("radiobtnposition", position, context);
                library.saveString("languageToLoad", languageToLoad, context);
                // The chosen locale is applied through AppSettings at once, before Done is
                // pressed.
                library.setLocale(context, languageToLoad);
                // onlangSelected starts true. The first pick clears the flag and, when the second
                // language native ad exists, shows it once.
                if(onlangSelected) {
                    NativeAdHelper admoblangObject2 = LaunchScreen.this.admoblangObject2;
                if (admoblangObject2 != null) {
                    admoblangObject2.showInlineAd(nativeLayoutLanguageScreen);
                }
                    onlangSelected = false;
                }

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Done hides the list only after a pick, and INVISIBLE keeps its space in the
                // layout. The overlay is hidden too, so a back press then opens the exit dialog.
                if(!onlangSelected) {
                    langLay.setVisibility(View.INVISIBLE);
                    adLoadingLayout.setVisibility(View.GONE);

                }else {
                    Toast.makeText(LaunchScreen.this, "please select language", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    // Common end of the launch-ad wait, reached from the timer, the ad callbacks and
    // dismissDialog1. With languageselection "1" (the default) and languageOnce true it opens the
    // language list without closing the loading dialog; otherwise it closes that dialog and hides
    // the overlay.
    public void setLanguageOnAdClosed() {
        String showlang = preferences.getString("languageselection", "1");
        showLangDialoOnce = preferences.getBoolean("languageOnce", true);
        if (showlang.equals("1") && showLangDialoOnce) {
            setLanguageDialog();
            Log.e("TAG", "setLanguageOnAdClosed: ");
        } else {
            if (loadingdialog != null) {
                Log.e("TAG", "setLanguageOnAdClosed: DISS2");
                if (loadingdialog.isShowing()) {
                    Log.e("TAG", "setLanguageOnAdClosed: DISS1");

                    loadingdialog.dismiss();
                }
            }

            adLoadingLayout.setVisibility(View.GONE);

        }
    }

    //TERMS AND CONDITION START
    private void showTermsAndCondtition() {
        // First-run screen. Online with launchad "1", the loading dialog goes up beneath it so it
        // is ready when the interstitial loads after Start; offline, the language list is opened
        // once, tracked by LANG_SHOWN. Start records the acceptance and sets
        // privacy_start_clicked, so setAdmodAds and setResult do not show a second loading dialog,
        // then starts the launch ad.
        if (isConnectedToInternet()) {
            String launchad = preferences.getString("launchad", "2");
            if (launchad.equals("1")) {
                showLoadingAdDialog();
            }
        } else {
            showLangDialoOnce = preferences.getBoolean("LANG_SHOWN", true);
            if (showLangDialoOnce) {
                setLanguageDialog();
                preferences.edit().putBoolean("LANG_SHOWN", false).apply();
            }
        }
        AlertDialog.Builder builder;
        LayoutInflater factory = getLayoutInflater();
        builder = new AlertDialog.Builder(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View creatorLayout = factory.inflate(R.layout.terms_condition_layout, null);
        builder.setView(creatorLayout);
        termsconditionalertDialog = builder.create();
        // Back is consumed on key up, so it neither closes nor cancels the terms screen; other
        // keys pass through.
        termsconditionalertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true; // Consume the event
                    }
                }
                return false; // Allow other listeners to handle the event
            }
        });
        builder.setCancelable(false);
        final CardView start = (CardView) creatorLayout.findViewById(R.id.button_start);
        start.setOnClickListener(view -> {
            // Two separate edits, each applied asynchronously; reads in this process see the new
            // values at once.
            preferences.edit().putBoolean("termsncondonce", false).apply();
            preferences.edit().putBoolean("privacy_start_clicked", true).apply();
            if (termsconditionalertDialog != null && termsconditionalertDialog.isShowing()) {
                termsconditionalertDialog.dismiss();
            }
            IntestitialAdWithTimer();
        });
        privacyAndTermsAndConditionText((TextView) creatorLayout.findViewById(R.id.termstext));
        termsconditionalertDialog.show();
    }
    // Builds one spannable line with two links, whose ranges come from fixed string lengths, so
    // any edit to a string needs its offset updated. The opening sentence is 30 characters, so the
    // whole text is black up to 46 and the first link spans 30 to 46.
    private void privacyAndTermsAndConditionText(TextView textView) {
        // Create the text message with a string
        final SpannableStringBuilder sb = new SpannableStringBuilder("By Continuing, you accept our ");
        sb.append("Term of services");
        final ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLACK);
        sb.setSpan(fcs, 0, sb.length(), 0);
        final ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LanviTecConfig.promoEnabled = false;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://samplestudio.example/p/terms-and-conditions.html"));
                if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(browserIntent);
                } else {
                    // Handle case where no browser app is available
                    Toast.makeText(context, "No browser available to open the link", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // 16 is the length of "Term of services", so the link covers characters 30 to 46.
        sb.setSpan(cs, sb.length() - 16, sb.length(), 0);
        sb.append(" and acknowledge of our");
        // 46 = 30 for the opening sentence plus 16 for the link text, so this colors only " and
        // acknowledge of our".
        sb.setSpan(new ForegroundColorSpan(Color.BLACK), 46, sb.length(), 0);
        // Add another clickable span without underlining for "Privacy Policy"
        sb.append(" Privacy Policy");
        final ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LanviTecConfig.promoEnabled = false;
                Intent butrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://samplestudio.example/p/privacy-policy.html"));
                if (butrowserIntent.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(butrowserIntent);
                } else {
                    // Handle case where no browser app is available
                    Toast.makeText(context, "No browser available to open the link", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // 15 is the length of " Privacy Policy", leading space included.
        sb.setSpan(clickSpan2, sb.length() - 15, sb.length(), 0);

        // Make link clickable
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Set the text to TextView
        textView.setText(sb, TextView.BufferType.SPANNABLE);
    }


    // Copies the picked content into app storage off the main thread, then closes the progress
    // dialog and checks the copy on the main thread. The source URI comes from the constructor.
    public class DownloadFilesTask extends AsyncTask<URL, Integer, String> {
        Uri uripath;
        String format;

        public DownloadFilesTask(Uri uri) {
            this.uripath = uri;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(URL... urls) {
            // Runs on a background thread, so copying a large image does not block the UI.
            format = copyFileToInternalStorage(uripath, "ImagePicScope");

            return format;

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            if (result != null) {
                verifyImagePath(result);
            }
        }

    }

    @Override
    public void onBackPressed() {

        try {
            // Back depends on the overlay: GONE shows the exit dialog, VISIBLE ignores the press
            // while the launch ad is pending, and INVISIBLE falls through to the default behavior.
            if(adLoadingLayout.getVisibility()==View.GONE) {
                exitConfirmDialog();
            } else if (adLoadingLayout.getVisibility()==View.VISIBLE) {
                // Back is ignored while the ad loading layout is shown.
            }
            else {
                super.onBackPressed();
            }

        }catch (Exception e){
            e.printStackTrace();
        }




    }

    // Covers the launch-ad wait with a full-screen "Loading ad" dialog that back can close. Each
    // call builds a new dialog and stores it in loadingdialog for the callbacks to dismiss.
    public void showLoadingAdDialog() {
        Log.e("TAG", "showLoadingAdDialog");
        loadingdialog = new Dialog(context, R.style.fullScreenDialog);
        try {
            loadingdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingdialog.setContentView(R.layout.ad_loading);
        TextView message = (TextView) loadingdialog.findViewById(R.id.textloading);
        message.setText("Loading ad");
        loadingdialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loadingdialog.setCancelable(true);


        loadingdialog.show();
    }

    // The shimmer placeholder shows only when a network is up. The AdView is created in code and
    // added to its frame, and its unit is set before loadBanner because a load needs the unit
    // first. Paid events go to AdRevenueTracker together with the unit id.
    private void loadBannerAdSplashscreen() {
        Log.d("1234","loadBannerAdSplashscreen() is starting");
        shimmer_banner = findViewById(R.id.banner_shimmer);

        if (!isConnectedToInternet()) {

            shimmer_banner.setVisibility(View.GONE);

        } else {
            shimmer_banner.setVisibility(View.VISIBLE);
            shimmer_banner.startShimmer();
        }

        adView = new AdView(this);
        banneradview = (FrameLayout) findViewById(R.id.adView);

        banneradview.addView(adView);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_SPLASH");
        loadBanner();
        adView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                Log.d("1234","onPaidEvent is called");
                commonMethods.logPaidImpression(adValue, "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_SPLASH");
                commonMethods.trackAdRevenue(adValue);
            }
        });
    }
    // The size is set before loadAd, which needs one; once the banner loads, the shimmer stops and
    // is hidden.
    private void loadBanner() {
        // Requires an Ad Request.
        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                shimmer_banner.stopShimmer();
                shimmer_banner.setVisibility(View.GONE);
            }
        });
    }

    // Computes the anchored adaptive banner width in dp. The AdView has not been laid out yet
    // here, so its width is 0 and the screen width is used instead.
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adView.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels divided by density give dp, truncated: 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



    // Result from the app-open ad. "onOpenAdFailed" ends the wait like a timeout, closing the
    // loading dialog after 500 ms and opening the language step; "onOpenAdLoaded" shows the
    // loading dialog unless Start already did. Both set countdownStart, so the timer stops at its
    // next tick; any other string is only logged.
    @Override
    public void setResult(String getOpenAdResult) {
        this.getOpenAdResult = getOpenAdResult;
        Log.e("TAG", "setResult: " + this.getOpenAdResult);
        if (getOpenAdResult.equals("onOpenAdFailed")) {
            Log.e("TAG", "onOpenAdFailed in crosspromotion");
            Log.e("TAG", " inside onOpenAdFailed in crosspromotion");
            countdownStart = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingdialog != null && loadingdialog.isShowing()) {
                        loadingdialog.dismiss();
                    }
                }
            }, 500);
            setLanguageOnAdClosed();
            library.saveBoolean("privacy_start_clicked", false, context);
            adLoadingLayout.setVisibility(View.GONE);
        } else if (getOpenAdResult.equals("onOpenAdLoaded")) {
            Log.e("TAG", "onOpenAdLoaded in crosspromotion" + !preferences.getBoolean("privacy_start_clicked", false));
            if (!preferences.getBoolean("privacy_start_clicked", false)) {
                Log.e("TAG", "inside loadingad in crosspromotion");
                showLoadingAdDialog();
            }
            countdownStart = true;
        }
    }

    // Reads the cross-promotion extras from the launching intent; only when both are present does
    // it show the dialog and save the package name in FCM_CROSS_PROMO_PREF.
    public void fcmNotificationProccessing() {
        Intent intent = getIntent();
        if (intent != null) {
            appPackageNameFromFCM = intent.getStringExtra(APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intent.getStringExtra(APP_BANNER_URL);
            if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {
                launchFCMDialog();
                SharedPreferences.Editor lanviTecEditor = getApplicationContext().getSharedPreferences(FCM_CROSS_PROMO_PREF,MODE_PRIVATE).edit();
                lanviTecEditor.putString("appPackageNameFromFCM",appPackageNameFromFCM);
                lanviTecEditor.apply();
            }
        }
        Log.d("onCreate", "appPackageUrlFromFCM: " + appPackageNameFromFCM);
    }

    // Handles intents delivered to the running activity: a "test type" message is toasted, and
    // cross-promotion extras are handled as in fcmNotificationProccessing. Only the fields are
    // updated; getIntent still returns the first intent.
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {


            if (bundle.containsKey("type")) {
                if (bundle.getString("type").equals("test type")) {
                    Toast.makeText(LaunchScreen.this, bundle.getString("message"), Toast.LENGTH_SHORT).show();

                }
            }
            appPackageNameFromFCM = intent.getStringExtra(APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intent.getStringExtra(APP_BANNER_URL);

            Log.d("onNewIntent", "appPackageNameFromFCM: " + appPackageNameFromFCM);

            if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {
                SharedPreferences.Editor lanviTecEditor = getApplicationContext().getSharedPreferences(FCM_CROSS_PROMO_PREF,MODE_PRIVATE).edit();
                lanviTecEditor.putString("appPackageNameFromFCM",appPackageNameFromFCM);
                lanviTecEditor.apply();
                launchFCMDialog();

            }

        }

    }

    // Full-screen promotion dialog for the app named by the FCM extras. The close button appears
    // once the image loads or fails; tapping the image opens its store page, closes the dialog and
    // logs a SELECT_CONTENT event.
    @SuppressLint("SetTextI18n")
    public void launchFCMDialog() {

        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.FCMDialogAnimation;  //style id
        dialog.setContentView(R.layout.launch_fcm_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);

        final ImageView ad_close = (ImageView) dialog.findViewById(R.id.ad_close);
        ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final FrameLayout container = (FrameLayout) dialog.findViewById(R.id.layoutContainer_dialog);
        container.setVisibility(View.VISIBLE);

        final ImageView imageview = (ImageView) container.findViewById(R.id.image);
        ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
        // Sized from screen height: at 1080 px the image is 1080 - 108 = 972 px wide and 1080 px
        // high, and Picasso resizes to the same numbers.
        layoutParams.width = height - (height / 10);
        imageview.getLayoutParams().height = height;
        try {
            if (appPackageUrlFromFCM != null) {
                // Neither reads nor stores the memory cache, so a changed banner at the same URL
                // is fetched again.
                Picasso.with(this)
                        .load(appPackageUrlFromFCM)
                        .resize(height - (height / 10), height)
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.error)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(imageview, new com.squareup.picasso.Callback() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onSuccess() {
                                ad_close.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                                ad_close.setVisibility(View.VISIBLE);
                            }
                        });
            }


            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The market: link opens the store app; without one, the
                        // ActivityNotFoundException is printed and the dialog still closes.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageNameFromFCM)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                    // An analytics failure is caught so it cannot interrupt the click handling.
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

    // Fetches the version record through Retrofit and stores its code as fbOutDoingVersion in the
    // "user" preferences; commit writes synchronously. A failed call is only logged, so the value
    // from the last success remains.
    private void LoadVersionFirebase(){
        LanviTecClient.getApi()
                .getVersion()
                .enqueue(new Callback<VersionResponse>() {
                    @Override
                    public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                        // An error status has no body; the stored version stays.
                        if (response.body() == null) {
                            return;
                        }
                        SharedPreferences pref = context.getSharedPreferences("user",MODE_PRIVATE);
                        SharedPreferences.Editor editor =pref.edit();
                        editor.putInt("fbOutDoingVersion",response.body().getVersionCode());
                        editor.commit();
                        Log.w("AppVersion", response.body().getVersionCode() + "Version-SampleStudio");

                    }

                    @Override
                    public void onFailure(Call<VersionResponse> call, Throwable t) {
                        Log.w("AppVersion","Firebase Version Failure");
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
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
