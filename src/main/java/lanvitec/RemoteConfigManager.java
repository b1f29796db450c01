package lanvitec;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.bramerel.sharekit.R;

/**
 * Copies each remote value into the default SharedPreferences under the same key name.
 */
public class RemoteConfigManager {

    public z4.g_2  remoteConfig;
    public Activity activity;
    public String logTag = "ADS_CH";
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    /**
     * One editor is created here and reused for every fetch.
     */
    public RemoteConfigManager(Activity activity) {
        this.activity = activity;
        y3.d_2.p(activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        editor = prefs.edit();

        // get remote config instance first
        remoteConfig = z4.g_2.j();


    }
    public void fetchRemoteConfig(){

        // set remote config settings
        z4.l_2 configSettings = new z4.l_2.b_2()
                .d(0) // 0 second
                .c();
        remoteConfig.t(configSettings);

        // load default param values
        remoteConfig.u(R.xml.remote_config_defaults);

        //fetch remote config
        remoteConfig.i().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.d(logTag, "oncomplete remote config: "+updated);
                }
                else {
                    Log.e(logTag, "failed");
                }

                // assigning remote parameter values to local variables

                String secondScreenBackPress = remoteConfig.l("second_screen_back_press");
                String crossPromotionsPage = remoteConfig.l("crosspromotions_page");
                String loadingAd = remoteConfig.l("loadingad");
                String languageSelection = remoteConfig.l("languageselection");
                String openAd = remoteConfig.l("openAd");
                String lanuchAd = remoteConfig.l("launchad");

                String nativeHome = remoteConfig.l("native_home");
                String nativeExitDialog = remoteConfig.l("native_exit_dialog");
                String nativeLanguage = remoteConfig.l("native_language");
                String nativeShare = remoteConfig.l("native_share");

                String bannerSplash = remoteConfig.l("banner_splash");
                String rewardedSaveShare = remoteConfig.l("rewarded_save_share");
                String rateUsPanel = remoteConfig.l("rateus_panel");
                String rateUsInterval = remoteConfig.l("rateus_interval");
                // The banner, rewarded and rate-us keys are stored but not logged below.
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
                // apply() writes to disk in the background. Readers in this process see the new
                // values at once.
                editor.apply();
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
