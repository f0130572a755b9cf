/*
 * Builds the consent dialog UI and the consent platform. createBottomSheetDialog drives the
 * Material bottom sheet dialog entirely through reflection, so its class has to be present only at
 * run time. createConsentPlatform always returns a UmpConsentPlatform, and
 * ConsentFlowManager.showFlow catches any exception it throws.
 */
package com.velvovik.internal.consent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import c.u_2;

import com.velvovik.sdk.android.R;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;

public abstract class ConsentDialogFactory {
    public static final Dialog createBottomSheetDialog(Activity activity) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // The class is looked up by name; if the Material library is absent,
        // ClassNotFoundException goes to the caller.
        Class<?> bottomSheetClass = Class.forName("com.google.android.material.bottomsheet.BottomSheetDialog");

        Object instance = bottomSheetClass.getConstructor(Context.class)
                .newInstance(activity);
        Dialog dialog = (Dialog) instance;
        // With setCancelable false, back press and outside touches do not close the sheet, and
        // setDismissWithAnimation animates a programmatic dismiss.
        bottomSheetClass.getMethod("setCancelable", Boolean.TYPE)
                .invoke(dialog, false);
        bottomSheetClass.getMethod("setDismissWithAnimation", Boolean.TYPE)
                .invoke(dialog, true);
        bottomSheetClass.getMethod("setContentView", Integer.TYPE)
                .invoke(dialog, R.layout.cas_consent_layout);

        // getBehavior is called only after the content view is set. Dragging is switched off so
        // the sheet cannot be swiped away, and the dialog is returned without being shown.
        Object behavior = bottomSheetClass.getMethod("getBehavior")
                .invoke(dialog);
        Class<?> behaviorClass = behavior.getClass();
        behaviorClass.getMethod("setDraggable", Boolean.TYPE)
                .invoke(behavior, false);
        behaviorClass.getMethod("setState", Integer.TYPE)
                .invoke(behavior, 3);
        return dialog;
    }

    @u_2
    @NotNull
    public static final ConsentPlatform createConsentPlatform(@NotNull Context context) {
        return new UmpConsentPlatform(context);
    }
}
