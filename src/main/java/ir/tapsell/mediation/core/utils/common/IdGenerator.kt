/*
 * Makes random ids: either a UUID string or a short id of letters and digits.
 */
package ir.tapsell.mediation.core.utils.common

import java.util.UUID

object IdGenerator {
    /**
     * 62 symbols, so an id of the default length 8 has 62^8 possible values.
     */
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /** A random UUID string, unique across runs. */
    fun generateId(): String = UUID.randomUUID().toString()

    /** A random alphanumeric id of the given length. */
    fun generateCustomId(length: Int = 8): String =
        (1..length).map { CHARS.random() }.joinToString("")
}
