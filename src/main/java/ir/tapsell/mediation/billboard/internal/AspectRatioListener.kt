package ir.tapsell.mediation.billboard.internal

/** Told about a video frame's aspect ratio; the player view sets none. */
interface AspectRatioListener
