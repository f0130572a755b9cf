package ir.tapsell.mediation.adnetwork.adapter

/**
 * Ad revenue precision type specification.
 * @see AdRevenue
 */
enum class RevenuePrecisionType(val value: Int) {
    /**
     * Unknown revenue precision type.
     */
    UNKNOWN(0),

    /**
     * Estimated revenue precision type.
     */
    ESTIMATED(1),

    /**
     * Publisher-provided revenue precision type.
     */
    PUBLISHER_PROVIDED(2),

    /**
     * Precise revenue precision type.
     */
    PRECISE(3);

    companion object {
        /**
         * Searches the values in order, and throws IllegalArgumentException for an unmatched int
         * such as 4.
         */
        fun fromInt(i: Int): RevenuePrecisionType {
            for (type in values()) {
                if (type.value == i) {
                    return type
                }
            }
            throw IllegalArgumentException("Invalid value was received for revenue precision type integer: $i")
        }
    }
}
