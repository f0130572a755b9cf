package com.talmevex.adsdk.base.common;

import androidx.annotation.Nullable;

/**
 * An immutable width and height pair; equals compares both fields and toString joins them with an
 * x.
 */
public class Size
{

	public final int width;
	public final int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Two sizes are equal only when both width and height match; instanceof also lets subclass
	 * instances match.
	 */
	@Override
	public boolean equals(@Nullable Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof Size) {
			Size other = (Size) obj;
			// A 320x50 and a 50x320 are different sizes, because each field is matched only
			// against its own counterpart.
			return other.height == this.height && other.width == this.width;
		}

		return false;
	}

	@Override
	public String toString() {
		// For example, 320 by 50 gives "320x50".
		return width + "x" + height;
	}
}
