/*
 * Pairs a bitmap with an optional title and subtitle; only the title can be reassigned after
 * construction.
 */
package com.talmevex.adsdk.base.common;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ImageAsset {
	@Nullable
	public String title;
	@NonNull
	public final Bitmap bitmap;
	@Nullable
	public final String subtitle;

	public ImageAsset(@NonNull Bitmap bitmap, @Nullable String title, @Nullable String subtitle) {
		this.bitmap = bitmap;
		this.title = title;
		this.subtitle = subtitle;
	}
}
