/*
 * Exposes close, isReady and startIntent to JavaScript in a WebView under the name "JSInterface".
 * Each call arrives on a WebView thread and is turned into a listener object wrapping this bridge,
 * which is then handed to an executor. The ready, close and intent callbacks stored here are
 * therefore reached from the executor, not from the JavaScript thread.
 */
package ir.tapsell.mediation.billboard.internal;

import android.webkit.JavascriptInterface;

import ir.tapsell.mediation.core.internal.ExecutorsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExtendedJsBridge implements JsInterface {

    public final SetPlayableReadyFunction readyCallback;

    public final DismissPageHandler closeCallback;

    public final ContextEventHandler intentHandler;

    public ExtendedJsBridge(SetPlayableReadyFunction readyCallback, DismissPageHandler closeCallback, ContextEventHandler intentHandler) {
        readyCallback.getClass();
        closeCallback.getClass();
        intentHandler.getClass();
        this.readyCallback = readyCallback;
        this.closeCallback = closeCallback;
        this.intentHandler = intentHandler;
    }

    @JavascriptInterface
    public final void close() {
        // Posted to the UI executor rather than run on the calling thread.
        ExecutorsKt.uiExecutor(new WebViewCloseListener(this));
    }

    @Override // ir.tapsell.mediation.billboard.internal.JsInterface
    public final String getName() {
        return "JSInterface";
    }

    @JavascriptInterface
    public final void isReady() {
        // Unlike close and startIntent, readiness is handed to the CPU executor, not the UI one.
        ExecutorsKt.cpuExecutor(new WebViewReadyListener(this));
    }

    @JavascriptInterface
    public final void startIntent(@NotNull String packageName, @NotNull String className, @NotNull String codeId, @NotNull String params, @Nullable String nativeId) {
        packageName.getClass();
        className.getClass();
        codeId.getClass();
        params.getClass();
        ExecutorsKt.uiExecutor(new WebViewClickCallback(packageName, className, this, codeId, params, nativeId));
    }
}
