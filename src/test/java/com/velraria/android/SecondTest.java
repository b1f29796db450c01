/*
 * Robolectric tests of the Second photo editor, each run inside a fresh AppRun that tearDown
 * stops. The helpers write a one-colour JPEG carrying a chosen EXIF orientation, open the editor
 * with its path in the "imagepath" extra, and read the bitmap that the top SandboxView shows. The
 * tests then drive the frame and effect galleries, the share flow into Photoshare (whose saved
 * picture lands in PhoneMediaStore), the cross-promo preferences, and back press, checking what
 * each leaves on screen, in files and in preferences.
 */
package com.velraria.android;

import static com.velraria.android.AppRun.idle;
import static com.velraria.android.AppRun.nextStarted;
import static com.velraria.android.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerel.sharekit.Photoshare;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import lanvitec.LanviTecConfig;

/**
 * Native graphics makes Bitmap pixels, JPEG compression and EXIF decoding real, so the size and
 * colour checks below mean something.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including failed ones.
        run.stop();
    }

    /** A JPEG of the given size and colour, with the given EXIF orientation. */
    private File jpeg(int width, int height, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A single known colour lets the effect tests compare one pixel against the original.
        bitmap.eraseColor(Color.rgb(200, 100, 50));
        // The file name depends only on the orientation, so two calls with the same orientation
        // overwrite the same file.
        File file = new File(run.app.getFilesDir(), "photo" + orientation + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // EXIF is written after compress, because compress writes none; saveAttributes then
        // rewrites the file in place.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    /** The editor as LaunchScreen opens it. */
    private static ActivityController<Second> edit(File photo) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.velraria.android", Second.class.getName())
                .putExtra("imagepath", photo.getPath());
        // setup() takes the activity through create, start and resume, and the short idle then
        // lets the work it posted run.
        ActivityController<Second> controller = Robolectric.buildActivity(Second.class, intent).setup();
        idle(Duration.ofMillis(100));
        return controller;
    }

    private static Bitmap shown(Second editor) {
        FrameLayout photo = editor.findViewById(R.id.Framelayout2);
        // The photo is taken to be the last child of Framelayout2, read through SandboxView's
        // bitmap field.
        return ((SandboxView) photo.getChildAt(photo.getChildCount() - 1)).bitmap;
    }

    private static void pick(Gallery gallery, int position) {
        // Picks an item without a view, passing the position as both the position and the id.
        gallery.performItemClick(null, position, position);
    }

    @Test
    public void thePhotoIsTurnedByItsExifAndFittedIn500() throws Exception {
        // Worked numbers: 400x200 is scaled so its longer side becomes 500, giving 500x250, which
        // is scaled up here.
        Bitmap wide = shown(edit(jpeg(400, 200, ExifInterface.ORIENTATION_NORMAL)).get());
        assertEquals(500, wide.getWidth());
        assertEquals(250, wide.getHeight());
        // ROTATE_90 swaps the sides first, so the same 400x200 is shown as 250x500.
        Bitmap turned = shown(edit(jpeg(400, 200, ExifInterface.ORIENTATION_ROTATE_90)).get());
        assertEquals(250, turned.getWidth());
        assertEquals(500, turned.getHeight());
        // 2000x1500 is scaled down by a factor of 4 to 500x375.
        Bitmap large = shown(edit(jpeg(2000, 1500, ExifInterface.ORIENTATION_NORMAL)).get());
        assertEquals(500, large.getWidth());
        assertEquals(375, large.getHeight());
    }

    @Test
    public void aMissingOrUnreadablePhotoToastsAndCloses() throws Exception {
        Second missing = edit(new File(run.app.getFilesDir(), "gone.jpg")).get();
        // A missing file is only checked by its prefix, while unreadable text must match exactly,
        // trailing space included.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image format not supported"));
        assertTrue(missing.isFinishing());
        File text = new File(run.app.getFilesDir(), "notes.txt");
        Files.write(text.toPath(), "not a picture".getBytes());
        Second unreadable = edit(text).get();
        assertTrue(unreadable.isFinishing());
        assertEquals("Image format not supported ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFramePickPutsThatFrameRoundThePhoto() throws Exception {
        Second editor = edit(jpeg(300, 300, 1)).get();
        Gallery frames = editor.findViewById(R.id.ga);
        editor.findViewById(R.id.frame).performClick();
        assertEquals(View.VISIBLE, frames.getVisibility());
        // There are 50 frames. Positions 0, 14, 15 and 49 map to farme1, farme15, frame16 and
        // frame50, covering both resource name spellings.
        assertEquals(50, frames.getAdapter().getCount());
        int[] expected = {R.drawable.farme1, R.drawable.farme15, R.drawable.frame16, R.drawable.frame50};
        int[] positions = {0, 14, 15, 49};
        for (int i = 0; i < positions.length; i++) {
            pick(frames, positions[i]);
            Drawable frame = editor.findViewById(R.id.Frame1).getBackground();
            // getDrawable returns a new Drawable each time, so sameness is checked through the
            // shared constant state.
            assertSame(editor.getResources().getDrawable(expected[i]).getConstantState(), frame.getConstantState());
        }
        assertEquals(View.GONE, frames.getVisibility());
    }

    @Test
    public void eachEffectPickShowsThatEffectOfThePhoto() throws Exception {
        Second editor = edit(jpeg(100, 100, 1)).get();
        Bitmap original = shown(editor);
        editor.findViewById(R.id.fx).performClick();
        Gallery effects = editor.findViewById(R.id.effect);
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(10, effects.getAdapter().getCount());
        pick(effects, 2);
        int before = original.getPixel(50, 50), after = shown(editor).getPixel(50, 50);
        // Effect 2 inverts the red channel against the original pixel, so a red of 200 would
        // become 55.
        assertEquals(255 - Color.red(before), Color.red(after));
        assertEquals(View.GONE, effects.getVisibility());
        pick(effects, 1);
        // Effect 1 leaves the red and blue channels equal.
        assertEquals(Color.red(shown(editor).getPixel(50, 50)), Color.blue(shown(editor).getPixel(50, 50)));
        pick(effects, 0);
        // Effect 0 gives back the very same original Bitmap object, not a copy.
        assertSame(original, shown(editor));
    }

    @Test
    public void shareNeedsAFrameThenSavesThePictureAndOpensPhotoshare() throws Exception {
        Second editor = edit(jpeg(300, 300, 1)).get();
        editor.findViewById(R.id.share).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Please select A Frame", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        idle(Duration.ofSeconds(2));
        // A frame is picked through the ga gallery without first opening it with the frame button.
        pick(editor.findViewById(R.id.ga), 4);
        editor.findViewById(R.id.share).performClick();
        Intent share = nextStarted(editor);
        assertEquals(Photoshare.class.getName(), share.getComponent().getClassName());
        idle(Duration.ofMillis(100));
        // Zero writers means the editor closed the descriptor it saved through, and the idle above
        // let the close callback run.
        assertEquals("the saved picture is closed", 0, run.mediaStore.openWriters);
        assertEquals("YOUR_SHARE_AD_UNIT_ID", share.getStringExtra("AdmobAdId"));
        // The saved picture is read back through the content URI and must decode as a bitmap.
        try (InputStream saved = editor.getContentResolver().openInputStream(share.getData())) {
            assertNotNull(BitmapFactory.decodeStream(saved));
        }

        Photoshare photoshare = Robolectric.buildActivity(Photoshare.class, share).setup().get();
        idle(Duration.ofMillis(100));
        assertNotNull(((ImageView) photoshare.findViewById(R.id.share_image)).getDrawable());
        // Photoshare, started from the same intent, fills its native ad container with exactly one
        // view.
        assertEquals(1, ((LinearLayout) photoshare.findViewById(R.id.nativeAdContainershare)).getChildCount());
        photoshare.findViewById(R.id.share_button).performClick();
        Intent chooser = nextStarted(photoshare);
        // The share button starts a chooser that wraps an ACTION_SEND carrying the saved picture's
        // URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(share.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theCrossPromoListIsKeptWithoutThisApp() throws Exception {
        SharedPreferences user = run.app.getSharedPreferences("user", Activity.MODE_PRIVATE);
        edit(jpeg(100, 100, 1));
        // Waits until the fetch started by the editor has stored the list.
        waitFor(() -> user.contains("json_string"));
        String json = user.getString("json_string", "");
        assertTrue(json, json.contains("com.example.other"));
        assertFalse(json, json.contains("com.velraria.android"));
        // With no fbOutDoingVersion stored, no server version is written.
        assertFalse("a newer server version writes nothing", user.contains("server_version_photo_outdg"));

        // json_string is removed so that the next waitFor waits for a new write instead of passing
        // at once.
        user.edit().remove("json_string").putInt("fbOutDoingVersion", 5).commit();
        edit(jpeg(100, 100, 1));
        waitFor(() -> user.contains("json_string"));
        // Once fbOutDoingVersion is 5, the second launch stores 5 under
        // server_version_photo_outdg.
        assertEquals(5, user.getInt("server_version_photo_outdg", 0));
    }

    @Test
    public void backClearsThePicturesFolderShowsTheInterstitialAndLeaves() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Love Frames/Love Frames Pictures");
        folder.mkdirs();
        // The folder is made non-empty, so its removal shows that its contents are deleted as
        // well.
        Files.write(new File(folder, "old.jpg").toPath(), new byte[]{1, 2, 3});
        Second editor = edit(jpeg(100, 100, 1)).get();
        // The flag is set before back press so that the interstitial's hide and show can be
        // observed through it.
        LanviTecConfig.promoEnabled = true;
        editor.onBackPressed();
        assertFalse(folder.exists());
        assertTrue(editor.isFinishing());
        // Exactly one main-looper task is run, which brings the interstitial up; the later idle
        // lets it be dismissed.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse("the interstitial is on screen", LanviTecConfig.promoEnabled);
        idle(Duration.ofMillis(100));
        assertTrue("and dismissed", LanviTecConfig.promoEnabled);
    }
}
