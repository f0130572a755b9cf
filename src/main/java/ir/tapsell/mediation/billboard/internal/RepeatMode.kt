/*
 * A plain enum of three constants that carries no data.
 */
package ir.tapsell.mediation.billboard.internal

/** How an animation repeats; the JSON gives the constant's name. */
enum class RepeatMode {
    RESTART,
    REVERSE,
    INFINITE,
}
