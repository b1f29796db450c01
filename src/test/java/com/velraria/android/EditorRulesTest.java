/*
 * Checks the pixels each bitmap effect in Effects produces and the drag, pinch and turn gestures
 * of SandboxView, under Robolectric with native graphics so bitmaps hold real pixel values.
 * Effects run on a three-pixel source with a known first colour, and gestures are fed as built
 * MotionEvents while SandboxView's matrix is read back.
 */
package com.velraria.android;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRulesTest {

    /**
     * Builds a one-row ARGB_8888 bitmap, one pixel per given colour, left to right.
     */
    private static Bitmap pixels(int... colors) {
        return Bitmap.createBitmap(colors, colors.length, 1, Bitmap.Config.ARGB_8888);
    }

    private static void assertRgb(int r, int g, int b, int color) {
        assertEquals("red", r, Color.red(color));
        assertEquals("green", g, Color.green(color));
        assertEquals("blue", b, Color.blue(color));
    }

    @Test
    public void eachEffectComputesItsPixels() {
        Bitmap src = pixels(Color.rgb(200, 100, 50), Color.rgb(10, 20, 250), Color.argb(128, 0, 0, 0));
        // 124 grey matches 0.299*200 + 0.587*100 + 0.114*50, which is about 124.2.
        assertRgb(124, 124, 124, Effects.doGreyscale(src).getPixel(0, 0));
        // Each channel is 255 minus the source, 255-200=55, 255-100=155, 255-50=205; the next line
        // checks that the half-transparent third pixel keeps alpha 128.
        assertRgb(55, 155, 205, Effects.doInvert(src).getPixel(0, 0));
        assertEquals(128, Color.alpha(Effects.doInvert(src).getPixel(2, 0)));
        assertRgb(50, 150, 200, Effects.dohuefilter(src).getPixel(0, 0));
        // The expected values match adding 60 to each channel and capping at 255: 260 becomes 255,
        // then 160 and 110.
        assertRgb(255, 160, 110, Effects.dobrihtness(src).getPixel(0, 0));
        assertRgb(236, 86, 11, Effects.docontrast(src).getPixel(0, 0));
        assertRgb(222, 162, 30, Effects.dotint(src, 60).getPixel(0, 0));
        // The expected colour is the mean of the first two pixels: (200+10)/2=105, (100+20)/2=60,
        // (50+250)/2=150.
        assertRgb(105, 60, 150, Effects.doblurimage(src, 1).getPixel(0, 0));
        assertRgb(200, 67, 0, Effects.dosaturation(src).getPixel(0, 0));
        // Each channel lands on the nearest multiple of 60: 200 goes to 180, 100 to 120 and 50 to
        // 60.
        assertRgb(180, 120, 60, Effects.docolordepth(src, 60).getPixel(0, 0));
        // The source still holds its colour, so none of the calls above wrote into it.
        assertRgb(200, 100, 50, src.getPixel(0, 0));
    }

    /**
     * Packs x,y pairs into one MotionEvent, one pointer per pair with ids 0, 1 and so on; an odd
     * trailing value is dropped by the halving.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down and event time are both now; the other arguments are zero meta, button, device,
        // edge, source and flag values with precision 1.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoScaleAndTurnIt() {
        SandboxView view = new SandboxView(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // One finger from (10,10) to (40,30) shifts the photo by 30 and 20, read from the
        // translate entries 2 and 5 of the matrix values.
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        float[] values = new float[9];
        view.matrix.getValues(values);
        assertEquals(30f, values[2], 0.01f);
        assertEquals(20f, values[5], 0.01f);

        // The second finger goes down as pointer index 1, shifted into the action's pointer-index
        // bits, with the two fingers 10 apart.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 10, 0));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 20));
        view.matrix.getValues(values);
        // Twice the distance, a quarter turn: the x axis now points down, twice as long.
        assertEquals(0f, values[0], 0.01f);
        assertEquals(2f, values[3], 0.01f);
    }
}
