/*
 * TapsellStorage keeps one implementation per name in stores, and its flush calls persist on each
 * of them.
 */
package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences

/**
 * A stored collection of [TapsellStorage]. [save] marks it changed and asks for the debounced
 * flush; the flush calls [persist] with one editor for all of them.
 */
interface Persistable {
    fun save()

    fun persist(editor: SharedPreferences.Editor)
}
