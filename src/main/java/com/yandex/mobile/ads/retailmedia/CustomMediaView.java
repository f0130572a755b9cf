/*
 * Hosts a retail media ad's child views in a FrameLayout and, for each ad type, decides which
 * children stay visible and which MediaView child acts as the native media view. Only
 * showRequiredByType assigns that field, so getNativeMediaView returns null until it has run.
 */
package com.yandex.mobile.ads.retailmedia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewGroupKt;

import annotation.MarkedApi;

import com.quarilin.ads.nativeads.CustomizableMediaView;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.retailmedia.type.RetailMediaAdType;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@MarkedApi
@RetailMediaApi
public final class CustomMediaView extends FrameLayout {

   /**
    * Null until showRequiredByType meets a MediaView child, and set back to null whenever it runs
    * with the product promo type.
    */
   private MediaView nativeMediaView;

   public CustomMediaView(@NotNull Context context) {
      super(context);
   }

   public CustomMediaView(@NotNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   public CustomMediaView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Nullable
   public final CustomizableMediaView getNativeMediaView() {
      return nativeMediaView;
   }

   // Product promo shows every child; other types keep only the media view visible and use it as the native media view.
   public final void showRequiredByType(@NotNull RetailMediaAdType type) {
      for (Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator(); iterator.hasNext();) {
         View child = iterator.next();
         child.setVisibility(type == RetailMediaAdType.PRODUCT_PROMO ? View.VISIBLE : View.GONE);
         if (child instanceof MediaView) {
            MediaView mediaView = (MediaView) child;
            mediaView.setVisibility(View.VISIBLE);
            // With several MediaView children the last one iterated wins, since each pass
            // overwrites the field; with none, the field keeps whatever it held before the call.
            MediaView activeMediaView = type == RetailMediaAdType.PRODUCT_PROMO ? null : mediaView;
            nativeMediaView = activeMediaView;
         }
      }
   }
}
