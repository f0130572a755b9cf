/*
 * A full-size, centered WebView that runs JavaScript, swallows taps, long presses and touches,
 * hides its scroll bars, and lets callers run a page function by name. The constructor applies
 * layout and settings and installs the chrome client, then calls disableInteraction, which points
 * every click, long-click and touch listener at a handler that consumes the event.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

public final class BillboardWebView extends WebView {

  public BillboardWebView(Context context) {
    super(context);
    context.getClass();
    setLayoutParams(
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
    );
    getSettings().setJavaScriptEnabled(true);
    setWebChromeClient(new BillboardWebChromeClient(this));
    // Passing true also clears disk-cached files, so each new view starts without cached content.
    clearCache(true);
    getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    disableInteraction();
    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
  }

  public static final boolean consumeLongClick(View view) {
    return true;
  }

  public static final void ignoreClick(View view) {
  }

  public final void disableInteraction() {
    setClickable(false);
    setEnabled(false);
    setLongClickable(false);
    setOnLongClickListener(BillboardWebView::consumeLongClick);
    setOnClickListener(BillboardWebView::ignoreClick);
    setOnTouchListener((OnTouchListener) (v, event) -> handleTouch(this, v, event));
  }

  /**
   * Returning true consumes every touch, so the page never receives it. performClick still fires,
   * and it reaches ignoreClick, which does nothing.
   */
  public static final boolean handleTouch(BillboardWebView webView, View view, MotionEvent event) {
    webView.getClass();
    webView.performClick();
    return true;
  }

  /** Calls the named JavaScript function with the given arguments joined by commas. */
  public final void callFunction(String method, String... args) {
    method.getClass();
    args.getClass();
    String[] vararg = Arrays.copyOf(args, args.length);
    method.getClass();
    String function = method.concat("(");

    // The limit of -1 joins every argument, so the "..." truncation text never appears. Each
    // argument goes through BacktickWrapper before joining. With method "play" and two arguments,
    // the result is play( followed by both transformed arguments separated by a comma and then );.
    // No result callback is given.
    evaluateJavascript(ArraysKt.joinToString(vararg, ",", function, ");", -1, "...", BacktickWrapper.INSTANCE), null);
  }
}
