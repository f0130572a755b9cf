/* Stand-in for the Vungle SDK's provider of its file paths (nothing here asks it for one). */
package com.vungle.ads.internal.util;

import android.content.Context;

public final class PathProvider {
    public PathProvider(Context context) {
    }
}
