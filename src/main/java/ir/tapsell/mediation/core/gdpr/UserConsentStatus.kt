/*
 * Three-state consent, where UNKNOWN carries a null value so callers can act only on an explicit
 * choice.
 */
package ir.tapsell.mediation.core.gdpr

enum class UserConsentStatus(val value: Boolean? = null) {
    APPROVED(true),
    REJECTED(false),
    UNKNOWN(null);

    companion object {
        /**
         * Indexes by ordinal: 0 is APPROVED, 1 is REJECTED and 2 is UNKNOWN, and any other value
         * throws ArrayIndexOutOfBoundsException.
         */
        fun fromInt(value: Int): UserConsentStatus = values()[value]
    }

    /**
     * Returns null without calling block for UNKNOWN.
     */
    inline fun ifSelectedByUser(block: (Boolean) -> Unit) = value?.let(block)

    fun isUnknown(): Boolean = this == UNKNOWN

    /**
     * Runs the given clause if user has selected an option.
     */
    inline fun ifSelected(clause: (UserConsentStatus) -> Unit) {
        if (isUnknown()) return
        clause(this)
    }
}
