/*
 * Drives LaunchScreen through its launch flow under Robolectric: the terms dialog, the launch ad
 * choice and its timer, the language picker, native and banner ads, gallery and camera picks, the
 * settings and exit dialogs, and cross-promotion intents. Each test gets a fresh AppRun, whose
 * static helpers launch, idle and inspect activities, and whose stop runs after the test.
 * Preferences are written before or between launches to choose the path under test;
 * "termsncondonce" and "languageOnce" set to false mean the terms were accepted and the language
 * chosen. Analytics events are read back from the log under the Firebase Analytics tag.
 */
package com.velraria.android;

import static com.velraria.android.AppRun.idle;
import static com.velraria.android.AppRun.launch;
import static com.velraria.android.AppRun.launcher;
import static com.velraria.android.AppRun.nextStarted;
import static com.velraria.android.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdValue;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.analytics.FirebaseAnalytics;

import lanvitec.NativeAdHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreenTest {
    private AppRun run;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        prefs = PreferenceManager.getDefaultSharedPreferences(run.app);
    }

    @After
    public void tearDown() throws Exception {
        run.stop();
    }

    /**
     * Joins every message logged under the Firebase Analytics tag, one per line, so a test can
     * look for an event name with contains; the log is read afresh on each call.
     */
    private static String events() {
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FirebaseAnalytics.TAG)) {
            events.append(item.msg).append('\n');
        }
        return events.toString();
    }

    /** A later launch: terms accepted and language chosen before. */
    private LaunchScreen launchAgain() {
        prefs.edit().putBoolean("termsncondonce", false).putBoolean("languageOnce", false).apply();
        LaunchScreen screen = launch(launcher()).get();
        // The two-second idle lets the work the launch posts run before the caller inspects the
        // screen.
        idle(Duration.ofSeconds(2));
        return screen;
    }

    private LaunchScreen startFromTerms(String launchad) {
        LaunchScreen screen = launch(launcher()).get();
        // launchad is written after the launch and before start is pressed, so the value is in
        // place when the accepted terms lead on to the launch ad; the first test reads the same
        // "2" back afterwards.
        prefs.edit().putString("launchad", launchad).apply();
        screen.termsconditionalertDialog.findViewById(R.id.button_start).performClick();
        return screen;
    }

    private static RecyclerView languages(LaunchScreen screen) {
        // Measures and lays the list out at 400 by 2000 by hand so its rows get bound and
        // findViewHolderForAdapterPosition can return them; a RecyclerView that was never laid out
        // has no view holders.
        RecyclerView list = screen.findViewById(R.id.recycler_language);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
        return list;
    }

    private static void addBrowser(Activity activity, String url) {
        // Registers a browser that resolves ACTION_VIEW for exactly this URL; other links still
        // find no handler, which is why the settings menu's second item ends in the no-browser
        // toast.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    private static Dialog dialogWith(int viewId) {
        // Returns the first shown dialog whose layout holds viewId, or null when none does, so one
        // dialog can be picked out among several shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void firstLaunchShowsTermsThenTheAppOpenAdThenTheLanguagePicker() {
        // With launch ad "2" the accepted terms lead on to the app open ad; once it loads the
        // language picker is shown and version 5 is stored.
        LaunchScreen screen = startFromTerms("2");
        assertFalse(screen.termsconditionalertDialog.isShowing());
        assertFalse(prefs.getBoolean("termsncondonce", true));
        idle(Duration.ofSeconds(2));
        assertEquals("onOpenAdLoaded", screen.getOpenAdResult);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.langLay).getVisibility());
        assertFalse(prefs.getBoolean("languageOnce", true));
        assertEquals("2", prefs.getString("launchad", null));
        assertEquals(5, screen.getSharedPreferences("user", 0).getInt("fbOutDoingVersion", 0));
    }

    @Test
    public void aFailedConsentUpdateWithStoredConsentStartsTheAdsOnce() {
        // A first launch shows the terms dialog once; the dialog count taken after it is the
        // baseline for the next launch.
        launch(launcher()).get().finish();
        int before = ShadowDialog.getShownDialogs().size();
        // updateError is static, so it is cleared in finally to keep the failure out of later
        // tests.
        ConsentInformation.updateError = new FormError(2, "offline");
        try {
            LaunchScreen screen = launch(launcher()).get();
            // Exactly one more dialog appears: a failed update with consent already stored leads
            // to a single terms dialog, not two.
            assertEquals("one terms dialog", before + 1, ShadowDialog.getShownDialogs().size());
            assertTrue(screen.termsconditionalertDialog.isShowing());
        } finally {
            ConsentInformation.updateError = null;
        }
    }

    @Test
    public void aVersionErrorKeepsTheStoredVersion() throws Exception {
        // With every request failing, the text printedErrors returns for the later launch is the
        // failure message and must not name VersionResponse; the stored version keeps its default
        // 0.
        run.failEveryRequest();
        String errors = AppRun.printedErrors(this::launchAgain, "VersionResponse");
        assertFalse(errors, errors.contains("VersionResponse"));
        assertEquals(0, run.app.getSharedPreferences("user", 0).getInt("fbOutDoingVersion", 0));
    }

    @Test
    public void aLaterLaunchSkipsTermsAndLanguage() {
        LaunchScreen screen = launchAgain();
        // On a later launch the terms dialog is never created, and both the picker and the ad
        // loading overlay stay GONE.
        assertNull(screen.termsconditionalertDialog);
        assertEquals(View.GONE, screen.findViewById(R.id.langLay).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ad_loading_layout).getVisibility());
    }

    /** A later launch (terms accepted, language not chosen yet) whose launch ad is launchad. */
    private LaunchScreen launchWith(String launchad, String loadingad) {
        // The first launch runs and is finished before the preferences are written, so the second
        // launch is the one that starts with these values.
        launch(launcher()).get().finish();
        prefs.edit().putBoolean("termsncondonce", false).putBoolean("languageOnce", true)
                .putString("launchad", launchad).putString("loadingad", loadingad).apply();
        return launch(launcher()).get();
    }

    @Test
    public void launchAdChoice() {
        // "0" skips the launch ad: no timer is created and the language picker is shown at once.
        LaunchScreen none = launchWith("0", "20000");
        assertNull("no timer", none.countDownTimer);
        assertEquals(View.VISIBLE, none.findViewById(R.id.langLay).getVisibility());
        none.finish();

        // "1" goes through the interstitial: the countdown has started, no loading dialog is left
        // showing and the picker follows.
        LaunchScreen interstitial = launchWith("1", "20000");
        prefs.edit().putString("launchad", "1").apply(); // the remote value, read again at show time
        idle(Duration.ofSeconds(3));
        assertTrue(interstitial.countdownStart);
        assertFalse(interstitial.loadingdialog != null && interstitial.loadingdialog.isShowing());
        assertEquals(View.VISIBLE, interstitial.findViewById(R.id.langLay).getVisibility());
        interstitial.finish();

        // An unrecognised value such as "7" starts no timer and leaves the picker hidden.
        LaunchScreen unknown = launchWith("7", "20000");
        idle(Duration.ofSeconds(3));
        assertNull(unknown.countDownTimer);
        assertEquals(View.GONE, unknown.findViewById(R.id.langLay).getVisibility());
    }

    @Test
    public void theTimerGoesOnToTheLanguageStepOnlyWhenNoAdAnswered() {
        // When an ad answers, the timer never reports finished, even after 25 idle seconds.
        LaunchScreen answered = launchWith("2", "20000");
        idle(Duration.ofSeconds(25));
        assertFalse(answered.countDownFinished);
        answered.finish();

        // With loadingad "0" the countdown has already finished when the launch returns, and the
        // picker is shown.
        LaunchScreen timedOut = launchWith("2", "0");
        assertTrue(timedOut.countDownFinished);
        assertEquals(View.VISIBLE, timedOut.findViewById(R.id.langLay).getVisibility());
    }

    @Test
    public void languagePickerSavesTheLanguageAndShowsTheSecondAdOnce() {
        LaunchScreen screen = startFromTerms("0");
        idle(Duration.ofSeconds(1));
        // Done with no language picked only toasts.
        screen.findViewById(R.id.donelang).performClick();
        assertEquals("please select language", ShadowToast.getTextOfLatestToast());

        RecyclerView list = languages(screen);
        // The list holds 13 languages; picking position 2 stores "ru" and switches the activity's
        // locale to it.
        assertEquals(13, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("ru", prefs.getString("languageToLoad", null));
        assertEquals("ru", screen.getResources().getConfiguration().locale.getLanguage());
        // The pick also puts the second language ad view into the language ad slot as its first
        // child.
        LinearLayout slot = screen.findViewById(R.id.nativeAdContainerlang);
        assertEquals(screen.admoblangObject2.lang2AdView, slot.getChildAt(0));

        screen.findViewById(R.id.donelang).performClick();
        // Done hides the picker as INVISIBLE, not GONE, and leaves the loading overlay GONE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.langLay).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ad_loading_layout).getVisibility());
    }

    @Test
    public void aSecondLanguageAdLoadedInAnotherContainerMovesToTheSlotShown() {
        LaunchScreen screen = launchAgain();
        LinearLayout home = screen.findViewById(R.id.nativeAdContainermain);
        LinearLayout slot = screen.findViewById(R.id.nativeAdContainerlang);
        // The helper loads into the home container; showInlineAd must then move the loaded view
        // under the slot passed in, which the parent check proves.
        NativeAdHelper ad = new NativeAdHelper(screen, home, "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_LANGUAGE_2", screen);
        ad.refreshAd("showLang2Native");
        idle(Duration.ofMillis(100));
        ad.showInlineAd(slot);
        assertEquals(slot, ad.lang2AdView.getParent());
    }

    @Test
    public void withTheLanguageAdsOffAPickStillLetsDoneClose() {
        // The remote answer is "0" for both: each write of the fetch is turned back to it.
        SharedPreferences.OnSharedPreferenceChangeListener remote = (p, key) -> {
            // The check for "0" keeps the listener's own write from triggering it again without
            // end.
            if (("native_home".equals(key) || "native_language".equals(key)) && !"0".equals(p.getString(key, null))) {
                p.edit().putString(key, "0").apply();
            }
        };
        // SharedPreferences holds its listeners only weakly, so the local variable keeps this one
        // reachable for the whole test.
        prefs.registerOnSharedPreferenceChangeListener(remote);
        LaunchScreen screen = startFromTerms("0");
        idle(Duration.ofSeconds(1));
        // With both language ads off no second language ad object exists, yet picking position 1
        // and pressing done still closes the picker.
        assertNull(screen.admoblangObject2);
        languages(screen).findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.donelang).performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.langLay).getVisibility());
    }

    @Test
    public void theLaunchInterstitialStartedFromTermsIsDismissedWithoutALoadingDialog() {
        // With launch ad "1" on the terms path the interstitial is shown and dismissed without a
        // loading dialog ever being created.
        LaunchScreen screen = startFromTerms("1");
        idle(Duration.ofSeconds(3));
        assertNull(screen.loadingdialog);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.langLay).getVisibility());
    }

    @Test
    public void homeAdReloadsOnReturnAfterAClick() {
        ActivityController<LaunchScreen> controller = launch(launcher());
        LinearLayout home = controller.get().findViewById(R.id.nativeAdContainermain);
        View shown = home.getChildAt(0);
        // Clicking the ad's call to action sets adClicked; pause and resume then replace the shown
        // ad view with a new one and reset adClicked to the string "null".
        shown.findViewById(R.id.popup_appinstall_call_to_action).performClick();
        assertEquals("adclicked", controller.get().adClicked);
        controller.pause().resume();
        idle(Duration.ofSeconds(1));
        assertNotSame(shown, home.getChildAt(0));
        assertEquals("null", controller.get().adClicked);
    }

    @Test
    public void splashBannerLoadsAndItsPaidEventsAreTracked() {
        LaunchScreen screen = launch(launcher()).get();
        // Once the banner loads, its shimmer placeholder is GONE and the banner holds one child.
        assertEquals(View.GONE, screen.shimmer_banner.getVisibility());
        assertEquals(1, screen.adView.getChildCount());
        // A paid event on the banner logs both the paid impression event and the daily revenue
        // event.
        screen.adView.reportPaidEvent(new AdValue(1, "USD", 20000));
        assertTrue(events().contains("paid_ad_impression"));
        assertTrue(events().contains("Daily_Ads_Revenue"));
    }

    @Test
    public void galleryPickOpensTheEditorWithItsPath() throws Exception {
        LaunchScreen screen = launchAgain();
        // A MediaStore row is created and filled with the bytes of a real image for the picker
        // result to point at.
        Uri image = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = screen.getContentResolver().openOutputStream(image)) {
            out.write(Files.readAllBytes(run.photo("pick.png").toPath()));
        }
        screen.findViewById(R.id.btnGallery).performClick();
        // The picker intent is answered with OK and the row's URI; the editor Second then starts
        // with an imagepath naming a non-empty file.
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, new Intent().setData(image));
        Intent editor = nextStarted(screen);
        assertEquals(Second.class.getName(), editor.getComponent().getClassName());
        assertTrue(new File(editor.getStringExtra("imagepath")).length() > 0);
    }

    @Test
    public void anEmptyOrUnreadablePickToasts() throws Exception {
        LaunchScreen screen = launchAgain();
        screen.findViewById(R.id.btnGallery).performClick();
        // A cancelled pick with no data toasts "No image Selected".
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_CANCELED, null);
        assertEquals("No image Selected", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btnGallery).performClick();
        // A URI with no row behind it toasts the format message and starts nothing.
        Uri gone = Uri.parse("content://media/external/images/media/999");
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, new Intent().setData(gone));
        idle(Duration.ofMillis(100));
        assertEquals("Image format not supported 4..", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));

        // A row holding text instead of image bytes fails the same way.
        Uri text = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = screen.getContentResolver().openOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        // Toasts are reset so the assertion below sees the toast from this pick and not the one
        // left by the missing URI.
        ShadowToast.reset();
        screen.findViewById(R.id.btnGallery).performClick();
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, new Intent().setData(text));
        idle(Duration.ofMillis(100));
        assertEquals("Image format not supported 4..", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));
    }

    @Test
    public void cameraCaptureOpensTheEditor() throws Exception {
        LaunchScreen screen = launchAgain();
        screen.findViewById(R.id.btnCamera).performClick();
        // The capture intent carries an EXTRA_OUTPUT; the test writes an image to outputPath the
        // way the camera would, then answers with OK and no data.
        Intent capture = nextStarted(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        try (FileOutputStream out = new FileOutputStream(screen.outputPath)) {
            out.write(Files.readAllBytes(run.photo("shot.png").toPath()));
        }
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        final Intent[] editor = new Intent[1];
        // The editor is started asynchronously, so waitFor polls until nextStarted returns an
        // intent, kept in a one-element array the lambda can write.
        waitFor(() -> (editor[0] = nextStarted(screen)) != null);
        assertEquals(Second.class.getName(), editor[0].getComponent().getClassName());
    }

    @Test
    public void aGrantedStoragePermissionGoesOnToTheCamera() {
        LaunchScreen screen = launchAgain();
        // With storage granted and pickedImage "camera", permissionGranted goes on to the capture
        // intent.
        shadowOf((Application) run.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.pickedImage = "camera";
        screen.permissionGranted(screen, Manifest.permission.READ_EXTERNAL_STORAGE);
        idle(Duration.ofMillis(100));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted(screen).getAction());
    }

    @Test
    public void settingsMenuAndTermsLinksOpenTheBrowserOrToast() {
        LaunchScreen screen = launch(launcher()).get();
        TextView terms = screen.termsconditionalertDialog.findViewById(R.id.termstext);
        // The terms text carries two links: the first, with no browser registered, toasts, and the
        // second opens the privacy policy once addBrowser makes it resolvable.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(terms);
        assertEquals("No browser available to open the link", ShadowToast.getTextOfLatestToast());
        addBrowser(screen, "https://samplestudio.example/p/privacy-policy.html");
        links[1].onClick(terms);
        assertEquals("https://samplestudio.example/p/privacy-policy.html", nextStarted(screen).getDataString());

        // Settings opens a popup list: item 0 opens the privacy policy, while item 1 starts
        // nothing, because its link has no registered browser, and toasts instead.
        screen.findViewById(R.id.rl_setting).performClick();
        PopupWindow popup = shadowOf((android.app.Application) run.app).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        menu.performItemClick(null, 0, 0);
        assertEquals("https://samplestudio.example/p/privacy-policy.html", nextStarted(screen).getDataString());
        screen.findViewById(R.id.rl_setting).performClick();
        menu.performItemClick(null, 1, 1);
        assertNull(nextStarted(screen));
        assertEquals("No browser available to open the link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheExitDialogWhoseButtonsFinish() {
        LaunchScreen screen = launchAgain();
        // Yes on the exit dialog opens the publisher search and finishes; No on a fresh launch
        // starts nothing but also finishes.
        screen.onBackPressed();
        Dialog exit = dialogWith(R.id.btnYes);
        exit.findViewById(R.id.btnYes).performClick();
        assertEquals("market://search?q=pub: Sample+Studio", nextStarted(screen).getDataString());
        assertTrue(screen.isFinishing());

        LaunchScreen again = launchAgain();
        again.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertNull(nextStarted(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void exitDialogShowsTheLoadedExitAd() {
        prefs.edit().putBoolean("termsncondonce", false).putBoolean("languageOnce", false).apply();
        ActivityController<LaunchScreen> controller = launch(launcher());
        // native_exit_dialog "1" and adClicked "dialog_clicked" are set before the pause and
        // resume so the resume loads the exit ad; back then shows it in the dialog slot as its one
        // child.
        prefs.edit().putString("native_exit_dialog", "1").apply();
        controller.get().adClicked = "dialog_clicked";
        controller.pause().resume();
        idle(Duration.ofSeconds(2));
        controller.get().onBackPressed();
        LinearLayout slot = ShadowDialog.getLatestDialog().findViewById(R.id.layoutContainer_dialog);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(1, slot.getChildCount());
    }

    @Test
    public void crossPromoDialogFromTheLaunchIntent() throws Exception {
        // Every request is answered with the PNG bytes; the buffer is cloned per response because
        // reading an okio Buffer consumes it.
        Buffer png = new Buffer().write(Files.readAllBytes(run.photo("banner.png").toPath()));
        run.server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody(png.clone());
            }
        });
        LaunchScreen screen = launch(launcher().putExtra("app_package_name", "com.example.promo")
                .putExtra("app_banner_url", run.server.url("/banner.png").toString())).get();
        // The promo dialog's close button becomes visible only after the banner loads, so the test
        // waits for it.
        Dialog promo = dialogWith(R.id.ad_close);
        waitFor(() -> promo.findViewById(R.id.ad_close).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, promo.findViewById(R.id.ad_close).getVisibility());
        assertEquals("com.example.promo", screen.getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, 0)
                .getString("appPackageNameFromFCM", null));

        // Tapping the banner opens the store page for the promoted package, dismisses the dialog
        // and logs select_content.
        promo.findViewById(R.id.image).performClick();
        assertEquals("market://details?id=com.example.promo", nextStarted(screen).getDataString());
        assertFalse(promo.isShowing());
        assertTrue(events().contains("event select_content"));

        // An install broadcast for that package logs cross_promo_app_installed and clears the
        // stored package name.
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.promo")));
        idle(Duration.ofMillis(100));
        assertTrue(events().contains("event cross_promo_app_installed"));
        assertNull(screen.getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, 0).getString("appPackageNameFromFCM", null));
    }

    @Test
    public void aNewIntentShowsTheDialogOrTheTestMessage() {
        ActivityController<LaunchScreen> controller = launch(launcher());
        // A "test type" intent toasts its message; a promo intent shows the promo dialog and
        // stores the package even though its banner URL cannot be reached.
        controller.newIntent(new Intent().putExtra("type", "test type").putExtra("message", "hello"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        controller.newIntent(new Intent().putExtra("app_package_name", "com.example.next").putExtra("app_banner_url", "http://localhost:1/x.png"));
        assertNotNull(dialogWith(R.id.ad_close));
        assertEquals("com.example.next", controller.get().getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, 0)
                .getString("appPackageNameFromFCM", null));
    }
}
