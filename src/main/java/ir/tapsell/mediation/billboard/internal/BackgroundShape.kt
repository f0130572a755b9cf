package ir.tapsell.mediation.billboard.internal

/** How an indeterminate progress view draws: a spinning circle or a moving bar. */
internal sealed interface BackgroundShape
