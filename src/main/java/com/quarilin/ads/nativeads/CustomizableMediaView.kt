package com.quarilin.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A view that shows an ad's media content. */
public open class CustomizableMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
