package com.yandex.mobile.ads.nativeads

/** The texts of a native ad, and its rating (0 to 5), each null when the ad has none. */
public class NativeAdAssets(
    public val title: String?,
    public val body: String?,
    public val sponsored: String?,
    public val callToAction: String?,
    public val domain: String?,
    public val warning: String?,
    public val age: String?,
    public val reviewCount: String?,
    public val price: String?,
    public val rating: Float?,
)
