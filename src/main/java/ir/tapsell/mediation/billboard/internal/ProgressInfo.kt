/*
 * Pairs an ad id with a ProgressTick position; data-class equality compares both.
 */
package ir.tapsell.mediation.billboard.internal

data class ProgressInfo(val adId:String,val position:ProgressTick)
