/*
 * An ad element whose view is an empty FrameLayout; a web page is loaded into it when the element
 * appears. appear builds a WebViewHolder with a JS bridge, the frame as its layout and
 * load-success and load-failure actions. It wraps the holder in a WebViewController, keeps that in
 * a field and loads baseUrl, and onDestroy terminates that controller. Hide, pause, resume and
 * constraint calls do nothing. createView must have run before appear, otherwise appear reports a
 * show failure.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import ir.tapsell.mediation.billboard.ad.element.AppearAction;
import ir.tapsell.mediation.billboard.ad.element.Element;
import ir.tapsell.mediation.core.internal.TapsellException;

public final class FrameViewElement extends Element {

    /**
     * Null before appear and after onDestroy.
     */
    public WebViewController webViewController;

    public final String baseUrl;

    public final String directory;

    public FrameViewElement(WebViewElementCommonParams params, String baseUrl, String directory) {
        super(params);
        this.baseUrl = baseUrl;
        this.directory = directory;
    }

    @Override
    public final View createView(Context context) {
        context.getClass();
        return new FrameLayout(context);
    }

    @Override // ir.tapsell.mediation.billboard.ad.element.Element
    public final void appear(Context context, AppearAction elementContext) {
        context.getClass();
        elementContext.getClass();
        View view = getView();
        // Whatever getView returns that is not a FrameLayout, including null, counts as a view
        // that was not created.
        FrameLayout frameLayout = view instanceof FrameLayout ? (FrameLayout) view : null;
        if (frameLayout != null) {
            WebViewHolder webViewConfig = new WebViewHolder(context);
            // close and startIntent requests from the page go to actions bound to this element and
            // this context.
            webViewConfig.setJsBridge(new JsBridge(new ContextEventAction(this, context), new DismissPageAction(this)));
            webViewConfig.setLayout(frameLayout);
            webViewConfig.setOnFailed(new ReportLoadFailureAction(this));
            // The appear action and the frame are passed to the loaded action, so the load outcome
            // is tied to this appear call.
            webViewConfig.setOnLoaded(new WebViewLoadedAction(this, elementContext, frameLayout));
            WebViewController webViewController = new WebViewController(webViewConfig);
            // Stored before load starts, so onDestroy can terminate a controller whose page is
            // still loading.
            this.webViewController = webViewController;
            webViewController.load(this.baseUrl);
        }
        if (frameLayout == null) {
            onShowFailure(new TapsellException("View not created on `Appear` call."));
        }
    }

    @Override // ir.tapsell.mediation.billboard.ad.element.Element
    public final void onHide() {
    }

    @Override // ir.tapsell.mediation.billboard.ad.element.Element
    public final void onPause() {
    }

    @Override // ir.tapsell.mediation.billboard.ad.element.Element
    public final void onResume() {
    }

    @Override // ir.tapsell.mediation.billboard.ad.element.Element
    public final void applyConstraints(Context context, ConstraintSet constraintSet) {
        context.getClass();
        constraintSet.getClass();
    }

    @Override // ir.tapsell.mediation.billboard.ad.element.Element
    public final void onDestroy() {
        WebViewController webViewController = this.webViewController;
        if (webViewController != null) {
            webViewController.terminate();
        }
        // Cleared so a second onDestroy finds nothing to terminate.
        this.webViewController = null;
    }
}
