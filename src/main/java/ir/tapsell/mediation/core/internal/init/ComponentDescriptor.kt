/*
 * Describes one component that the initializer loads by class name once the components it depends
 * on are loaded.
 */
package ir.tapsell.mediation.core.internal.init

open class ComponentDescriptor(
    val name: String,
    val initializerClass: String,
    val dependencies: List<String> = emptyList(),
    val gdprClass: String? = null
)
