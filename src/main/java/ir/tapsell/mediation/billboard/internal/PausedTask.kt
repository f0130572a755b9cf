/*
 * Pairs a Runnable callback with a remaining Time; data-class equality compares both fields.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

data class PausedTask(val callback: Runnable, val remainedTime: Time)
