/*
 * Four constants and no data or behaviour; FIT has ordinal zero.
 */
package ir.tapsell.mediation.billboard.internal

/** Which side of a video frame gives way to keep the video's aspect ratio. */
enum class ResizeMode {
    FIT,
    FIXED_WIDTH,
    FIXED_HEIGHT,
    ZOOM,
}
