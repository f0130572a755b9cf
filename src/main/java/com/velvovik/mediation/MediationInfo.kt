/*
 * Read-only view of a unit's configuration that the mediation queries. It gives the network,
 * identifiers, label, level and settings, either raw as a string or read into MediationSettings.
 */
package com.velvovik.mediation

import com.cleversolutions.ads.AdSize

/** One network unit of the mediation: its network, label, level and settings. */
interface MediationInfo {
    val net: String
    val identifier: String
    val unitLabel: String
    fun getLabel(): String
    fun getLvl(): Int
    fun getSettings(): String
    fun readSettings(): MediationSettings

    /** The settings key of the unit for a price label, format bits and banner size. */
    fun key(priceLabel: String, format: Int, size: AdSize?, flexKey: Boolean, smartLead: Boolean): String?
}
