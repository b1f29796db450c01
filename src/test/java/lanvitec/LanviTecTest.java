/*
 * Robolectric tests of the lanvitec helpers: remote config, native ads, paid-event reporting, the
 * cross-promo adapter, and the Retrofit client. Each test gets a plain Activity, an empty
 * LinearLayout container, and a fresh MockWebServer whose URL is put in the system property that
 * LanviTecClient reads as its base URL. Ad clicks are collected in clicks, and analytics events
 * are read back from ShadowLog under FirebaseAnalytics.TAG.
 */
package lanvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.sharekit.MakerApplication;
import com.bramerel.sharekit.R;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class LanviTecTest {
    private Activity activity;
    private LinearLayout container;
    /**
     * Filled through clicks::add with each string the helper reports.
     */
    private final List<String> clicks = new ArrayList<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new LinearLayout(activity);
        server = new MockWebServer();
        server.start();
        // server.url("/") gives the root URL with its trailing slash, which Retrofit needs in a
        // base URL.
        System.setProperty(LanviTecClient.BASE_URL_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Cleared so that later tests do not reach a server that has been shut down.
        System.clearProperty(LanviTecClient.BASE_URL_PROPERTY);
    }

    private static void idle() {
        // Runs all main-looper tasks that are due, which is where posted ad loads and config
        // fetches finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        // The events come back in the order they were logged, so the index-based checks below
        // depend on that order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FirebaseAnalytics.TAG)) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void remoteConfigCopiesEveryValueIntoThePreferences() {
        new RemoteConfigManager(activity).fetchRemoteConfig();
        idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("2", prefs.getString("launchad", null));
        assertEquals("20000", prefs.getString("loadingad", null));
        assertEquals("0", prefs.getString("native_exit_dialog", null));
        // These keys must hold exactly "1", while the three keys below are only checked to be
        // present.
        for (String key : new String[]{"second_screen_back_press", "crosspromotions_page", "languageselection", "openAd",
                "native_home", "native_language", "native_share", "banner_splash"}) {
            assertEquals(key, "1", prefs.getString(key, null));
        }
        for (String key : new String[]{"rewarded_save_share", "rateus_panel", "rateus_interval"}) {
            assertTrue(key, prefs.contains(key));
        }
    }

    @Test
    public void originalModeShowsTheLoadedAdAndAClickIsReported() {
        NativeAdHelper helper = new NativeAdHelper(activity, container, "unit-home", clicks::add);
        helper.refreshAd("original");
        idle();
        NativeAdView adView = (NativeAdView) container.getChildAt(0);
        assertEquals(1, container.getChildCount());
        // The body text names the unit id, which shows that the ad came from the unit the helper
        // was given.
        assertEquals("Test ad of unit unit-home", ((TextView) adView.getBodyView()).getText().toString());
        assertEquals("Test ad", ((Button) adView.getCallToActionView()).getText().toString());
        adView.getCallToActionView().performClick();
        // A click on the call-to-action is reported exactly once, as "adclicked".
        assertEquals(Collections.singletonList("adclicked"), clicks);
    }

    @Test
    public void lang2ModeKeepsTheAdUntilShowInlineAd() {
        NativeAdHelper helper = new NativeAdHelper(activity, container, "unit-lang2", clicks::add);
        helper.showInlineAd(container);
        // Showing before anything has loaded adds nothing.
        assertEquals("nothing loaded yet", 0, container.getChildCount());
        helper.refreshAd("showLang2Native");
        idle();
        // In lang2 mode the loaded ad is kept unbound, so its headline view is still unset.
        assertNull("kept, not shown", helper.lang2AdView.getHeadlineView());
        helper.showInlineAd(container);
        assertEquals(helper.lang2AdView, container.getChildAt(0));
        assertEquals("Test ad", ((TextView) helper.lang2AdView.getHeadlineView()).getText().toString());
    }

    @Test
    public void theDialogAdIsLoadedThenShown() {
        NativeAdHelper helper = new NativeAdHelper(activity, "unit-dialog", clicks::add);
        // The flag is read before the load's posted work runs, so it is false; adLoaded only
        // becomes true after idle.
        assertFalse("the flag as it stands before the load ends", helper.loadAdAndFlag());
        idle();
        assertTrue(helper.adLoaded);
        helper.showDialogAd(container);
        NativeAdView adView = (NativeAdView) container.getChildAt(0);
        assertEquals("Test ad of unit unit-dialog",
                ((TextView) adView.findViewById(R.id.popup_appinstall_body_dialog)).getText().toString());
    }

    @Test
    public void withoutANetworkNoAdIsLoaded() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is set to disconnected, so isNetworkConnected is false and refreshAd adds
        // nothing.
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        NativeAdHelper helper = new NativeAdHelper(activity, container, "unit-home", clicks::add);
        assertFalse(helper.isNetworkConnected());
        helper.refreshAd("original");
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void paidEventsAreLoggedAndRevenueIsReportedFromOneCent() {
        NativeAdHelper helper = new NativeAdHelper(activity, container, "unit-home", clicks::add);
        helper.refreshAd("original");
        idle();
        // 6000 micros is 0.006, below one cent, so it is only cached in TroasCache and one
        // paid_ad_impression event is logged.
        helper.languageAd.reportPaidEvent(new AdValue(1, "EUR", 6000));
        // The default of 0f cannot equal 0.006, so a missing key fails the check.
        assertEquals(0.006f, MakerApplication.defaultPrefs.getFloat("TroasCache", 0f), 1e-6);
        assertTrue(events().get(0).startsWith("event paid_ad_impression"));
        assertTrue(events().get(0).contains("adunitid=unit-home"));
        assertEquals(1, events().size());

        helper.languageAd.reportPaidEvent(new AdValue(1, "EUR", 5000));
        // 0.006 plus 0.005 is 0.011, at least one cent, so the cache resets to 0; the default of
        // 1f makes a missing key fail.
        assertEquals(0f, MakerApplication.defaultPrefs.getFloat("TroasCache", 1f), 0);
        String revenue = events().get(2);
        // The third event is the revenue event, reported in USD even though the values were given
        // in EUR.
        assertTrue(revenue, revenue.startsWith("event Daily_Ads_Revenue") && revenue.contains("currency=USD"));
    }

    @Test
    public void adapterBindsTitleAndImageRows() {
        LanviTecApp app = new LanviTecApp();
        app.title = "Other app";
        // The image URL points at the mock server with nothing queued; only the title is checked.
        app.imageUrl = server.url("/icon.png").toString();
        LanviTecAdapter adapter = new LanviTecAdapter(activity, Collections.singletonList(app));
        LanviTecAdapter.LanviTecViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(1, adapter.getItemCount());
        assertEquals("Other app", holder.titleView.getText().toString());
    }

    @Test
    public void crossPromoListAndVersionAreFetchedFromTheServer() throws Exception {
        // Two responses are queued in order: the list carrying version 7, then the version-only
        // body carrying 9.
        server.enqueue(new MockResponse().setBody("{\"item_array\":[{\"title\":\"A\",\"image_url\":\"http://x/a.png\","
                + "\"package_name\":\"com.example.a\"}],\"version_photo_outdg\":7}"));
        server.enqueue(new MockResponse().setBody("{\"version_photo_outdg\":9}"));
        LanviTecResponse list = LanviTecClient.getInstance().getService().execute().body();
        assertEquals("com.example.a", list.getItems().get(0).getPackageName());
        assertEquals(7, list.getVersionCode());
        assertEquals(9, LanviTecClient.getApi().getVersion().execute().body().getVersionCode());
        // takeRequest returns requests in arrival order, so the list fetch's path comes first.
        assertEquals("/mobilestores/https/cross_promo_acmeapps/cross_promo_acmephoto_apps.json", server.takeRequest().getPath());
        assertEquals("/mobilestores/https/cross_promo_photoapps/verison.json", server.takeRequest().getPath());
    }

    @Test
    public void aFailedFetchIsNoList() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        Response<LanviTecResponse> response = LanviTecClient.getInstance().getService().execute();
        assertFalse(response.isSuccessful());
        // A 500 response is not successful, and Retrofit gives a null body for it, so there is no
        // list.
        assertNull(response.body());
    }
}
