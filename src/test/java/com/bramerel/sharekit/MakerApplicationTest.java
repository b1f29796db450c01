/*
 * Runs MakerApplication under Robolectric to check when its app open ad manager loads ads and when
 * it shows them. A helper sends the home-key broadcast, stops the activity, lets a second of
 * main-looper time pass, brings the activity back, and idles the looper. The tests check that the
 * first return only loads an ad and that the second return shows it behind a loading dialog that
 * closes with it and then loads the next one. They also check that a return without the home key
 * loads nothing and that an ad counts as usable for four hours only.
 */
package com.bramerel.sharekit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MakerApplicationTest {
    private MakerApplication app;

    @Before
    public void startApp() {
        app = (MakerApplication) RuntimeEnvironment.getApplication();
        // This starts the androidx-startup provider so that its initializers run before any
        // activity is built.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.velraria.android.androidx-startup");
    }

    private void pressHomeAndReturn(ActivityController<Activity> screen) {
        // The "homekey" reason marks this return as one that follows leaving the app; the second
        // test leaves it out and expects no load.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeKeyThenReturnLoadsTheAppOpenAdAndTheNextReturnShowsIt() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MakerApplication.AppOpenAdManager manager = app.appOpenAdManager;
        assertNull(manager.appOpenAd);

        pressHomeAndReturn(screen);
        // The flag set by the home key has been used up by the return.
        assertFalse(MakerApplication.homeClicked);
        assertNotNull("the first return only loads", manager.appOpenAd);
        assertNull(app.adLoadingDialog);

        pressHomeAndReturn(screen);
        assertSame(screen.get(), app.currentActivity);
        assertTrue(app.adLoadingDialog.isShowing());
        // Two seconds of main-looper time let the shown ad finish, and its dismissal should also
        // close the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("dismissed with the ad", app.adLoadingDialog.isShowing());
        assertNotNull("the next ad is loaded", manager.appOpenAd);
    }

    @Test
    public void aReturnWithoutTheHomeKeyTriesNoAd() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.appOpenAdManager.appOpenAd);
    }

    @Test
    public void anAdIsUsedForFourHoursOnly() {
        MakerApplication.AppOpenAdManager manager = app.appOpenAdManager;
        // Three hours (10,800,000 ms) old is within the four-hour limit; five hours (18,000,000
        // ms) old is past it.
        manager.loadTime = System.currentTimeMillis() - 3 * 3600000L;
        assertTrue(manager.isLoadedWithin(4));
        manager.loadTime = System.currentTimeMillis() - 5 * 3600000L;
        assertFalse(manager.isLoadedWithin(4));
    }
}
