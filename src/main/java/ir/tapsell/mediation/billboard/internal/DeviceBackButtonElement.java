/*
 * Ad element standing for the device back button. It has no view of its own, since createView
 * returns null. Its click handling goes to the BackButtonClickListener taken from the billboard
 * component: setOnClickListener adds a ContextGuardedAction for this element and context to the
 * listener's list, keyed by the element's ad id. appear runs its action at once, and the lifecycle
 * and constraint hooks do nothing.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;
import ir.tapsell.mediation.billboard.ad.element.Element;
import ir.tapsell.mediation.billboard.ad.element.AppearAction;

import kotlin.collections.CollectionsKt;
import ir.tapsell.mediation.billboard.ad.element.OnClick;

public final class DeviceBackButtonElement extends Element {
    /**
     * Read at construction time, so the billboard component must already exist before any such
     * element is built.
     */
    public final BackButtonClickListener backButtonListener = getBillboardComponent().backButtonClickListener();

    @Override
    public final View createView(Context context) {
        return null;
    }

    @Override
    public final void setOnClickListener(Context context) {
        BackButtonClickListener listener = this.backButtonListener;
        String adId = this.getAdId();
        ContextGuardedAction action = new ContextGuardedAction(this, context);
        // The key is the ad id, not the element name, so actions from every back-button element of
        // one ad land under the same key.
        CollectionUtils.appendToList(listener.listeners, adId, action);
    }

    @Override
    public final void appear(Context context, AppearAction action) {
        // With no view to animate, the appear callback runs immediately.
        action.invoke();
    }

    public final void onShow() {
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void applyConstraints(Context context, ConstraintSet constraints) {
    }

    public DeviceBackButtonElement(String name, Size size, Position position, Visibility visibility, String adId, TriggerTime appearTime, TriggerTime hideTime, boolean mandatory, OnClick onClick) {
        // No child elements: an empty list is passed as the last Element argument.
        super(Element.ElementType.DeviceBackButton, name, adId, size, position, visibility, appearTime, hideTime, mandatory, onClick, CollectionsKt.emptyList());
    }
}
