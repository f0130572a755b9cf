/*
 * Builds a two-colour ARGB bitmap from the -Dargs size and colours and passes it to Backdrop.from.
 * A lambda EventSink reports whether a backdrop came back. If one did, the size is printed,
 * followed by the RGB of every pixel on its middle row. A zero or negative side leaves the
 * creative null, so Backdrop.from then receives null.
 */
package com.dorvato.soil.ads;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example host for the soil ads library piece (nothing in the tree calls it): makes the backdrop
 * of a creative and reports it through an EventSink. Input (-Dargs): "<width>x<height> <left
 * colour> <right colour>", e.g. "400x200 #ff0000 #0000ff": a creative of two halves.
 */
@RunWith(RobolectricTestRunner.class)
public class SoilHost {

    @Test
    public void run() {
        String[] words = System.getProperty("args", "400x200 #ff0000 #0000ff").trim().split("\\s+");
        // Splitting "400x200" on "x" gives 400 and 200; a size without an x fails on size[1] with
        // ArrayIndexOutOfBoundsException.
        String[] size = words[0].split("x");
        int width = Integer.parseInt(size[0]);
        int height = Integer.parseInt(size[1]);
        // Math.max keeps createBitmap from being asked for a zero side; when a side is not
        // positive this bitmap is replaced by null below anyway.
        Bitmap creative = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        if (width > 0 && height > 0) {
            creative.eraseColor(Color.parseColor(words[1]));
            // The right half gets width - width / 2 columns, so an odd width rounds towards it:
            // width 5 paints columns 0 to 1 with the left colour and 2 to 4 with the right.
            int[] right = new int[width - width / 2];
            java.util.Arrays.fill(right, Color.parseColor(words[2]));
            for (int y = 0; y < height; y++) {
                creative.setPixels(right, 0, right.length, width / 2, y, right.length, 1);
            }
        } else {
            creative = null;
        }
        EventSink sink = type -> System.out.println("event: " + type);
        Bitmap backdrop = Backdrop.from(creative);
        if (backdrop == null) {
            sink.send("backdrop_none");
            return;
        }
        sink.send("backdrop_ready");
        System.out.println("backdrop " + backdrop.getWidth() + " x " + backdrop.getHeight());
        StringBuilder row = new StringBuilder("middle row:");
        for (int x = 0; x < backdrop.getWidth(); x++) {
            // Masking with 0xFFFFFF drops the alpha byte, so each pixel prints as six hex digits,
            // e.g. opaque red as ff0000.
            row.append(String.format(" %06x", backdrop.getPixel(x, backdrop.getHeight() / 2) & 0xFFFFFF));
        }
        System.out.println(row);
    }
}
