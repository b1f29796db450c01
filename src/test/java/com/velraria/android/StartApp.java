/*
 * Runs the start as one test. Every request to the mock server is answered with the file under
 * stubs/server named by the request path, and a file that cannot be read gives 404. After a second
 * of idle, the activity's decor is drawn to a bitmap with any showing dialog drawn over it.
 */
package com.velraria.android;

import static com.velraria.android.AppRun.idle;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The start (see README): the app started as Android starts it, MakerApplication then the
 * launcher activity, with stubs/server served as the cross-promo server. The first screen is
 * left in target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRun run = new AppRun();
        run.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // substring(1) drops the leading slash, so "/a/b.json" resolves to
                    // stubs/server/a/b.json relative to the working directory.
                    Path file = Paths.get("stubs/server", request.getPath().substring(1));
                    return new MockResponse().setBody(new String(Files.readAllBytes(file)));
                } catch (Exception e) {
                    // Any read failure, a missing file included, becomes 404 rather than failing
                    // the dispatcher.
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        Activity screen = AppRun.launch(AppRun.launcher()).get();
        idle(Duration.ofSeconds(1));
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor's size, which comes from the w640dp-h360dp landscape
        // qualifiers.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // The dialog is drawn onto the same canvas from its origin, so it covers the
            // activity's top-left area.
            dialog.getWindow().getDecorView().draw(canvas);
        }
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen: target/first-screen.png");
        run.stop();
    }
}
