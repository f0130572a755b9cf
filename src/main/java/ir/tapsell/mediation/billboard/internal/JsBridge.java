package ir.tapsell.mediation.billboard.internal;

import android.webkit.JavascriptInterface;

import ir.tapsell.mediation.core.internal.ExecutorsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JsBridge implements JsInterface {

    public final ShowCallback onShow;

    public final CloseCallback onClose;

    public JsBridge(ShowCallback onShow, CloseCallback onClose) {
        onShow.getClass();
        onClose.getClass();
        this.onShow = onShow;
        this.onClose = onClose;
    }

    @JavascriptInterface
    public final void close() {
        ExecutorsKt.uiExecutor(new CloseTask(this));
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
        ExecutorsKt.uiExecutor(new StartIntentTask(packageName, className, this, codeId, params, nativeId));
    }
}
