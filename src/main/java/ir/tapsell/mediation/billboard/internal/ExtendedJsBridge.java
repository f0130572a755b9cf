package ir.tapsell.mediation.billboard.internal;

import android.webkit.JavascriptInterface;

import ir.tapsell.mediation.core.internal.ExecutorsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExtendedJsBridge implements JsInterface {

    public final ReadyHandler onReady;

    public final ProgressHandler onClose;

    public final ErrorHandler onError;

    public ExtendedJsBridge(ReadyHandler onReady, ProgressHandler onClose, ErrorHandler onError) {
        onReady.getClass();
        onClose.getClass();
        onError.getClass();
        this.onReady = onReady;
        this.onClose = onClose;
        this.onError = onError;
    }

    @JavascriptInterface
    public final void close() {
        ExecutorsKt.uiExecutor(new ExtendedCloseTask(this));
    }

    @Override // ir.tapsell.mediation.billboard.internal.JsInterface
    public final String getName() {
        return "JSInterface";
    }

    @JavascriptInterface
    public final void isReady() {
        ExecutorsKt.cpuExecutor(new ReadyCheckTask(this));
    }

    @JavascriptInterface
    public final void startIntent(@NotNull String packageName, @NotNull String className, @NotNull String codeId, @NotNull String params, @Nullable String nativeId) {
        packageName.getClass();
        className.getClass();
        codeId.getClass();
        params.getClass();
        ExecutorsKt.uiExecutor(new StartIntentTaskExtended(packageName, className, this, codeId, params, nativeId));
    }
}
