/*
 * Sorts Contacts with state "active" first, since compareValues puts false before true; every
 * compared item must be a Contact.
 */
package app.search.results

import app.data.entity.Contact

class ActiveFirstComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val firstInactive = (first as Contact).state != "active"
        val secondInactive = (second as Contact).state != "active"
        return compareValues(firstInactive, secondInactive)
    }
}
