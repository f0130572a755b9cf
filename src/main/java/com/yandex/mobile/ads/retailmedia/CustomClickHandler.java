/*
 * Receives a clicked URL along with a listener for leaving and returning to the app.
 */
package com.yandex.mobile.ads.retailmedia;

import annotation.MarkedApi;
import androidx.annotation.NonNull;

@MarkedApi
@RetailMediaApi
interface CustomClickHandler {
   void handleCustomClick(@NonNull String url, @NonNull CustomClickHandlerEventListener listener);
}
