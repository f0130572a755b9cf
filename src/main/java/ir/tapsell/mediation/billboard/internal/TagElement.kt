/*
 * A display scope identified by a tag string and compared by value.
 */
package ir.tapsell.mediation.billboard.internal

internal data class TagElement(
    val tag: String
) : DisplayScope
