package com.talmevex.adsdk.api.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.base.common.utils.ResourceUtils;
import com.talmevex.adsdk.base.common.utils.WindowUtils;

/**
 * Base activity implementation that provides common functionality.
 *
 * <p>Features:
 * <ul>
 *   <li>Fullscreen window management</li>
 *   <li>Layout inflation helpers</li>
 *   <li>View binding utilities</li>
 * </ul>
 */
public abstract class BaseAdActivityImpl {

  /**
   * The host activity is held strongly for the lifetime of this object.
   */
  @NonNull
  public final Activity activity;
  /**
   * Starts at 0 and is never changed by this class.
   */
  public int state = 0;

  /**
   * Creates a new base activity implementation.
   *
   * @param activity The host activity
   */
  public BaseAdActivityImpl(@NonNull Activity activity) {
    this.activity = activity;
  }

  /**
   * Called when the activity is created.
   */
  public abstract void onCreateContent();

  /**
   * Called when the activity is started.
   */
  public abstract void onStart();

  /**
   * Called when the activity is resumed.
   */
  public abstract void onResume();

  /**
   * Called when the activity window focus changes.
   *
   * @param hasFocus true if the window has focus
   */
  public abstract void onWindowFocusChanged(boolean hasFocus);

  /**
   * Called when the activity is paused.
   */
  public abstract void onPause();

  /**
   * Called when the activity is stopped.
   */
  public abstract void onStop();

  /**
   * Called when the activity is being destroyed.
   */
  public abstract void onDestroy();

  /**
   * Called when an activity result is received.
   *
   * @param requestCode The request code
   * @param resultCode The result code
   * @param data The result data
   */
  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  /**
   * Enables fullscreen mode for the activity window.
   */
  public final void applyFullscreen() {
    // getWindow() can return null; fullscreen is then skipped without error.
    Window window = activity.getWindow();
    if (window != null) {
      WindowUtils.setFullscreen(window);
    }
  }

  /**
   * Sets the activity content view from a layout resource.
   *
   * @param layoutId Layout resource ID
   */
  public final void setContentLayout(@LayoutRes int layoutId) {
    // The view is inflated with no parent and not attached; setContentView below attaches it as
    // the root content.
    View view = ResourceUtils.inflateView(activity, layoutId, null, false);
    activity.setContentView(view);
  }

  /**
   * Finds a view by ID within the activity's view hierarchy.
   *
   * @param id View ID
   * @param <T> View type
   * @return View if found, null otherwise
   */
  @Nullable
  public final <T extends View> T findView(@IdRes int id) {
    // The result is cast to T without a check, so asking for the wrong view type fails at the
    // caller's assignment, not here.
    return activity.findViewById(id);
  }

  /**
   * Finishes the activity.
   */
  public void finishActivity() {
    // Not final, so subclasses may add work before or instead of finishing.
    activity.finish();
  }
}
