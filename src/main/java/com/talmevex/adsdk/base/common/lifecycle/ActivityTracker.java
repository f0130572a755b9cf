/*
 * Process-wide activity lifecycle tracker. init registers the single Holder instance with the
 * Application once. After that, the callbacks count created and started activities, hold the
 * resumed activity weakly, and tell the SessionTracker when the app enters or leaves the
 * foreground. Destroy listeners live in a WeakHashMap that is only touched inside runnables posted
 * through MainThreadExecutor.
 */
package com.talmevex.adsdk.base.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.base.common.thread.MainThreadExecutor;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 包装系统声明周期，统一管理
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  private static boolean initialized;
  /**
   * Both counters stay -1 until init sets them to 0, which lets getVisibilityState return 0 before
   * init.
   */
  private static int activityCount = -1;
  private static int startedCount = -1;
  private static Application application;
  private WeakReference<Activity> currentActivity;
  /**
   * Keys are held weakly, so a listener that nothing else references is dropped without
   * removeListener; the value is always the tracker itself.
   */
  private final Map<DestroyListener, Object> listeners = new WeakHashMap<>();

  public interface DestroyListener {
    void onDestroyed(Activity activity);
  }

  private ActivityTracker() {
  }

  public static synchronized void init(@NonNull Application app) {
    // Any later init, even with another Application, is ignored, so callbacks are never registered
    // twice.
    if (initialized) {
      return;
    }

    initialized = true;
    activityCount = 0;
    startedCount = 0;
    application = app;
    app.registerActivityLifecycleCallbacks(Holder.getInstance());
  }

  public static Application getApplication() {
    return application;
  }

  public static Map<DestroyListener, Object> getListeners(ActivityTracker tracker) {
    return tracker.listeners;
  }

  public static void addListener(final DestroyListener listener) {
    // The change is posted through MainThreadExecutor, like every iteration of the map, rather
    // than applied on the calling thread.
    MainThreadExecutor.post(new Runnable() {
      @Override
      public void run() {
        getListeners(Holder.getInstance()).put(listener, Holder.getInstance());
      }
    });
  }

  public static void removeListener(final DestroyListener listener) {
    MainThreadExecutor.post(new Runnable() {
      @Override
      public void run() {
        getListeners(Holder.getInstance()).remove(listener);
      }
    });
  }

  @Nullable
  public static Activity getCurrentActivity() {
    WeakReference<Activity> ref = Holder.getInstance().currentActivity;
    // Null before the first resume, after a pause, or once the activity has been garbage
    // collected.
    return ref == null ? null : ref.get();
  }

  /**
   * Returns 0 before init, 1 while any activity is started, and 2 otherwise. For example, after
   * init with one started activity, startedCount is 1 and the result is 1.
   */
  public static int getVisibilityState() {
    if (initialized && startedCount >= 0) {
      return startedCount > 0 ? 1 : 2;
    } else {
      return 0;
    }
  }

  public static boolean isStarted() {
    return startedCount > 0;
  }

  public static boolean hasActivities() {
    return activityCount > 0;
  }

  @Override
  public void onActivityCreated(@NonNull final Activity activity, @Nullable Bundle bundle) {
    ++activityCount;
    MainThreadExecutor.post(new Runnable() {
      @Override
      public void run() {
        for (Map.Entry<DestroyListener, Object> entry : getListeners(ActivityTracker.this).entrySet()) {
          final DestroyListener listener = entry.getKey();
          if (listener != null) {
            MainThreadExecutor.post(new Runnable() {
              @Override
              public void run() {
              }
            });
          }
        }
      }
    });
  }

  @Override
  public void onActivityDestroyed(@NonNull final Activity activity) {
    --activityCount;
    MainThreadExecutor.post(new Runnable() {
      @Override
      public void run() {
        for (Map.Entry<DestroyListener, Object> entry : getListeners(ActivityTracker.this).entrySet()) {
          final DestroyListener listener = entry.getKey();
          if (listener != null) {
            // Each listener gets its own posted runnable instead of being called inside the loop,
            // and that runnable keeps the activity until it runs.
            MainThreadExecutor.post(new Runnable() {
              @Override
              public void run() {
                listener.onDestroyed(activity);
              }
            });
          }
        }
      }
    });
  }

  @Override
  public void onActivityPaused(@NonNull final Activity activity) {
    // Cleared on pause so getCurrentActivity returns null between one activity pausing and the
    // next resuming.
    this.currentActivity = null;
    MainThreadExecutor.post(new Runnable() {
      @Override
      public void run() {
        for (Map.Entry<DestroyListener, Object> entry : getListeners(ActivityTracker.this).entrySet()) {
          final DestroyListener listener = entry.getKey();
          if (listener != null) {
            MainThreadExecutor.post(new Runnable() {
              @Override
              public void run() {
              }
            });
          }
        }
      }
    });
  }

  @Override
  public void onActivityResumed(@NonNull final Activity activity) {
    this.currentActivity = new WeakReference<>(activity);
    MainThreadExecutor.post(new Runnable() {
      @Override
      public void run() {
        for (Map.Entry<DestroyListener, Object> entry : getListeners(ActivityTracker.this).entrySet()) {
          final DestroyListener listener = entry.getKey();
          if (listener != null) {
            MainThreadExecutor.post(new Runnable() {
              @Override
              public void run() {
              }
            });
          }
        }
      }
    });
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    // no-op
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    // The check runs before the increment, so only the move from 0 to 1 tells the SessionTracker
    // the app entered the foreground.
    if (startedCount == 0) {
      SessionTracker.getInstance().onEnterForeground();
    }

    ++startedCount;
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
    // Decremented first, so only the move from 1 to 0 marks the session as out of the foreground.
    // Activities started before init were never counted, so their stop is not counted either.
    if (startedCount <= 0) {
      return;
    }
    --startedCount;
    if (startedCount == 0) {
      SessionTracker tracker = SessionTracker.getInstance();
      if (tracker.session != null && tracker.foregroundStartTime > 0L) {
        // clock readings are taken but not used
        SystemClock.elapsedRealtime();
        System.currentTimeMillis();
      }
      // Only inForeground is changed here; session and foregroundStartTime are read but left
      // unchanged.
      tracker.inForeground = false;
    }
  }

  public static final class Holder {

    /**
     * Created when Holder is first loaded. The counters are static, while currentActivity and
     * listeners live on this one instance.
     */
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
      return INSTANCE;
    }
  }
}
