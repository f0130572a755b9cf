/*
 * Receives the SDK's result for one full-screen ad request and hands it off to the CPU executor as
 * an action. Each action carries the ad store, the request listener and the mediation request id.
 * A returned ad id becomes a StoreAdIdAction, which also gets the zone id. An error becomes a
 * FailureWithDefaultMessageAction.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.adapter.legacy.internal.FailureWithDefaultMessageAction;
import ir.tapsell.mediation.adapter.legacy.internal.LegacyAdStore;
import ir.tapsell.mediation.adapter.legacy.internal.StoreAdIdAction;
import ir.tapsell.mediation.core.internal.ExecutorsKt;
import ir.tapsell.sdk.TapsellAdRequestListener;

import org.jetbrains.annotations.Nullable;

public final class FullScreenAdProvider$requestForAd$1$2
  extends TapsellAdRequestListener
{
  final String mediationRequestId;
  final String zoneId;
  final AdNetworkRequestListener listener;
  final LegacyAdStore legacyAdStore;
  
  public FullScreenAdProvider$requestForAd$1$2(LegacyAdStore legacyAdStore, AdNetworkRequestListener listener, String mediationRequestId, String zoneId)
  {
    this.legacyAdStore = legacyAdStore;
    this.listener = listener;
    this.mediationRequestId = mediationRequestId;
    this.zoneId = zoneId;
  }
  
  @Override
  public void onAdAvailable(@Nullable String adId)
  {
    // The ad id is nullable and is passed on unchanged; no check happens here.
    ExecutorsKt.cpuExecutor(new StoreAdIdAction(adId, legacyAdStore, listener, mediationRequestId, zoneId));
  }
  
  @Override
  public void onError(@Nullable String error)
  {
    // The error text may be null and is passed on as is; the zone id is not part of the failure
    // action.
    ExecutorsKt.cpuExecutor(new FailureWithDefaultMessageAction(legacyAdStore, listener, mediationRequestId, error));
  }
}
