/*
 * A smaller JS bridge, also named "JSInterface", offering only close and startIntent. Each call
 * wraps this bridge in an action and posts it to the UI executor. FrameViewElement creates one per
 * appear, binding it to its context-event and dismiss actions.
 */
package ir.tapsell.mediation.billboard.internal;

import android.webkit.JavascriptInterface;

import ir.tapsell.mediation.core.internal.ExecutorsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JsBridge implements JsInterface {

    public final ContextEventAction intentLauncher;

    public final DismissPageAction closeCallback;

    public JsBridge(ContextEventAction intentLauncher, DismissPageAction closeCallback) {
        intentLauncher.getClass();
        closeCallback.getClass();
        this.intentLauncher = intentLauncher;
        this.closeCallback = closeCallback;
    }

    @JavascriptInterface
    public final void close() {
        ExecutorsKt.uiExecutor(new WebViewClosedAction(this));
    }

    @Override // ir.tapsell.mediation.billboard.internal.JsInterface
    public final String getName() {
        return "JSInterface";
    }

    @JavascriptInterface
    public final void startIntent(@NotNull String packageName, @NotNull String className, @NotNull String codeId, @NotNull String params, @Nullable String nativeId) {
        packageName.getClass();
        className.getClass();
        codeId.getClass();
        params.getClass();
        // The four required strings are null-checked; nativeId may be null and is forwarded as it
        // is.
        ExecutorsKt.uiExecutor(new WebViewClickAction(packageName, className, this, codeId, params, nativeId));
    }
}
