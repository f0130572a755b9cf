/*
 * Every bit of -1L is set, so both unpacked halves read -1.
 */
package ir.tapsell.mediation.billboard.internal

/** A packed width and height (high and low 32 bits) that stands for no size. */
internal object SizeConstants {
    const val unset: Long = -1L
}
