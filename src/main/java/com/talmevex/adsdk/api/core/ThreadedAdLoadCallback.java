package com.talmevex.adsdk.api.core;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.AdLoadCallback;
import com.talmevex.adsdk.base.common.thread.MainThreadExecutor;

/**
 * Decorator that posts {@link AdLoadCallback} invocations through
 * {@link MainThreadExecutor}.
 *
 * @param <T> concrete {@link com.talmevex.adsdk.api.Ad} produced by the load
 */
public final class ThreadedAdLoadCallback<T extends Ad> implements AdLoadCallback<T> {

  /** Underlying callback; when {@code null}, events are dropped. */
  private AdLoadCallback<T> delegate;

  /**
   * Wraps {@code delegate} so events are posted through {@link MainThreadExecutor}.
   *
   * @param delegate callback to forward to; nullable
   */
  public ThreadedAdLoadCallback(AdLoadCallback<T> delegate) {
    super();
    // A null delegate is accepted; every event is then ignored.
    this.delegate = delegate;
  }

  /**
   * With no delegate, all events are dropped.
   */
  public ThreadedAdLoadCallback() {
  }

  @Override
  public final void onAdLoaded(@NonNull final T ad) {
    if (delegate != null) {
      // The null check runs before posting. The runnable reads the delegate field again when it
      // runs.
      MainThreadExecutor.post(
          2,
          new Runnable() {
            public final void run() {
              // Called from MainThreadExecutor, not on the thread that reported the load.
              delegate.onAdLoaded(ad);
            }
          });
    }
  }

  @Override
  public final void onError(@NonNull final AdError error) {
    if (delegate != null) {
      MainThreadExecutor.post(
          2,
          new Runnable() {
            public final void run() {
              delegate.onError(error);
            }
          });
    }
  }
}
