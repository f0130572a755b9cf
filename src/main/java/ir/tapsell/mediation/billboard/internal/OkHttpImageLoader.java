/*
 * Image loader that downloads each URL in its own coroutine on the IO dispatcher using the given
 * OkHttpClient. load ignores blank URLs and URLs already recorded in activeCalls; otherwise it
 * launches an ImageFetchCoroutine with the view, the reset action and the failure handler. cancel
 * looks up the OkHttp Call for a URL, cancels it and removes the entry.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.ImageView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.internal.log.Tlog;

import java.util.LinkedHashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkHttpImageLoader implements ImageLoader2 {
    public final OkHttpClient client;
    /**
     * A SupervisorJob stops one failed download from cancelling the scope and every other download
     * in it.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob((Job) null)));
    /**
     * Maps an image URL to its OkHttp Call, and a URL present here makes load refuse a second
     * download.
     */
    public final LinkedHashMap activeCalls = new LinkedHashMap();

    @Override
    public final void load(ImageView view, String data, ImageViewResetAction optionsDsl, ImageDownloadFailureHandler onErrorDsl) {
        if (StringsKt.isBlank(data)) {
            return;
        } else if (this.activeCalls.containsKey(data)) {
            Tlog.INSTANCE.warn_2v_yJYw(LogTag.INSTANCE.getT_UTILS_cs9civ0(),
                    "A download for the provided image url was already running.");
            return;
        } else {
            Tlog.INSTANCE.trace_2v_yJYw(LogTag.INSTANCE.getT_UTILS_cs9civ0(), "Starting to download an image.");
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new ImageFetchCoroutine(this, data, view, optionsDsl, onErrorDsl).run(continuation));
        }
    }

    @Override
    public final void cancel(String data) {
        Call call = (Call) this.activeCalls.get(data);
        if (call != null) {
            // OkHttp treats cancelling an already finished call as a no-op.
            call.cancel();
        }

        // The entry is removed even when no call was found, which leaves the URL free for a new
        // load.
        this.activeCalls.remove(data);
    }

    public OkHttpImageLoader(OkHttpClient client) {
        this.client = client;
    }
}
