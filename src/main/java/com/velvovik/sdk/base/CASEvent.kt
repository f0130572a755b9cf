/*
 * Keeps values in a singly linked list in the order they were added, with every method locked on
 * the instance.
 */
package com.velvovik.sdk.base

/** A list of pending values, taken all at once from its root. */
class CASEvent<T> {
    class Node<T>(@JvmField val value: T) {
        @JvmField
        var next: Node<T>? = null
    }

    private var root: Node<T>? = null

    @Synchronized
    fun getRoot(): Node<T>? = root

    @Synchronized
    fun add(value: T) {
        val node = Node(value)
        var last = root ?: run {
            root = node
            return
        }
        // Walks to the last node, so each add costs time in proportion to the length of the list.
        while (true) last = last.next ?: break
        last.next = node
    }

    @Synchronized
    fun clear() {
        // Dropping the root drops every node, but a caller that still holds the root from getRoot
        // can walk the old nodes.
        root = null
    }
}
