package com.velvovik.internal.content

import com.cleversolutions.ads.AdError

/** An internal error: what failed and the exception that failed it. */
internal class ContentLoadError(message: String, val cause: Throwable) : AdError(0, "$message: $cause")

/** The same error under the name its callers give it. */
internal typealias AdParameters = ContentLoadError
