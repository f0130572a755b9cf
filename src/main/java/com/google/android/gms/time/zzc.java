/*
 * Continuation that turns the provider task's result into the TrustedTimeClient task. On failure
 * it passes the failed task to zzca.zza; on success it wraps the zzax result in zzby and pairs it
 * with a main-thread executor tagged "TrustedTimeClientAdapter". It then returns an
 * already-completed task holding a zzbm built from these and zzbw.zza(context).
 */
package com.google.android.gms.time;

import android.content.Context;

import com.google.android.gms.internal.time.zzax;
import com.google.android.gms.internal.time.zzbm;
import com.google.android.gms.internal.time.zzbt;
import com.google.android.gms.internal.time.zzbw;
import com.google.android.gms.internal.time.zzby;
import com.google.android.gms.internal.time.zzca;
import com.google.android.gms.internal.time.zzcb;
import com.google.android.gms.internal.time.zzs;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import androidx.core.content.ContextCompat;

public final class zzc implements Continuation {
    /**
     * Application context from TrustedTime, used for the main executor and zzbw.
     */
    public final Context zza;

    public zzc(Context context) {
        this.zza = context;
    }

    // Builds the client from the provider's result, or passes the failed task on.
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        if (!task.isSuccessful()) {
            return zzca.zza(task);
        }
        Context context = this.zza;
        zzby wrappedResult = new zzby((zzax) task.getResult());
        zzs taggedExecutor = new zzs(ContextCompat.getMainExecutor(context), zzcb.zza("TrustedTimeClientAdapter"));
        return Tasks.forResult(new zzbm(new zzbt(wrappedResult, taggedExecutor), zzbw.zza(context)));
    }
}
