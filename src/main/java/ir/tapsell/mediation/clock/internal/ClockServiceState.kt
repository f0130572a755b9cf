/*
 * ClockService starts a sync only from INIT or IDLE; SYNCING and STOPPED refuse it.
 */
package ir.tapsell.mediation.clock.internal

enum class ClockServiceState { INIT, IDLE, SYNCING, STOPPED }
