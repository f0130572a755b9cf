/*
 * Each invoke builds a new ProgressTracker from the wrapper's player and listeners, with a fresh
 * ProgressStore and a newly generated id.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.IdGenerator

/** The progress polling of [playerWrapper], made when it first plays. */
internal class ProgressTrackerProvider(private val playerWrapper: PlayerWrapper) : () -> ProgressTracker {
    override fun invoke() =
        ProgressTracker(ProgressStore(), IdGenerator.generateId(), playerWrapper.player, playerWrapper.listeners)
}
