/*
 * Lets accessibility services see whether the consent dialog can be dismissed and close it. A
 * dismiss action is exposed, and handled by cancelling the dialog, only while dialog.cancelable is
 * true. Every other action goes to the default handling.
 */
package com.velvovik.internal.consent;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class DismissAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final ConsentDialog dialog;

    public DismissAccessibilityDelegate(ConsentDialog consentDialog) {
        super();
        this.dialog = consentDialog;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // cancelable is read each time node info is built, so a change shows up the next time a
        // service queries the node.
        if (dialog.cancelable) {
            info.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
            info.setDismissable(true);
        } else {
            info.setDismissable(false);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // A dismiss request while the dialog is not cancelable is not consumed; it falls through
        // to the default handler.
        if (action == AccessibilityNodeInfo.ACTION_DISMISS && dialog.cancelable) {
            dialog.cancel();
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
