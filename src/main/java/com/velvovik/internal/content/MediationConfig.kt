/*
 * Holds server settings that are parsed on demand. The first read, under lock, calls parseSettings
 * when no map was given, and every lookup lowercases its key.
 */
package com.velvovik.internal.content

import com.velvovik.mediation.MediationSettings

/**
 * Settings of a network or of one of its units, as the server's config gives them: keys in lower
 * case.
 */
abstract class MediationConfig(@Volatile var parsedSettings: MutableMap<String, Any?>?) {
    val lock = Any()

    abstract val sourceId: Int

    /** Reads the settings from their source; the settings given whole have nothing to read. */
    open fun parseSettings() {
    }

    fun getParameter(key: String): Any? = synchronized(lock) {
        // The base parseSettings does nothing, so a config built with null keeps returning null
        // and calls it again on each read.
        if (parsedSettings == null) parseSettings()
        parsedSettings?.get(key.lowercase())
    }

    fun getStrParameter(key: String): String? = getParameter(key)?.toString()

    fun getIntParameter(key: String, defaultValue: Int): Int =
        MediationSettings.toInt(getParameter(key), defaultValue)
}
