/*
 * A plain enum of four constants; IDLE comes first, ordinal zero.
 */
package ir.tapsell.mediation.billboard.internal

/** Where a web view controller is: loading, loaded, failed, or ended. */
internal enum class LoadState {
    IDLE,
    LOADED,
    FAILED,
    TERMINATED,
}
