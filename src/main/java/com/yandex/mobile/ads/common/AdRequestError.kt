package com.yandex.mobile.ads.common

/** Why an ad did not load: the error's code and what happened. */
public class AdRequestError(public val code: Int, public val description: String)
