/*
 * Bridge object exposed to a WebView's JavaScript under the name returned by getName. Page scripts
 * call the @JavascriptInterface methods on a WebView background thread, and each method hands its
 * event to an executor. A successful show is only logged on the CPU executor. Show failures and
 * element clicks go to the UI executor along with this instance, which holds the click handler,
 * the failure handler and the OnClick JSON adapter.
 */
package ir.tapsell.mediation.billboard.internal;

import android.webkit.JavascriptInterface;

import ir.tapsell.mediation.core.internal.ExecutorsKt;

import com.squareup.moshi.JsonAdapter;

import ir.tapsell.mediation.billboard.ad.element.OnClick;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class BillboardJsInterface implements JsInterface {
    public final ElementClickHandler clickHandler;
    public final ShowFailureHandler adConfig;
    public final Lazy<JsonAdapter<OnClick>> handler;

    @JavascriptInterface
    public final void onAdShowSuccess() {
        ExecutorsKt.cpuExecutor(WebviewShownLogger.INSTANCE);
    }

    @JavascriptInterface
    public final void onAdShowFailure(@NotNull String message) {
        ExecutorsKt.uiExecutor(new JsFailureReporter(this, message));
    }

    @JavascriptInterface
    public final void click(@NotNull String elementId, @NotNull String onClick) {
        ExecutorsKt.uiExecutor(new ClickInfoParser(this, onClick, elementId));
    }

    @Override
    public final String getName() {
        return "BillboardJSInterface";
    }

    public BillboardJsInterface(@NotNull ElementClickHandler clickHandler, @NotNull ShowFailureHandler adConfig) {
        this.clickHandler = clickHandler;
        this.adConfig = adConfig;
        // The OnClick adapter is created on first access, not in the constructor.
        this.handler = LazyKt.lazy(OnClickAdapterProvider.INSTANCE);
    }
}
