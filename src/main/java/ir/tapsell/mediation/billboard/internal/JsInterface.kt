/*
 * Implementers supply only the name; the interface requires nothing else of them.
 */
package ir.tapsell.mediation.billboard.internal

/** An object that a web view's page reaches from JavaScript under [name]. */
interface JsInterface {
    val name: String
}
