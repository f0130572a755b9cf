/*
 * Converts between "#RRGGBB" or "#AARRGGBB" hex strings and packed ARGB ints.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.Arrays;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import okhttp3.internal.platform.Platform;

public abstract class ColorUtils {
    public static final int parseColor(String input) {
        int reslt;
        if(!StringsKt.startsWith(input, "#", false)) {
            int result = 0;
            // Input without a leading '#' is logged as a warning and yields 0 instead of throwing;
            // an empty input appears as '' in the log.
            Platform.Companion.get().log("Invalid color format: ".concat(input.length() == 0?"\'\'":input), Platform.WARN, null);
            return result;
        } else if(input.length() == 7 || input.length() == 9) {
            // a color without alpha gets a fully opaque alpha channel
            if(input.length() == 7) {
                // Example: "#FF0000" parses to 0x00FF0000, and OR-ing 0xFF000000 gives 0xFFFF0000.
                reslt = (int)(Long.parseLong(input.substring(1), CharsKt.checkRadix(16)) | (long)-16777216);
            } else {
                // Example: "#80FF0000" parses as the long 0x80FF0000, and narrowing to int keeps
                // the top byte as alpha.
                reslt = (int)Long.parseLong(input.substring(1), CharsKt.checkRadix(16));
            }

            return reslt;
        } else {
            // Any other length, such as "#FFF", throws here; non-hex digits fail earlier, in
            // Long.parseLong.
            throw new IllegalStateException(("Invalid color length: " + input + " (" + input.length() + ")").toString());
        }
    }

    public static final String formatColor(int color) {
        String result;
        // Opaque colors print with six digits, so 0xFFFF0000 gives "#ff0000" while 0x80FF0000
        // gives "#80ff0000". Both outputs parse back to the same int.
        if((color >> 24 & 255) == 255) {
            result = String.format("#%06x", Arrays.copyOf(new Object[]{Integer.valueOf(color & 16777215)}, 1));
        } else {
            result = String.format("#%08x", Arrays.copyOf(new Object[]{Integer.valueOf(color)}, 1));
        }

        return result;
    }
}
