/*
 * Accepts a custom click handler to install; null is allowed by the annotation.
 */
package com.yandex.mobile.ads.retailmedia;

import annotation.MarkedApi;
import androidx.annotation.Nullable;

@MarkedApi
@RetailMediaApi
interface CustomClickable {
   void setCustomClickHandler(@Nullable CustomClickHandler customClickHandler);
}
