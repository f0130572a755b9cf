/*
 * Reports the outcome of init: onSuccess carries nothing, and onError carries the failure.
 */
package com.dravivan.sdk.core;

import com.vallania.sdk.flow.model.ComponentError;

/**
 * The outcome of DravivanAds.init, on the main thread.
 */
public interface InitCallback {
    void onSuccess();

    void onError(ComponentError error);
}
