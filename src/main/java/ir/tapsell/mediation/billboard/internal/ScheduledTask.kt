/*
 * Pairs a callback with a trigger time and delay; PostScheduledTask matches stored instances by
 * identity, not value.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

data class ScheduledTask(val callback: Runnable, val triggerTime: Time,val delay:Time)
