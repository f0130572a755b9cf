/*
 * Reads the user agent once, when made, from the http.agent system property; it is null when that
 * property is unset.
 */
package com.velvovik.internal.services

/** What the SDK's requests tell of the device. */
class DeviceInfo {
    val userAgent: String? = System.getProperty("http.agent")
}
