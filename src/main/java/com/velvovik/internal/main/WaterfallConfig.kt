package com.velvovik.internal.main

import com.velvovik.internal.mediation.JsonMediationInfo

/**
 * The network units of a CAS id and, for each format (by AdFormat value), the price of each unit
 * in that format; a unit without a price there is not in that format's mediation.
 */
internal class WaterfallConfig(
    val units: List<JsonMediationInfo>,
    val cpmTable: Array<FloatArray?>
)
