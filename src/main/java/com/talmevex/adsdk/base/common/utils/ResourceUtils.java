/*
 * Resolves colors, dimensions, drawables, strings and layouts through a fallback chain. Each
 * public getter first tries the caller's context, and its private helper retries once after
 * installing SplitCompat on that context. If that still fails, the public method repeats both
 * steps against a package context built once from the application context, and finally returns a
 * neutral value (0, null or ""). appContext and packageContextPending are static and shared by all
 * calls.
 */
package com.talmevex.adsdk.base.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.play.core.splitcompat.SplitCompat;

public final class ResourceUtils {
    /**
     * The package context that createPackageContext builds for the app's own package. It stays
     * null if creation failed, and getPackageContext then falls back to the application context.
     */
    private static Context appContext;
    /**
     * Stays true until the first getPackageContext call. It is cleared before the attempt, so a
     * failed createPackageContext is never retried.
     */
    private static boolean packageContextPending = true;

    /**
     * Example: a color id missing from an Activity context makes getColor2 throw twice (before and
     * after SplitCompat), so the lookup is retried on the package context; if that also fails the
     * method returns 0, which is the same value as fully transparent black.
     */
    static public int getColorSafe(@NonNull Context context, int colorId) {
        try {
            return getColor2(context, colorId);
        } catch (Exception e) {
            Integer.toHexString(colorId);
            try {
                return getColor2(getPackageContext(context), colorId);
            } catch (Exception e2) {
                Integer.toHexString(colorId);
                return 0;
            }
        }
    }

    /**
     * Returns 0 px when every attempt fails.
     */
    static public int getDimensionSafe(@NonNull Context context, int dimenId) {
        try {
            return getDimensionPixelSize2(context, dimenId);
        } catch (Exception e) {
            Integer.toHexString(dimenId);
            try {
                return getDimensionPixelSize2(getPackageContext(context), dimenId);
            } catch (Exception e2) {
                Integer.toHexString(dimenId);
                return 0;
            }
        }
    }

    static public Drawable getDrawable2(Context context, int drawableId) {
        // A null context returns null directly, without reaching the package-context fallback.
        if (context == null) {
            return null;
        }
        try {
            return getDrawableFallback(context, drawableId);
        } catch (Exception e) {
            Integer.toHexString(drawableId);
            try {
                return getDrawableFallback(getPackageContext(context), drawableId);
            } catch (Exception e2) {
                Integer.toHexString(drawableId);
                return null;
            }
        }
    }

    /**
     * Returns "" when every attempt fails; params are applied as format arguments only when
     * non-empty.
     */
    static public String getString(@NonNull Context context, int stringId, Object... params) {
        try {
            return getStringFallback(context, stringId, params);
        } catch (Exception e) {
            Integer.toHexString(stringId);
            try {
                return getStringFallback(getPackageContext(context), stringId, params);
            } catch (Exception e2) {
                Integer.toHexString(stringId);
                return "";
            }
        }
    }

    private static int getColor2(@NonNull Context context, int colorId) {
        try {
            return context.getResources().getColor(colorId);
        } catch (Exception e) {
            installSplitCompat(context);
            return context.getResources().getColor(colorId);
        }
    }

    private static void initPackageContext(Context context) {
        // The body runs at most once per process. The flag is cleared before the attempt, and the
        // package context is created from the application context rather than from the caller's
        // context.
        if (packageContextPending) {
            packageContextPending = false;
            try {
                context = context.getApplicationContext();
                appContext = context.createPackageContext(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {}
        }
    }

    /**
     * A null context skips straight to the package-context fallback. That path succeeds only if an
     * earlier call already created the shared package context; otherwise the resulting
     * NullPointerException is caught and null is returned.
     */
    static public View inflateView(Context context, int layoutId, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        View view;
        if (context != null) {
            try {
                view = inflateViewFallback(context, layoutId, viewGroup, attachToRoot);
            } catch (Exception e) {
                view = null;
                Integer.toHexString(layoutId);
            }
        } else {
            view = null;
        }

        // LayoutInflater.inflate does not normally return null, so the fallback runs when the
        // first attempt threw or the context was null.
        if (view != null) {
            return view;
        }

        try {
            return inflateViewFallback(getPackageContext(context), layoutId, viewGroup, attachToRoot);
        } catch (Exception e2) {
            Integer.toHexString(layoutId);
            return null;
        }
    }

    /**
     * Throwable, including Errors, is swallowed; the caller's retry then repeats the lookup
     * unchanged.
     */
    private static void installSplitCompat(Context context) {
        try {
            SplitCompat.install(context);
        } catch (Throwable th) {
        }
    }

    /**
     * Initializes lazily on the first call, then returns the cached package context or, if that is
     * null, the application context.
     */
    private static Context getPackageContext(@NonNull Context context) {
        initPackageContext(context);
        return appContext != null ? appContext : context.getApplicationContext();
    }

    private static int getDimensionPixelSize2(@NonNull Context context, int dimenId) {
        try {
            return context.getResources().getDimensionPixelSize(dimenId);
        } catch (Exception e) {
            installSplitCompat(context);
            return context.getResources().getDimensionPixelSize(dimenId);
        }
    }

    private static Drawable getDrawableFallback(@NonNull Context context, @DrawableRes int drawableId) {
        try {
            return context.getResources().getDrawable(drawableId);
        } catch (Exception e) {
            installSplitCompat(context);
            return context.getResources().getDrawable(drawableId);
        }
    }

    private static String getStringFallback(@NonNull Context context, int stringId, Object... params) {
        try {
            return (params == null || params.length <= 0) ? context.getString(stringId) : context.getString(stringId, params);
        } catch (Exception e) {
            installSplitCompat(context);
            return (params == null || params.length <= 0) ? context.getString(stringId) : context.getString(stringId, params);
        }
    }

    private static View inflateViewFallback(@NonNull Context context, int layoutId, ViewGroup viewGroup, boolean attachToRoot) {
        try {
            return LayoutInflater.from(context).inflate(layoutId, viewGroup, attachToRoot);
        } catch (Exception e) {
            installSplitCompat(context);
            return LayoutInflater.from(context).inflate(layoutId, viewGroup, attachToRoot);
        }
    }
}
