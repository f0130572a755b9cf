package yads

/*
 * Errors of the ad engine that the support throwers raise; nothing in the tree names them
 * otherwise, so they keep the names the throwers give.
 */

/** A failure whose message joins its parts. */
class vo2(message: String) : RuntimeException(message)

/** A failure with a code. */
class bm3(message: String, val code: Int) : RuntimeException(message)

/** A checked failure. */
class rg4(message: String) : Exception(message)
