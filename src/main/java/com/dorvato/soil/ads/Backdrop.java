/*
 * Builds a small blurred and darkened copy of a bitmap. `from` scales the creative so its longer
 * side is 40 pixels, copies out its colours, runs three box-blur passes of radius 2, then halves
 * each channel and wraps the result in a new ARGB_8888 bitmap. `blur` and `dim` work in place on
 * that shared array. Null, empty or failing input yields null.
 */
package com.dorvato.soil.ads;

import android.graphics.Bitmap;
import android.util.Log;

/** Makes the blurred, darkened version of an ad's creative. */
final class Backdrop {

    static final int SIDE = 40;
    static final int RADIUS = 2;
    static final int PASSES = 3;
    static final float BRIGHTNESS = 0.5f;

    private Backdrop() {
    }

    /** Averages one line of colours over a window that is radius pixels to either side. */
    private static int average(int[] line, int length, int index, int radius) {
        int span = radius * 2 + 1;
        int sumRed = 0;
        int sumGreen = 0;
        int sumBlue = 0;
        for (int offset = -radius; offset <= radius; offset++) {
            // Indices past either end clamp to the edge pixel: at index 0 with radius 2, line[0]
            // is counted three times, then line[1] and line[2].
            int sample = line[Math.min(length - 1, Math.max(0, index + offset))];
            sumRed += (sample >> 16) & 0xFF;
            sumGreen += (sample >> 8) & 0xFF;
            sumBlue += sample & 0xFF;
        }
        // Each channel sum is divided by the window size (5 for radius 2), truncating, and alpha
        // is always made opaque.
        return 0xFF000000 | ((sumRed / span) << 16) | ((sumGreen / span) << 8) | (sumBlue / span);
    }

    /** Blurs the colours in place; the picture's own edges are clamped at the edge pixels. */
    public static void blur(int[] pixels, int width, int height, int radius) {
        // Sized to the longer side so one buffer serves both rows and columns; copying a line
        // first keeps averages reading unblurred neighbours.
        int[] line = new int[Math.max(width, height)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                line[x] = pixels[y * width + x];
            }
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = average(line, width, x, radius);
            }
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                line[y] = pixels[y * width + x];
            }
            for (int y = 0; y < height; y++) {
                pixels[y * width + x] = average(line, height, y, radius);
            }
        }
    }

    /** Darkens every colour in place. */
    public static void dim(int[] pixels, float brightness) {
        for (int i = 0; i < pixels.length; i++) {
            int colour = pixels[i];
            // With brightness 0.5, 255 becomes round(127.5) = 128.
            int red = Math.round(((colour >> 16) & 0xFF) * brightness);
            int green = Math.round(((colour >> 8) & 0xFF) * brightness);
            int blue = Math.round((colour & 0xFF) * brightness);
            pixels[i] = 0xFF000000 | (red << 16) | (green << 8) | blue;
        }
    }

    /** The blurred backdrop for an ad, or null when there is nothing to make it from. */
    public static Bitmap from(Bitmap creative) {
        if (creative == null || creative.getWidth() <= 0 || creative.getHeight() <= 0) {
            return null;
        }
        try {
            float ratio = (float) SIDE / Math.max(creative.getWidth(), creative.getHeight());
            // A 200x100 creative gives ratio 0.2, so 40x20; the floor of 1 keeps a 1000x10 strip
            // one pixel high instead of zero.
            int width = Math.max(1, Math.round(creative.getWidth() * ratio));
            int height = Math.max(1, Math.round(creative.getHeight() * ratio));
            Bitmap small = Bitmap.createScaledBitmap(creative, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            // The pixels are already copied, so the scaled copy can be freed, but the caller's
            // creative is left alone.
            if (small != creative) {
                small.recycle();
            }
            for (int pass = 0; pass < PASSES; pass++) {
                blur(pixels, width, height, RADIUS);
            }
            dim(pixels, BRIGHTNESS);
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (RuntimeException | OutOfMemoryError failure) {
            Log.w("SoilAds", "Could not make the ad's backdrop: " + failure);
            return null;
        }
    }
}
