package com.yandex.mobile.ads.retailmedia;

import annotation.MarkedApi;
import annotation.Nullable2;

@MarkedApi
@RetailMediaApi
interface CustomClickable {
   /**
    * The handler parameter is annotated nullable, so null is an accepted value.
    */
   void setCustomClickHandler(@Nullable2 CustomClickHandler customClickHandler);
}
