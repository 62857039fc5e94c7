/*
 * Declares contact reads as Rx types, and the delete and the state update as blocking calls that
 * return an Int.
 */
package app.data.dao

import androidx.room.Dao
import app.data.entity.Contact
import io.reactivex.Flowable
import io.reactivex.Maybe

/**
 * Contact queries; ContactDaoImpl runs them through its Callables.
 */
@Dao
interface ContactDao {
    fun getAllContacts(): Flowable<List<Contact>>

    /**
     * Returns a Maybe, so a missing contact completes empty, and SaveMsgByContactIdCoroutine
     * routes that completion to ContactMissingHandler.
     */
    fun getByDradanixId(dradanixId: String): Maybe<Contact>

    fun getByUsername(username: String): Maybe<Contact>

    @Throws(Exception::class)
    fun deleteByDradanixId(dradanixId: String): Int

    @Throws(Exception::class)
    fun updateStateByDradanixId(state: String, dradanixId: String): Int
}
