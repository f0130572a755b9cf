/*
 * Base for per-network consent handlers: a consent request becomes a call to the subclass's
 * setUserConsent, with requireConsent passed as the consent status.
 */
package ir.tapsell.mediation.gdpr;

import android.app.Activity;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

import org.jetbrains.annotations.Nullable;

public abstract class AdapterGdprManager<T extends AdapterComponent> implements AdapterGdprListener {

    public abstract void setUserConsent(@Nullable Activity activity, boolean status);

    @Override
    public void onRequestConsent(@Nullable Activity activity, boolean requireConsent) {
        setUserConsent(activity, requireConsent);
    }


}
