/*
 * Fixed banner dimensions, each constant holding a numeric value from 0 to 9, a width and a
 * height, given to the constructor in that order. BANNER_ADAPTIVE carries the same 320 by 50 size
 * as BANNER_320_50.
 */
package ir.tapsell.mediation.ad.request;

import ir.tapsell.mediation.internal.BannerSizeHelper;

import org.jetbrains.annotations.NotNull;

public enum BannerSize {
	BANNER_300_50(0, 300, 50),
	BANNER_320_50(1, 320, 50),
	BANNER_320_90(2, 320, 90),
	BANNER_320_100(3, 320, 100),
	BANNER_250_250(4, 250, 250),
	BANNER_300_250(5, 300, 250),
	BANNER_468_60(6, 468, 60),
	BANNER_728_90(7, 728, 90),
	BANNER_160_600(8, 160, 600),
	BANNER_ADAPTIVE(9, 320, 50);


	@NotNull
	public static final BannerSizeHelper Companion = new BannerSizeHelper();
	private final int height;

	private final int value;

	private final int width;


	BannerSize(int value, int width, int height) {

		this.value = value;
		this.width = width;
		this.height = height;
	}

	public final int getHeight() {
		return this.height;
	}

	public final int getValue() {
		return this.value;
	}

	public final int getWidth() {
		return this.width;
	}
}
