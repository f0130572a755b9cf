package ir.tapsell.mediation.billboard.internal

/**
 * What a scheduled trigger lives with: its pause, resume and cancel follow the activity, the page
 * or one tagged element ([TagElement]).
 */
sealed interface DisplayScope

/** Paused, resumed and cancelled with the ad's activity. */
object ActivityLifecycle : DisplayScope

/** Paused and resumed with the page, cancelled when the page is dismissed or the ad destroyed. */
object PageLifecycle : DisplayScope
