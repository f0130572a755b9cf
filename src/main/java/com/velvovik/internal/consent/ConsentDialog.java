/*
 * A plain Dialog shaped as a bottom sheet. setContentView nests the caller's layout inside a sheet
 * layout and stretches the window over the screen with the sheet at the bottom. A tap on the
 * outside area cancels it only while the cancelable field is true.
 */
package com.velvovik.internal.consent;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.velvovik.sdk.android.R;

/**
 * The SDK's own bottom sheet dialog, for apps without Material: the consent layout at the bottom
 * of the screen, over a dimmed touch-outside area that cancels it while it is cancelable.
 */
public final class ConsentDialog extends Dialog {
    /**
     * Mirrors the flag given to setCancelable, because Dialog does not expose it; the outside-tap
     * handler reads it.
     */
    public boolean cancelable = true;

    public ConsentDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setContentView(int layoutResID) {
        View sheet = getLayoutInflater().inflate(R.layout.cas_design_bottom_sheet_dialog, null);
        FrameLayout container = sheet.findViewById(R.id.cas_container);
        getLayoutInflater().inflate(layoutResID, container, true);
        // The handler also checks isShowing, so a tap that arrives after the dialog closed does
        // not cancel it again.
        sheet.findViewById(R.id.touch_outside).setOnClickListener(v -> {
            if (cancelable && isShowing()) cancel();
        });
        ViewCompat.setAccessibilityDelegate(container, new DismissAccessibilityDelegate(this));
        super.setContentView(sheet);
        Window window = getWindow();
        if (window != null) {
            // A full-screen transparent window lets the touch_outside view cover everything above
            // the sheet instead of the theme's background.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
