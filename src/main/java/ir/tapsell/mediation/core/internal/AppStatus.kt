/*
 * Two-state app status, parsed from an int code or a name, where IN_ACTIVE means disabled.
 */
package ir.tapsell.mediation.core.internal

enum class AppStatus {
    ACTIVE,
    IN_ACTIVE;

    companion object {
        fun fromInt(int: Int): AppStatus {
            return when (int) {
                // Codes follow declaration order; anything other than 0 or 1 throws.
                0 -> ACTIVE
                1 -> IN_ACTIVE
                else -> throw IllegalArgumentException("Unknown AppStatus value: $int")
            }
        }

        fun fromString(string: String): AppStatus {
            // Matching is exact and case-sensitive, so "active" throws.
            return when (string) {
                "ACTIVE" -> ACTIVE
                "IN_ACTIVE" -> IN_ACTIVE
                else -> throw IllegalArgumentException("Unknown AppStatus value: $string")
            }
        }
    }

    val isDisabled get() = this == IN_ACTIVE
}
