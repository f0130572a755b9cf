/*
 * Maps a log Tag to its string value, for use as a function.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.log.Tag

internal class TagNameMapper : (Tag) -> String {
    override fun invoke(p1: Tag): String {
        return p1.value
    }
}
