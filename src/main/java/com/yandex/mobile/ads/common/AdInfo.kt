/*
 * Holds an ad unit id as a single immutable value.
 */
package com.yandex.mobile.ads.common

public class AdInfo(public val adUnitId: String)
