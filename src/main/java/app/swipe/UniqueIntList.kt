/*
 * A LinkedList of ints that refuses to add a value already present. Used as a queue, it holds each
 * row position at most once, in first-added order. The other overrides only delegate.
 */
package app.swipe

import java.util.LinkedList

class UniqueIntList : LinkedList<Int>() {
    override fun contains(element: Int): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Int): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Int): Int {
        return super.lastIndexOf(element)
    }

    override val size: Int
        get() = super.size

    /**
     * A duplicate returns false and leaves the list unchanged.
     */
    override fun add(element: Int): Boolean {
        if (this.contains(element))
            return false
        else
            return super.add(element)
    }

    override fun remove(element: Int): Boolean {
        return super.remove(element)
    }
}
