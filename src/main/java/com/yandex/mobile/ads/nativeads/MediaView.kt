package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import com.quarilin.ads.nativeads.CustomizableMediaView

/** The view in which an ad's media content (its image) is shown. */
public class MediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CustomizableMediaView(context, attrs, defStyleAttr)
