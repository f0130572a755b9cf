package ir.tapsell.mediation.adnetwork.adapter.init;

import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;

/**
 * The component of an ad network adapter; it is registered under the ad network's name.
 */
public interface AdapterComponent extends TapsellModuleComponent {
}
