/*
 * Supplies a thread that throws IllegalStateException when run, from a package outside the SDK's.
 */
package host.app

/** Code of the app itself, outside the SDK's packages. */
object AppCode {
    fun crashingThread(): Thread = Thread { throw IllegalStateException("app's own") }
}
