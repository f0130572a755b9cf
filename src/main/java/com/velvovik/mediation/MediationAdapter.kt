/*
 * Each format defaults to throwing NotImplementedError. An adapter overrides only the formats it
 * serves, and a call for any other format fails.
 */
package com.velvovik.mediation

import com.cleversolutions.ads.AdSize

/**
 * The obsolete form of an adapter: it creates the agent of a unit directly. A format it does not
 * create is not implemented.
 */
interface MediationAdapter {
    fun initBanner(info: MediationInfo, size: AdSize): MediationAgent = throw NotImplementedError()
    fun initInterstitial(info: MediationInfo): MediationAgent = throw NotImplementedError()
    fun initRewarded(info: MediationInfo): MediationAgent = throw NotImplementedError()
}
