/*
 * Fetches Firebase Remote Config and copies a fixed set of string parameters into default shared
 * preferences under the same keys, so other code can read them synchronously. The constructor
 * initializes Firebase and gets the Remote Config singleton and one preferences editor.
 * fetchRemoteConfig then sets a zero minimum fetch interval and the XML defaults, and calls
 * fetchAndActivate. The completion callback copies values whether the fetch succeeded or not, so
 * after a failure the stored values are the last activated ones or the defaults.
 */
package lanvitec;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.bramerel.sharekit.R;

public class RemoteConfigManager {

    public FirebaseRemoteConfig  remoteConfig;
    public Activity activity;
    public String logTag = "ADS_CH";
    /**
     * A single editor is created here and reused; every fetch writes through it and then applies.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public RemoteConfigManager(Activity activity) {
        this.activity = activity;
        // Firebase is initialized before getInstance, which needs a default FirebaseApp to exist.
        FirebaseApp.initializeApp(activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        editor = prefs.edit();

        // get remote config instance first
        remoteConfig = FirebaseRemoteConfig.getInstance();


    }
    public void fetchRemoteConfig(){

        // set remote config settings
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0) // 0 second
                .build();
        // The settings and defaults are set asynchronously and are not awaited before the fetch
        // below.
        remoteConfig.setConfigSettingsAsync(configSettings);

        // load default param values
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        //fetch remote config
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // true means newly fetched values were activated; false means the active
                    // values were already current.
                    boolean updated = task.getResult();
                    Log.d(logTag, "oncomplete remote config: "+updated);
                }
                else {
                    Log.e(logTag, "failed");
                }

                // assigning remote parameter values to local variables

                String secondScreenBackPress = remoteConfig.getString("second_screen_back_press");
                String crossPromotionsPage = remoteConfig.getString("crosspromotions_page");
                String loadingAd = remoteConfig.getString("loadingad");
                String languageSelection = remoteConfig.getString("languageselection");
                String openAd = remoteConfig.getString("openAd");
                String lanuchAd = remoteConfig.getString("launchad");

                String nativeHome = remoteConfig.getString("native_home");
                String nativeExitDialog = remoteConfig.getString("native_exit_dialog");
                String nativeLanguage = remoteConfig.getString("native_language");
                String nativeShare = remoteConfig.getString("native_share");

                String bannerSplash = remoteConfig.getString("banner_splash");
                String rewardedSaveShare = remoteConfig.getString("rewarded_save_share");
                String rateUsPanel = remoteConfig.getString("rateus_panel");
                String rateUsInterval = remoteConfig.getString("rateus_interval");
                editor.putString("banner_splash", bannerSplash);
                editor.putString("rewarded_save_share",rewardedSaveShare);
                editor.putString("rateus_panel",rateUsPanel);
                editor.putString("rateus_interval",rateUsInterval);


                editor.putString("loadingad", loadingAd);
                editor.putString("languageselection", languageSelection);
                editor.putString("openAd", openAd);
                editor.putString("launchad",lanuchAd);
                editor.putString("native_home",nativeHome);
                editor.putString("native_language",nativeLanguage);
                editor.putString("native_exit_dialog",nativeExitDialog);
                editor.putString("native_share",nativeShare);
                editor.putString("second_screen_back_press", secondScreenBackPress);
                editor.putString("crosspromotions_page",crossPromotionsPage);
                // One apply writes all fourteen keys as a single batch; readers see them in memory
                // at once and on disk later.
                editor.apply();
                // Only ten of the fourteen values are logged; the banner, rewarded and rate-us
                // values are stored but not logged.
                Log.e("TAG", "loadingad: "+loadingAd);
                Log.e("TAG", "languageselection: "+languageSelection);
                Log.e("TAG", "openAd: "+openAd);
                Log.e("TAG", "launchad: "+lanuchAd);
                Log.e("TAG", "native_home: "+nativeHome);
                Log.e("TAG", "native_language: "+nativeLanguage);
                Log.e("TAG", "native_exit_dialog: "+nativeExitDialog);
                Log.e("TAG", "native_share: "+nativeShare);
                Log.e("TAG", "second_screen_back_press: "+secondScreenBackPress);
                Log.e("TAG", "crosspromotions_page: "+crossPromotionsPage);

            }
        });

    }
}
