package ir.tapsell.mediation.billboard.internal

/** How a progress bar view draws: a horizontal bar or a circle. */
sealed interface Indicator
