/*
 * Runs the SDK's own GDPR form as a ConsentPlatform. run first decides whether a form is needed,
 * then whether there is an activity to show it in, and then builds the dialog. The accept and
 * decline buttons both lead to answer, which stores the choice and ends the flow.
 */
package com.velvovik.internal.consent;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.DebugUnitKt;
import com.velvovik.sdk.android.R;
import com.cleversolutions.ads.ConsentFlow;

/**
 * The SDK's own consent form: where GDPR applies and the user has not answered (or the flow asks
 * to show it anyway) it shows the consent layout in a bottom sheet; accept or decline is kept as
 * the user's consent.
 */
public final class SimpleGdprPlatform extends ConsentPlatform {

    @Override
    public void run() {
        PrivacyState privacy = AdServices.consent;
        // A debugGeography of 1 makes GDPR count as applying.
        boolean applies = privacy.isAppliesGDPR() || debugGeography == 1;
        // Without showUi the form is skipped: GDPR not applying gives STATUS_NOT_REQUIRED, and an
        // earlier answer gives STATUS_OBTAINED.
        if (!showUi && (!applies || privacy.getUserConsent() >= 0)) {
            finish(applies ? ConsentFlow.STATUS_OBTAINED : ConsentFlow.STATUS_NOT_REQUIRED);
            return;
        }
        if (headless || uiContext == null || uiContext.isFinishing()) {
            finish(ConsentFlow.STATUS_CONTEXT_INVALID);
            return;
        }
        Dialog dialog;
        try {
            dialog = ConsentDialogFactory.createBottomSheetDialog(uiContext);
        } catch (Throwable e) {
            // Material is not in the app: the SDK's own bottom sheet.
            dialog = new ConsentDialog(uiContext);
            // Not cancelable, so the outside tap does nothing and the form ends only through
            // accept or decline.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.cas_consent_layout);
        }
        final Dialog shown = dialog;
        TextView agrees = shown.findViewById(R.id.cas_consent_agrees);
        // Without a policy URL, the layout's own agree text stays.
        if (agrees != null && !TextUtils.isEmpty(privacyPolicyUrl)) {
            agrees.setText(uiContext.getString(R.string.cas_consent_agree_title) + " " + privacyPolicyUrl);
        }
        shown.findViewById(R.id.cas_consent_accept).setOnClickListener(v -> answer(shown, true));
        shown.findViewById(R.id.cas_consent_decline).setOnClickListener(v -> answer(shown, false));
        shown.show();
        DebugUnitKt.debug(AdServices.consentManager, "Simple GDPR form shown", Log.DEBUG);
    }

    private void answer(Dialog dialog, boolean accepted) {
        AdServices.consent.setUserConsent(dialog.getContext(), accepted);
        DebugUnitKt.debug(AdServices.consentManager, accepted ? "User accepted" : "User declined", Log.DEBUG);
        dialog.dismiss();
        // Decline also ends with STATUS_OBTAINED; the answer itself is kept in PrivacyState.
        finish(ConsentFlow.STATUS_OBTAINED);
    }
}
