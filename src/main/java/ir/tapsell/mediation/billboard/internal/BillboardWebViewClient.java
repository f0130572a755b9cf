/*
 * Watches page loading for a BillboardWebView. A finished page is handed to onFinished. An HTTP
 * error or a load error on the main frame hides the view, forces a redraw and passes a
 * TapsellException to onError. Failures of subresources such as images or scripts trigger neither
 * callback.
 */
package ir.tapsell.mediation.billboard.internal;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.tapsell.mediation.core.internal.TapsellException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BillboardWebViewClient extends WebViewClient {
  public final BillboardWebView webView;
  public final Function1 onError;
  public final Function1 onFinished;

  public BillboardWebViewClient(
          BillboardWebView webView,
          Function1<? super Throwable, Unit> onError,
          Function1<? super BillboardWebView, Unit> onFinished) {
    super();
    this.webView = webView;
    this.onError = onError;
    this.onFinished = onFinished;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    view.getClass();
    url.getClass();
    super.onPageFinished(view, url);
    // onFinished receives the stored billboard view, not the generic view argument.
    this.onFinished.invoke(this.webView);
  }

  @Override
  public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    view.getClass();
    request.getClass();
    errorResponse.getClass();
    super.onReceivedHttpError(view, request, errorResponse);
    // Only a failing main document hides the view; a failed subresource leaves the page showing.
    if (request.isForMainFrame()) {
      this.webView.setVisibility(View.GONE);
      this.webView.invalidate();
      // The message is the reason phrase followed by the status code, for example "Not Found:
      // 404".
      this.onError.invoke(new TapsellException(errorResponse.getReasonPhrase() + ": " + errorResponse.getStatusCode()));
    }
  }

  @Override
  public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    view.getClass();
    request.getClass();
    error.getClass();
    super.onReceivedError(view, request, error);
    if (request.isForMainFrame()) {
      this.webView.setVisibility(View.GONE);
      this.webView.invalidate();
      // The message is the error description followed by WebViewClient's error code, the same
      // pattern as the HTTP case.
      this.onError.invoke(new TapsellException(error.getDescription() + ": " + error.getErrorCode()));
    }
  }
}
