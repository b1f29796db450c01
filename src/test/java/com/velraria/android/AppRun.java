package com.velraria.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import lanvitec.LanviTecClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Starts the app as Android does, with a local cross-promo server; helpers the tests share. */
public class AppRun {
    public final MockWebServer server = new MockWebServer();
    public final Context app = RuntimeEnvironment.getApplication();
    public final PhoneMediaStore mediaStore;

    public AppRun() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getPath();
                if (path.endsWith("verison.json")) {
                    return new MockResponse().setBody("{\"version_photo_outdg\":5}");
                }
                if (path.endsWith("cross_promo_acmephoto_apps.json")) {
                    return new MockResponse().setBody("{\"version_photo_outdg\":4,\"item_array\":["
                            + "{\"title\":\"Frames\",\"image_url\":\"x\",\"package_name\":\"com.velraria.android\"},"
                            + "{\"title\":\"Other\",\"image_url\":\"y\",\"package_name\":\"com.example.other\"}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty(LanviTecClient.BASE_URL_PROPERTY, server.url("/").toString());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c1d0e7a4b36");
        Robolectric.setupContentProvider(InitializationProvider.class, "com.velraria.android.androidx-startup");
        mediaStore = Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        // FileProvider keeps the folders of the first test's phone; each test's phone has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.velraria.android", "com.velraria.android.LaunchScreen");
    }

    public static ActivityController<LaunchScreen> launch(Intent intent) {
        ActivityController<LaunchScreen> controller = Robolectric.buildActivity(LaunchScreen.class, intent).setup();
        idle(Duration.ofMillis(100));
        return controller;
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets the main looper run until the condition holds, for work that other threads post. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(Duration.ofMillis(100));
        }
    }

    /**
     * What is printed to System.err while the work runs, until the text shows up or 4 s pass.
     * Retrofit prints what a callback throws there; on a phone it would crash the app.
     */
    public static String printedErrors(Runnable work, String text) throws InterruptedException {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream before = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            work.run();
            waitFor(() -> err.toString().contains(text));
        } finally {
            System.setErr(before);
        }
        return err.toString();
    }

    /** A server that answers every request with an error status. */
    public void failEveryRequest() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
    }

    /** A real PNG, the launcher icon, written to a file of the app. */
    public File photo(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (InputStream in = app.getResources().openRawResource(R.drawable.ic_launcher);
             FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file;
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public void stop() throws Exception {
        server.shutdown();
        System.clearProperty(LanviTecClient.BASE_URL_PROPERTY);
    }
}
