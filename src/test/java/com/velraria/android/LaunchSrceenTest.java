/*
 * Drives LaunchSrceen under Robolectric: its once-per-process loading ad, the version fetch,
 * gallery and camera picks behind the interstitial and permissions, the exit dialog and
 * cross-promotion intents. The static IsActivityRecreated flag lives on from one activity to the
 * next in the process, so setUp clears it before each test. start launches with the given extras
 * and idles a second for posted work. Each test gets a fresh AppRun, which is stopped afterwards.
 */
package com.velraria.android;

import static com.velraria.android.AppRun.idle;
import static com.velraria.android.AppRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchSrceenTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // Without this reset, a flag left set by an earlier test would make the launch skip the
        // loading ad.
        LaunchSrceen.IsActivityRecreated = false;
    }

    @After
    public void tearDown() throws Exception {
        run.stop();
    }

    private static ActivityController<LaunchSrceen> start(Intent extras) {
        // The extras intent is copied and pointed at LaunchSrceen.
        Intent intent = new Intent(extras).setClassName("com.velraria.android", LaunchSrceen.class.getName());
        ActivityController<LaunchSrceen> controller = Robolectric.buildActivity(LaunchSrceen.class, intent).setup();
        idle(Duration.ofSeconds(1));
        return controller;
    }

    /**
     * Lets a test write permission results inline as an int array.
     */
    private static int[] grants(int... results) {
        return results;
    }

    @Test
    public void theLoadingAdShowsOncePerProcessThenThePromoDialog() {
        LaunchSrceen first = start(new Intent().putExtra(AppUtils.APP_PACKAGE_NAME, "com.example.promo")
                .putExtra(AppUtils.APP_BANNER_URL, "http://localhost:1/banner.png")).get();
        // The first launch sets the flag, shows and closes the loading ad, hides the overlay, then
        // shows the promo dialog and stores its package.
        assertTrue(LaunchSrceen.IsActivityRecreated);
        assertFalse("shown and closed", first.mInterstitialAdloading.isLoaded());
        assertEquals(View.GONE, first.adLoadingLayout.getVisibility());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ad_close));
        assertEquals("com.example.promo", first.getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, 0)
                .getString("appPackageNameFromFCM", null));
        first.finish();

        // With the flag already set, a second launch never creates the loading ad, yet it still
        // stores version 5.
        LaunchSrceen again = start(new Intent()).get();
        assertNull(again.mInterstitialAdloading);
        assertEquals(5, again.getSharedPreferences("user", 0).getInt("fbOutDoingVersion", 0));
        again.onBackPressed();
        assertEquals("back hides the overlay", View.GONE, again.adLoadingLayout.getVisibility());
    }

    @Test
    public void aVersionErrorKeepsTheStoredVersion() throws Exception {
        run.failEveryRequest();
        // With every request failing, the printed error text must not name VersionResponse, and
        // the stored version stays at the default 0.
        String errors = AppRun.printedErrors(() -> start(new Intent()), "VersionResponse");
        assertFalse(errors, errors.contains("VersionResponse"));
        assertEquals(0, run.app.getSharedPreferences("user", 0).getInt("fbOutDoingVersion", 0));
    }

    @Test
    public void galleryPickOpensTheEditorWithTheInterstitial() throws Exception {
        LaunchSrceen screen = start(new Intent()).get();
        screen.findViewById(R.id.btnGallery).performClick();
        Intent pick = nextStarted(screen);
        // The interstitial is loaded before the pick; the editor start shows it, and a new one has
        // loaded within a second.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertTrue(screen.mInterstitialAd.isLoaded());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(run.photo("p.png"))));
        Intent editor = nextStarted(screen);
        assertEquals(Second.class.getName(), editor.getComponent().getClassName());
        // The picked file reaches the editor under a path ending in ImagePicScope/temp.png.
        assertTrue(editor.getStringExtra("imagepath").endsWith("ImagePicScope/temp.png"));
        assertFalse("the interstitial was shown", screen.mInterstitialAd.isLoaded());
        idle(Duration.ofSeconds(1));
        assertTrue("and the next one loaded", screen.mInterstitialAd.isLoaded());
    }

    @Test
    public void eachPickerOpensOnItsOwnPermission() {
        LaunchSrceen screen = start(new Intent()).get();
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        // In these four cases request 100 opens the gallery only when the second result is
        // granted, and request 101 opens the camera only when the third is; the first 100 case
        // toasts and the first 101 case starts nothing.
        screen.onRequestPermissionsResult(100, LaunchSrceen.PERMISSIONS_STORAGE, grants(granted, denied, granted));
        assertEquals("To move forward please grant permissions.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));
        screen.onRequestPermissionsResult(100, LaunchSrceen.PERMISSIONS_STORAGE, grants(denied, granted, denied));
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted(screen).getAction());
        screen.onRequestPermissionsResult(101, LaunchSrceen.PERMISSIONS_STORAGE, grants(granted, granted, denied));
        assertNull(nextStarted(screen));
        screen.onRequestPermissionsResult(101, LaunchSrceen.PERMISSIONS_STORAGE, grants(denied, denied, granted));
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, nextStarted(screen).getAction());
    }

    @Test
    public void cameraWithItsPermissionsCapturesForTheEditor() throws Exception {
        LaunchSrceen screen = start(new Intent()).get();
        screen.findViewById(R.id.btnCamera).performClick();
        Intent capture = nextStarted(screen);
        // The test writes an image to outputPath before answering the capture with OK and no data.
        java.nio.file.Files.copy(run.photo("c.png").toPath(), new java.io.File(screen.outputPath).toPath());
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Second.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void backShowsTheExitDialogWithItsAd() {
        LaunchSrceen screen = start(new Intent()).get();
        screen.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        LinearLayout slot = exit.findViewById(R.id.layoutContainer_dialog);
        // The exit dialog's ad slot holds one ad; Yes opens the publisher's market search,
        // finishes and clears IsActivityRecreated, while No on a new launch starts nothing and
        // finishes.
        assertEquals(1, slot.getChildCount());
        exit.findViewById(R.id.btnYes).performClick();
        assertEquals("http://market.android.com/search?q=pub:Sample+Studio", nextStarted(screen).getDataString());
        assertTrue(screen.isFinishing());
        assertFalse(LaunchSrceen.IsActivityRecreated);

        LaunchSrceen again = start(new Intent()).get();
        again.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertNull(nextStarted(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aNewIntentShowsThePromoDialogAndThePopUpIconIsFilled() {
        ActivityController<LaunchSrceen> controller = start(new Intent());
        ImageView icon = controller.get().popUpImageView;
        // After start the pop-up icon holds a bitmap of non-zero width and isNativeInstall is set.
        assertTrue(controller.get().isNativeInstall);
        assertTrue(((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() > 0);
        // A test-type intent toasts its message; a promo intent then shows a dialog whose banner
        // tap opens the store page and dismisses it.
        controller.newIntent(new Intent().putExtra("type", "test type").putExtra("message", "hi"));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        controller.newIntent(new Intent().putExtra(AppUtils.APP_PACKAGE_NAME, "com.example.next")
                .putExtra(AppUtils.APP_BANNER_URL, "http://localhost:1/b.png"));
        Dialog promo = ShadowDialog.getLatestDialog();
        promo.findViewById(R.id.image).performClick();
        assertEquals("market://details?id=com.example.next", nextStarted(controller.get()).getDataString());
        assertFalse(promo.isShowing());
    }
}
