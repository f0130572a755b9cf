/*
 * Checks the backdrop bitmap helper with worked pixels. A 400×200 solid red creative becomes
 * 40×20, keeping its aspect ratio, and 0xFF red dims to 0x80. Blurring averages each pixel with
 * its neighbours within the radius, clamps at the edges, truncates the result and makes every
 * pixel opaque. Dimming by 0.5 rounds half up and also forces opaque alpha.
 */
package com.dorvato.soil.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackdropTest {

    @Test
    public void backdropIsTheCreativeScaledToFortyBlurredAndDimmed() {
        Bitmap creative = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        creative.eraseColor(0xFFFF0000);
        Bitmap backdrop = Backdrop.from(creative);
        assertEquals(40, backdrop.getWidth());
        assertEquals(20, backdrop.getHeight());
        // A uniform colour is unchanged by the blur, so only the dim shows: 255 × 0.5 = 127.5
        // rounds to 128 (0x80).
        assertEquals(0xFF800000, backdrop.getPixel(0, 0));
        assertEquals(0xFF800000, backdrop.getPixel(39, 19));
    }

    @Test
    public void nothingToMakeItFromGivesNull() {
        assertNull(Backdrop.from(null));
    }

    @Test
    public void blurAveragesOverTheRadiusWithEdgesClampedAndDimRoundsHalfUp() {
        int[] row = {0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0x000000FA};
        Backdrop.blur(row, 5, 1, 1);
        // Blue at index 3 is (0 + 0 + 250) / 3 = 83.3, truncated to 0x53. Index 4 clamps to (0 +
        // 250 + 250) / 3 = 166.7, truncated to 0xA6. Alpha comes out 0xFF even where averaged
        // input alpha would not.
        assertArrayEquals(new int[] {0xFF000000, 0xFF000000, 0xFF000000, 0xFF000053, 0xFF0000A6}, row);

        int[] colours = {0x00C9C9C9, 0xFFFFFFFF};
        Backdrop.dim(colours, 0.5f);
        // 0xC9 = 201, and 201 × 0.5 = 100.5 rounds up to 101 (0x65). Transparent input becomes
        // opaque.
        assertArrayEquals(new int[] {0xFF656565, 0xFF808080}, colours);
    }
}
