/*
 * Gives log tag strings their own type through an inline value class.
 */
package ir.tapsell.mediation.core.internal.log

@kotlin.jvm.JvmInline
value class Tag(val value: String)
