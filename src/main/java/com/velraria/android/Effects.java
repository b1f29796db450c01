package com.velraria.android;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The editor's effects. Each one computes a new bitmap of the same size from the source's pixels
 * and leaves the source as it is; alpha is kept.
 */
public class Effects {

    interface PixelRule {
        int apply(int color);
    }

    static Bitmap map(Bitmap src, PixelRule rule) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = rule.apply(pixels[i]);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    static int rgb(int color, double r, double g, double b) {
        return Color.argb(Color.alpha(color), clamp(r), clamp(g), clamp(b));
    }

    static int hsv(int color, float hueShift, float saturationFactor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[0] = (hsv[0] + hueShift) % 360f;
        hsv[1] = Math.min(1f, hsv[1] * saturationFactor);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    // Luminance: 0.299 R + 0.587 G + 0.114 B on every channel.
    public static Bitmap doGreyscale(Bitmap src) {
        return map(src, c -> {
            double grey = 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
            return rgb(c, grey, grey, grey);
        });
    }

    public static Bitmap doInvert(Bitmap src) {
        return map(src, c -> rgb(c, 255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)));
    }

    // Every hue turned half way round the colour wheel.
    public static Bitmap dohuefilter(Bitmap src) {
        return map(src, c -> hsv(c, 180f, 1f));
    }

    public static Bitmap dobrihtness(Bitmap src) {
        return map(src, c -> rgb(c, Color.red(c) + 60, Color.green(c) + 60, Color.blue(c) + 60));
    }

    // Distances from mid grey (128) grow by half.
    public static Bitmap docontrast(Bitmap src) {
        return map(src, c -> rgb(c, (Color.red(c) - 128) * 1.5 + 128, (Color.green(c) - 128) * 1.5 + 128,
                (Color.blue(c) - 128) * 1.5 + 128));
    }

    // A 40 % blend with the pure colour of the given hue (0 red, 60 yellow, 120 green...).
    public static Bitmap dotint(Bitmap src, int degree) {
        int tint = Color.HSVToColor(new float[]{degree % 360, 1f, 1f});
        return map(src, c -> rgb(c, Color.red(c) * 0.6 + Color.red(tint) * 0.4,
                Color.green(c) * 0.6 + Color.green(tint) * 0.4, Color.blue(c) * 0.6 + Color.blue(tint) * 0.4));
    }

    // A box blur: each channel the mean of the (2 radius + 1) square round the pixel, clipped at
    // the edges; done as a horizontal pass, then a vertical one.
    public static Bitmap doblurimage(Bitmap src, int radius) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = boxPass(boxPass(pixels, width, height, radius, 1, width), width, height, radius, width, 1);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    // One pass along lines: step goes from a pixel to the next on its line, lineStep to the next line.
    static int[] boxPass(int[] in, int width, int height, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        int length = step == 1 ? width : height, lines = step == 1 ? height : width;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius), to = Math.min(length - 1, i + radius);
                long r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int c = in[start + j * step];
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                }
                int n = to - from + 1, c = in[start + i * step];
                out[start + i * step] = rgb(c, (double) r / n, (double) g / n, (double) b / n);
            }
        }
        return out;
    }

    public static Bitmap dosaturation(Bitmap src) {
        return map(src, c -> hsv(c, 0f, 1.8f));
    }

    // Each channel rounded to the nearest multiple of step, so fewer colours remain.
    public static Bitmap docolordepth(Bitmap src, int step) {
        return map(src, c -> rgb(c, Math.round(Color.red(c) / (double) step) * step,
                Math.round(Color.green(c) / (double) step) * step, Math.round(Color.blue(c) / (double) step) * step));
    }
}
