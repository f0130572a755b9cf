/*
 * A plain enum of three constants with no fields or methods.
 */
package ir.tapsell.mediation.billboard.internal

/** How an image element scales its picture into its bounds; the JSON gives the constant's name. */
enum class ContentScale {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP,
}
