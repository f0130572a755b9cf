/*
 * Receives one ad network's initialization result and records it in the shared AdapterProvider
 * that it gets from the callback's component. The constructor marks the callback as pending and
 * schedules a TimeoutAction on the CPU executor to run after the given timeout. Only the first
 * call to onSuccess or onFailure takes effect, because it clears pending; any later call to either
 * returns without doing anything. Each handler records the outcome, removes the network from the
 * provider's pending set and then asks the provider to check for completion. Both handlers cast
 * this to AdapterInitCallback.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.LogTag;
import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.adapter.Adapter;
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry;
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener;
import ir.tapsell.mediation.core.internal.ExecutorsKt;
import ir.tapsell.mediation.core.internal.log.TapsellLogger;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.core.utils.common.Time;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractInitCallback implements AdNetworkInitializationListener {
    /**
     * This flag lets only the first outcome through. It is set before the timeout is scheduled, so
     * it is already true if the TimeoutAction runs.
     */
    public boolean pending;

    /**
     * Creates a new callback, while creating a timeout
     */
    public AbstractInitCallback(@NotNull Time timeout) {
        pending = true;
        ExecutorsKt.cpuExecutor(timeout, new TimeoutAction(this));
    }

    @Override
    public final void onFailure(@NotNull String message) {
        if (!pending) return;
        pending = false;
        // For any subclass other than AdapterInitCallback, this cast throws ClassCastException.
        AdapterInitCallback callback = (AdapterInitCallback) this;
        LogTag tag = LogTag.INSTANCE;
        Tlog.INSTANCE.error_V46TBlA(tag.getT_MEDIATOR_cs9civ0$mediator_unityRelease(), tag.getT_ADAPTER_cs9civ0$mediator_unityRelease(),
                ir.tapsell.mediation.core.LogTag.INSTANCE.getT_INIT_cs9civ0(), "Initialization of an adNetwork has failed",
                TuplesKt.to("AdNetwork", callback.initializer.getAdNetwork()), TuplesKt.to("Message", message));
        AdapterProvider provider = callback.component.adapterProvider();
        AdNetwork.Name adNetwork = callback.initializer.getAdNetwork();
        // The provider's maps are updated before checkCompletion, so the check already sees this
        // network as settled and can read its failure reason.
        provider.getFailureReasons().put(adNetwork, message);
        provider.getPendingAdNetworks().remove(adNetwork);
        provider.checkCompletion();
    }

    @Override
    public final void onSuccess(@NotNull AdapterRegistry adapters) {
        if (!pending) return;
        pending = false;
        AdapterInitCallback callback = (AdapterInitCallback) this;
        TapsellLogger logger = Tlog.INSTANCE;
        LogTag tag = LogTag.INSTANCE;
        String mediatorTag = tag.getT_MEDIATOR_cs9civ0$mediator_unityRelease();
        String adapterTag = tag.getT_ADAPTER_cs9civ0$mediator_unityRelease();
        String initTag = ir.tapsell.mediation.core.LogTag.INSTANCE.getT_INIT_cs9civ0();
        Pair adNetworkData = TuplesKt.to("AdNetwork", adapters.getAdNetwork());
        Map<AdType, Adapter> adapterMap = adapters.getAdapters();
        // The ad types are gathered only for the debug log. With an empty registry the list is
        // empty, and the network still counts as initialized.
        ArrayList<AdType> types = new ArrayList<>(adapterMap.size());
        for (Map.Entry<AdType, Adapter> entry : adapterMap.entrySet()) {
            types.add(entry.getKey());
        }
        logger.debug_V46TBlA(mediatorTag, adapterTag, initTag, "New adNetwork was successfully initialized", adNetworkData,
                TuplesKt.to("Types", types));
        AdapterProvider provider = callback.component.adapterProvider();
        // The adapters are stored per network as a list of the registry's values. This replaces
        // any earlier entry for the same network.
        provider.getAdaptersByNetwork().put(adapters.getAdNetwork(), CollectionsKt.toList(adapters.getAdapters().values()));
        provider.getPendingAdNetworks().remove(adapters.getAdNetwork());
        provider.checkCompletion();
    }
}
