/*
 * Two callbacks, for leaving the app and for returning to it.
 */
package com.yandex.mobile.ads.retailmedia;

import annotation.MarkedApi;

@MarkedApi
@RetailMediaApi
interface CustomClickHandlerEventListener {
   void onLeftApplication();

   void onReturnedToApplication();
}
