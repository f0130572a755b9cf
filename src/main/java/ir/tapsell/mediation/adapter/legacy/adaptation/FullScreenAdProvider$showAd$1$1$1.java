/*
 * Forwards the SDK's show events for one full-screen ad to a ClosableAdStateListener. Each event
 * is submitted to the CPU executor as its own action. Close and reward actions also receive the ad
 * store. Click, error and open events carry only the listener, plus the error text for errors.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation;

import ir.tapsell.mediation.adapter.legacy.internal.AdClosedNotifier;
import ir.tapsell.mediation.adapter.legacy.internal.ClosableClickAction;
import ir.tapsell.mediation.adapter.legacy.internal.ClosableCloseAction;
import ir.tapsell.mediation.adapter.legacy.internal.ClosableFailureAction;
import ir.tapsell.mediation.adapter.legacy.internal.ImpressionNotifier;
import ir.tapsell.mediation.adapter.legacy.internal.LegacyAdStore;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.core.internal.ExecutorsKt;
import ir.tapsell.sdk.TapsellAdShowListener;

import org.jetbrains.annotations.NotNull;

public final class FullScreenAdProvider$showAd$1$1$1
  extends TapsellAdShowListener
{
  final LegacyAdStore legacyAdStore;
  final AdapterAdStateListener.ClosableAdStateListener listener;
  
  public FullScreenAdProvider$showAd$1$1$1(AdapterAdStateListener.ClosableAdStateListener listener, LegacyAdStore legacyAdStore)
  {
    this.listener = listener;
    this.legacyAdStore = legacyAdStore;
  }
  
  @Override
  public void onAdClicked()
  {
    ExecutorsKt.cpuExecutor(new ClosableClickAction(listener));
  }
  
  @Override
  public void onClosed()
  {
    // Closing passes the store along with the listener, so the close action can act on stored ad
    // state as well as notifying.
    ExecutorsKt.cpuExecutor(new ClosableCloseAction(listener, legacyAdStore));
  }
  
  @Override
  public void onError(@NotNull String error)
  {
    // Show errors go to the state listener, not to a request listener, since the request has
    // already finished at this point.
    ExecutorsKt.cpuExecutor(new ClosableFailureAction(listener, error));
  }
  
  @Override
  public void onOpened()
  {
    // The open event is reported through an ImpressionNotifier.
    ExecutorsKt.cpuExecutor(new ImpressionNotifier(listener));
  }
  
  @Override
  public void onRewarded(boolean completed)
  {
    // The completed flag from the SDK goes to AdClosedNotifier unchanged, together with the store;
    // this callback produces no separate reward action.
    ExecutorsKt.cpuExecutor(new AdClosedNotifier(listener, completed, legacyAdStore));
  }
}
