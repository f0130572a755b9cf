/*
 * Six banner positions, each carrying a fixed int code in value that the bridge receives.
 */
package ir.tapsell.mediation.internal

/**
 * Where the game shows a banner; the bridge receives the value.
 */
internal enum class BannerPosition(val value: Int) {
    Top(0),
    Bottom(1),
    TopLeft(2),
    TopRight(3),
    BottomLeft(4),
    BottomRight(5)
}
