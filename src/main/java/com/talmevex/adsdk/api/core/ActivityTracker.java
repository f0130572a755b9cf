package com.talmevex.adsdk.api.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the resumed state of the current activity.
 *
 * <p>Implementation details:
 * <ul>
 *   <li>Uses Application-level lifecycle callbacks</li>
 *   <li>Weak references to prevent memory leaks</li>
 * </ul>
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  /**
   * Singleton instance holder.
   */
  public static final class InstanceHolder {

    /**
     * Holder idiom: the instance is created on first use of get(), and class initialization makes
     * this thread-safe.
     */
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker get() {
      return INSTANCE;
    }
  }

  /**
   * Weak references let listeners be collected. Cleared entries stay in the list and are skipped.
   * Adding or removing a listener during a callback loop throws ConcurrentModificationException.
   */
  private final List<WeakReference<ActivityStateListener>> listeners = new ArrayList<>();

  private WeakReference<Activity> resumedActivity;

  /**
   * Private constructor for singleton.
   */
  private ActivityTracker() {
  }

  /**
   * Returns the singleton instance.
   *
   * @return ActivityTracker instance
   */
  public static ActivityTracker getInstance() {
    return InstanceHolder.get();
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    for (WeakReference<ActivityStateListener> listener : listeners) {
      ActivityStateListener safeCopy = listener.get();
    }
  }

  @Override
  public final void onActivityStarted(Activity activity) {

  }

  @Override
  public final void onActivityResumed(Activity activity) {
    // Each resume replaces the reference. It is not cleared on pause or destroy, so it may point
    // to an activity that is no longer resumed, or be cleared by GC.
    resumedActivity = new WeakReference<>(activity);

    // Listeners hear about every activity in the application, not one particular activity.
    for (WeakReference<ActivityStateListener> listener : listeners) {
      ActivityStateListener safeCopy = listener.get();
      if (safeCopy != null) {
        safeCopy.onResumed();
      }
    }
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    // Pause is forwarded without changing resumedActivity.
    for (WeakReference<ActivityStateListener> listener : listeners) {
      ActivityStateListener safeCopy = listener.get();
      if (safeCopy != null) {
        safeCopy.onPaused();
      }
    }
  }

  @Override
  public final void onActivityStopped(Activity activity) {

  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
    for (WeakReference<ActivityStateListener> listener : listeners) {
      ActivityStateListener safeCopy = listener.get();
    }
  }

  /**
   * Listener for activity state changes.
   */
  public interface ActivityStateListener {
    /**
     * Called when the activity is resumed.
     */
    void onResumed();

    /**
     * Called when the activity is paused.
     */
    void onPaused();
  }
}
