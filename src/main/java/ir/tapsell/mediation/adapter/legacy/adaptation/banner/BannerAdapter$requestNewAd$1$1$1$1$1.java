/*
 * Listens to the SDK's events for one banner view request and turns each into an action run on the
 * CPU executor, tagged with the mediation request id. A filled request becomes a
 * BannerLoadedAction, the only action that gets the banner view. An error, no ad and no network
 * each become their own failure action for the request listener. A click goes to the banner
 * adapter, and the hide event is ignored.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.adapter.legacy.internal.FailureAction;
import ir.tapsell.mediation.adapter.legacy.internal.BannerLoadedAction;
import ir.tapsell.mediation.adapter.legacy.internal.MarkRequestedAction;
import ir.tapsell.mediation.adapter.legacy.internal.NoAdFailureAction;
import ir.tapsell.mediation.adapter.legacy.internal.NoConnectionFailureAction;
import ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter;
import ir.tapsell.mediation.core.internal.ExecutorsKt;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;

import org.jetbrains.annotations.NotNull;

public final class BannerAdapter$requestNewAd$1$1$1$1$1
  implements TapsellBannerViewEventListener
{
  /**
   * Identifies this request in every action submitted below, so results can be matched to the
   * right request.
   */
  final String mediationRequestId;
  final TapsellBannerView bannerView;
  final TapsellBannerAdapter bannerAdapter;
  final AdNetworkRequestListener listener;
  
  public BannerAdapter$requestNewAd$1$1$1$1$1(AdNetworkRequestListener listener, String mediationRequestId, TapsellBannerAdapter bannerAdapter, TapsellBannerView bannerView)
  {
    this.listener = listener;
    this.mediationRequestId = mediationRequestId;
    this.bannerAdapter = bannerAdapter;
    this.bannerView = bannerView;
  }
  
  @Override
  public void onAdClicked()
  {
    // Clicks do not reach the request listener; MarkRequestedAction receives the banner adapter
    // and the request id.
    ExecutorsKt.cpuExecutor(new MarkRequestedAction(bannerAdapter, mediationRequestId));
  }
  
  @Override
  public void onError(@NotNull String error)
  {
    // Generic SDK errors carry the SDK's message text, unlike the two failure cases below, which
    // pass only the listener and the request id.
    ExecutorsKt.cpuExecutor(new FailureAction(listener, mediationRequestId, error));
  }
  
  @Override
  public void onHideBannerView() {}
  
  @Override
  public void onNoAdAvailable()
  {
    // A no-fill response is reported through its own failure action rather than the generic error
    // path.
    ExecutorsKt.cpuExecutor(new NoAdFailureAction(listener, mediationRequestId));
  }
  
  @Override
  public void onNoNetwork()
  {
    // A missing network is likewise reported through a dedicated failure action.
    ExecutorsKt.cpuExecutor(new NoConnectionFailureAction(listener, mediationRequestId));
  }
  
  @Override
  public void onRequestFilled()
  {
    // On fill, the adapter and the view this listener was created with are handed to the loaded
    // action along with the listener.
    ExecutorsKt.cpuExecutor(new BannerLoadedAction(listener, mediationRequestId, bannerAdapter, bannerView));
  }
}
