package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import ir.tapsell.mediation.billboard.ad.element.ElementContext;
import ir.tapsell.mediation.core.internal.TapsellException;

public final class FrameViewElement extends ElementView {

    public WebViewController webViewController;

    public final String baseUrl;

    public final String directory;

    public FrameViewElement(PresenterHost host, String baseUrl, String directory) {
        super(host);
        this.baseUrl = baseUrl;
        this.directory = directory;
    }

    @Override
    public final View createView(Context context) {
        context.getClass();
        return new FrameLayout(context);
    }

    @Override // ir.tapsell.mediation.billboard.internal.ElementView
    public final void appear(Context context, ElementContext elementContext) {
        context.getClass();
        elementContext.getClass();
        View view = getView();
        FrameLayout frameLayout = view instanceof FrameLayout ? (FrameLayout) view : null;
        if (frameLayout != null) {
            WebViewConfig webViewConfig = new WebViewConfig(context);
            webViewConfig.jsInterface = new JsBridge(new ShowCallback(this, context), new CloseCallback(this));
            webViewConfig.container = frameLayout;
            webViewConfig.viewCallback = new ViewCallback(this);
            webViewConfig.appearCallback = new AppearCallback(this, elementContext, frameLayout);
            WebViewController webViewController = new WebViewController(webViewConfig);
            this.webViewController = webViewController;
            webViewController.load(this.baseUrl);
        }
        if (frameLayout == null) {
            reportError(new TapsellException("View not created on `Appear` call."));
        }
    }

    @Override // ir.tapsell.mediation.billboard.internal.ElementView
    public final void onHide() {
    }

    @Override // ir.tapsell.mediation.billboard.internal.ElementView
    public final void onPause() {
    }

    @Override // ir.tapsell.mediation.billboard.internal.ElementView
    public final void onResume() {
    }

    @Override // ir.tapsell.mediation.billboard.internal.ElementView
    public final void applyLayoutParams(Context context, ConstraintSet constraintSet) {
        context.getClass();
        constraintSet.getClass();
    }

    @Override // ir.tapsell.mediation.billboard.internal.ElementView
    public final void destroy() {
        WebViewController webViewController = this.webViewController;
        if (webViewController != null) {
            webViewController.destroy();
        }
        this.webViewController = null;
    }
}
