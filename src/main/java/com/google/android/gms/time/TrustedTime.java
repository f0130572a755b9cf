/*
 * Builds a TrustedTimeClient asynchronously: each createClient overload wraps its argument in a
 * zzan provider, and zza chains the provider's zzc() task into a zzc continuation run on
 * zzhl.zza().
 */
package com.google.android.gms.time;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.time.zzan;
import com.google.android.gms.internal.time.zzay;
import com.google.android.gms.internal.time.zzhl;
import com.google.android.gms.tasks.Task;

public final class TrustedTime {
    private TrustedTime() {
    }

    private static Task zza(Context context, zzay provider) {
        // Only the application context reaches the continuation, so it never holds the Activity
        // passed in.
        Context applicationContext = context.getApplicationContext();
        return provider.zzc().continueWithTask(zzhl.zza(), new zzc(applicationContext));
    }

    @NonNull
    public static Task<TrustedTimeClient> createClient(@NonNull Activity activity) {
        return zza(activity, new zzan(activity));
    }

    @NonNull
    public static Task<TrustedTimeClient> createClient(@NonNull Context context) {
        return zza(context, new zzan(context));
    }
}
