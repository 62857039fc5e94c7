/*
 * Persists a session as two independent blobs, A and B, each kept as a Base64 string in its own
 * preference. Saves encode the bytes to text and loads decode them back, while location is neither
 * stored nor returned.
 */
package app.bindings.impl

import timber.log.Timber
import android.util.Base64
import app.client.ClientManager
import bindings.Storage
import com.f2prateek.rx.preferences2.Preference

/**
 * Implementation of storage interface used by bindings.
 *
 * It used for store or load session (2 blobs) data.
 */
class BindingsStorage(repo: ClientManager, val sessionDataA: Preference<String>, val sessionDataB: Preference<String>): Storage {
    /**
     * Reports empty only when both stored strings are empty, so saving either blob alone makes it
     * non-empty.
     */
    override fun isEmpty(): Boolean {
        return sessionDataA.get() == "" && sessionDataB.get() == ""
    }

    override fun loadA(): ByteArray {
        return Base64.decode(sessionDataA.get(), Base64.DEFAULT)
    }

    override fun loadB(): ByteArray {
        return Base64.decode(sessionDataB.get(), Base64.DEFAULT)
    }

    override fun saveA(data: ByteArray?) {
        Timber.d("Session Save %s", data.toString())
        sessionDataA.set(Base64.encodeToString(data, Base64.DEFAULT))
    }

    override fun saveB(data: ByteArray?) {
        sessionDataB.set(Base64.encodeToString(data, Base64.DEFAULT))
    }

    override fun getLocation(): String? {
        return null
    }

    override fun setLocation(locationA: String?, locationB: String?) {

    }
}
