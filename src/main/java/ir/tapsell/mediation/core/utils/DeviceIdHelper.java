package ir.tapsell.mediation.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import ir.tapsell.mediation.core.utils.common.UtilsKt;
import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helper class for device id functions
 */
public final class DeviceIdHelper {
    @NotNull
    private final Context context;

    /**
     * The context is kept for the life of this helper and is used only to reach its
     * ContentResolver.
     */
    @Inject
    public DeviceIdHelper(@NotNull Context context) {
        this.context = context;
    }

    /**
     * Returns the android settings android id.
     * <p>
     * {@link Settings.Secure#getString(ContentResolver, String)}
     *
     * @return android id from settings
     */
    @SuppressLint("HardwareIds")
    @Nullable
    public final String getAndroidId() {
        // Settings.Secure.getString returns null when the id is unset, and that null passes
        // through; otherwise the id is lowercased with Locale.US.
        return UtilsKt.toLowerCase(Settings.Secure.getString(this.context.getContentResolver(), "android_id"));
    }
}
