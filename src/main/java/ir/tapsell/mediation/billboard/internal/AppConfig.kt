/*
 * Starts empty. @Volatile makes a value written on one thread visible to readers on other threads.
 */
package ir.tapsell.mediation.billboard.internal

/**
 * The billboard network's app key, which the core is started with; it names the app in the
 * config fetch and in every ad load.
 */
internal object AppConfig {
    @Volatile
    var applicationId: String = ""
}
