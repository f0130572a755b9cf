/*
 * Callback that receives a result map together with a listener for reporting success or failure.
 */
package com.talmevex.adsdk.base.common;

import androidx.annotation.NonNull;

import java.util.Map;

public interface ResultCallback {

  void onResult(@NonNull Map<String, Object> info, CompletionListener listener);

  interface CompletionListener {
    void onSuccess();

    void onFailure();
  }
}
