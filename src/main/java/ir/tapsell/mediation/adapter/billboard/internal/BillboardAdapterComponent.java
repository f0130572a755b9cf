package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

/**
 * The billboard adapter's component, registered under the Tapsell network's name once the
 * initializer has built it; the Unity bridge and the native onboard ad look it up.
 */
public interface BillboardAdapterComponent extends AdapterComponent {
}
