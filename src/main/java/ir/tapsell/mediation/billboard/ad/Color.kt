/*
 * Wraps an ARGB int as an inline value class whose toString adds a hex form; Jsonized keeps the
 * raw int as a plain field and turns it into a Color on each argb read.
 */
package ir.tapsell.mediation.billboard.ad

import ir.tapsell.mediation.billboard.internal.toHex

@JvmInline
value class Color(val value: Int) {

    override fun toString(): String {
        return "Color(value=$value, hex=${value.toHex()})"
    }

    companion object {
        val black: Color = Color(0xFF000000.toInt())
        val white: Color = Color(0xFFFFFFFF.toInt())
        val transparent: Color = Color(0)

        /**
         * The fixed JVM name gives Java callers a stable method name for this factory.
         */
        @JvmName("fromInt_LPCiB8c")
        fun fromInt(value: Int): Color = Color(value)
    }

    val intValue: Int
        get() = this.value

    class Jsonized(@JvmField val value: Int) {
        val argb: Color get() = Color(value)
    }
}
