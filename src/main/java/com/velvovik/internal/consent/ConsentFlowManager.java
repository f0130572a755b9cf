/*
 * Runs the consent flow for the SDK. A flow queued in pendingFlow is started at most once by
 * tryShowAutomatically. Explicit calls go through showFlow, which chooses a ConsentPlatform,
 * copies the flow's options onto it and runs it through CASHandler.main. A finished platform calls
 * finishWithStatus, which frees the platform slot and posts reportStatus; that stores the status
 * and passes it to dispatchStatus, which logs it and queues the app's dismiss listener. Remote
 * config can change consentPlatformType at any time through onConfigUpdated.
 */
package com.velvovik.internal.consent;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.velvovik.internal.CASUtils;
import com.velvovik.internal.main.ConfigListener;
import com.velvovik.internal.main.MainAdUnit;
import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.DebugUnit;
import com.velvovik.mediation.DebugUnitKt;
import com.velvovik.sdk.base.CASHandler;
import com.cleversolutions.ads.ConsentFlow;

import org.json.JSONObject;

public final class ConsentFlowManager implements DebugUnit, ConfigListener {
    /**
     * This is non-null while a platform is running. A showFlow call made during that time is
     * refused with status 13.
     */
    public ConsentPlatform platform;
    /**
     * This is the last status reported. It comes from isAppliesGDPR when the platform type is 0,
     * and otherwise from toPlatformStatus in reportStatus.
     */
    public int platformStatus;
    public boolean presenting;

    /**
     * Both tryShowAutomatically and showFlow set this to null, so a queued flow is consumed only
     * once.
     */
    public ConsentFlow pendingFlow = new ConsentFlow();
    /**
     * 0 disables platforms and 2 tries Google UMP first. Any other value goes straight to
     * SimpleGdprPlatform.
     */
    public int consentPlatformType = 2;

    @Override
    public String getLogTag() {
        return "Consent Flow";
    }

    /**
     * Returns true only when a presentation was scheduled. For example, an enabled flow with type
     * 2 sets presenting, queues showFlowDeferred and returns true. With type 0 it reports 5 if
     * GDPR applies, else 4, and returns false.
     */
    public boolean tryShowAutomatically() {
        ConsentFlow pending = pendingFlow;
        if (pending == null) return false;

        // The flow is cleared before isEnabled is checked, so a disabled pending flow is dropped
        // as well.
        pendingFlow = null;
        if (pending.isEnabled()) {
            if (consentPlatformType == 0) {
                // Pure Disabled
                ConsentFlow.OnDismissListener report = pending.getDismissListener();
                int status = AdServices.consent.isAppliesGDPR() ? 5 : 4;
                platformStatus = status;
                dispatchStatus(status, report);
            } else {
                DebugUnitKt.debug(this, "Presented automatically", 3);
                presenting = true;
                CASHandler.INSTANCE.main(() -> ConsentFlowManager.showFlowDeferred(ConsentFlowManager.this, pending));
                return true;
            }
        }
        return false;
    }

    public static final void showFlowDeferred(final ConsentFlowManager manager, final ConsentFlow flow) {
        manager.showFlow(flow, false, true);
    }

    public void showFlow(ConsentFlow flow, boolean debugMode, boolean pendingMode) {
        pendingFlow = null;

        // The running platform is left untouched; only the new caller is told status 13.
        if (platform != null) {
            dispatchStatus(13, flow.getDismissListener());
            return;
        }
        // Type 0 shows no UI. The listener gets 5 when GDPR applies and 4 otherwise.
        if (consentPlatformType == 0) {
            finishWithStatus(5, null);
            ConsentFlow.OnDismissListener report = flow.getDismissListener();
            int status = AdServices.consent.isAppliesGDPR() ? 5 : 4;
            platformStatus = status;
            dispatchStatus(status, report);
            return;
        }
        // While bit 1 of AdServices.flags is clear and a UI context exists, the work is posted to
        // ConsentRunnable, which later calls back into handle.
        if ((AdServices.flags & 1) != 1 && flow.getUiContext() != null) {
            CASHandler.INSTANCE.post(new ConsentRunnable(flow.getUiContext(), flow, debugMode, pendingMode));
            return;
        }
        final Application context = AdServices.contextService.application;
        // A platform cannot be built without the application, so status 12 is reported.
        if (context == null) {
            finishWithStatus(12, null);
            dispatchStatus(12, flow.getDismissListener());
            return;
        }

        ConsentPlatform instance = null;
        // UMP is tried only for type 2 and only when its class loads. A construction exception is
        // logged, and the code falls through to SimpleGdprPlatform.
        if (consentPlatformType == 2) {
            if (CASUtils.loadClassOrNull("com.google.android.ump.UserMessagingPlatform") != null) {
                DebugUnitKt.debug(this, "Create Google User Messaging platform", 3);
                try {
                    instance = ConsentDialogFactory.createConsentPlatform(context);
                } catch (Exception e) {
                    DebugUnitKt.debug(this, "Failed " + Log.getStackTraceString(e), 5);
                }
            }
            if (instance == null) {
                DebugUnitKt.debug(this, "Google User Messaging platform not included in build", 3);
            }
        }
        if (instance == null) {
            DebugUnitKt.debug(this, "Create Simple GDPR platform", 3);
            instance = new SimpleGdprPlatform();
        }
        // All options are copied before the platform is stored and run. testing is true if the
        // flow forces it or the SDK's testing mode is on.
        instance.showUi = debugMode;
        instance.uiContext = flow.getUiContext();
        instance.dismissListener = flow.getDismissListener();
        instance.privacyPolicyUrl = flow.getPrivacyPolicyUrl();
        instance.debugGeography = flow.getDebugGeography();
        instance.testing = flow.getForceTesting() || AdServices.isTestingEnabled();
        // Automatic presentation sets presentMode to 3 and leaves headless untouched. Otherwise
        // the platform runs headless when the flow has no UI context.
        if (pendingMode) {
            instance.presentMode = 3;
        } else {
            instance.headless = flow.getUiContext() == null;
        }
        platform = instance;
        presenting = true;
        // The platform object itself is the runnable passed to CASHandler.main.
        CASHandler.INSTANCE.main(instance);
    }

    /**
     * Shows a flow that ConsentRunnable brought to the main thread, once the services were
     * prepared from its activity.
     */
    public void handle(Activity target, ConsentFlow options, ConsentFlow.OnDismissListener listener) {
        showFlow(options.withUIContext(target).withDismissListener(listener), false, false);
    }

    @Override
    public final void onConfigUpdated(MainAdUnit unit) {
        JSONObject config = unit.settings.remoteConfig;
        if (config != null) {
            // The remote key consentPlatform replaces the type; when the key is missing, the
            // current value is kept.
            consentPlatformType = config.optInt("consentPlatform", consentPlatformType);
        }
    }

    /**
     * Maps the raw result with toPlatformStatus, stores it and clears presenting before notifying.
     * If AdServices is not initialized yet, it also runs the AdServices.pendingEvent nodes.
     */
    public static void reportStatus(final int status, ConsentFlowManager manager, ConsentFlow.OnDismissListener report) {
        int platformStatus = AdServices.consent.toPlatformStatus(status);
        manager.platformStatus = platformStatus;
        manager.presenting = false;
        manager.dispatchStatus(platformStatus, report);

        if (!AdServices.isInitialized()) {
            CASUtils.runEventNodes(AdServices.pendingEvent);
        }
    }

    /**
     * Any Throwable from the app's listener is caught and logged at level 6, so it does not
     * propagate into the handler.
     */
    public static void invokeDismissListener(ConsentFlowManager manager, ConsentFlow.OnDismissListener listener, int status) {
        try {
            listener.onConsentFlowDismissed(status);
        } catch (Throwable e) {
            DebugUnitKt.debug(manager, "On dismiss listener " + Log.getStackTraceString(e), 6);
        }
    }

    /**
     * The platform slot is freed at once so a new showFlow can start, while the actual report is
     * posted and runs later.
     */
    public void finishWithStatus(int status, final ConsentFlow.OnDismissListener dismissListener) {
        platform = null;
        presenting = false;
        CASHandler.INSTANCE.post(() -> ConsentFlowManager.reportStatus(status, ConsentFlowManager.this, dismissListener));
    }

    /**
     * Unknown codes, such as 0, are logged as "failed internal". With a null listener the call
     * only logs; otherwise the listener call is queued through CASHandler.main.
     */
    public void dispatchStatus(int status, ConsentFlow.OnDismissListener report) {
        String message;
        switch (status) {
            case 3:
                message = "obtained";
                break;
            case 4:
                message = "not required";
                break;
            case 5:
                message = "unavailable";
                break;
            case 11:
                message = "no internet connection";
                break;
            case 12:
                message = "failed without UI Context";
                break;
            case 13:
                message = "failed due to another dialog already shown";
                break;
            default:
                message = "failed internal";
                break;
        }
        DebugUnitKt.debug(this, "Status: " + message, 3);

        if (report == null) return;

        CASHandler.INSTANCE.main(() -> ConsentFlowManager.invokeDismissListener(ConsentFlowManager.this, report, status));
    }

}
