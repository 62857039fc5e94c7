package app.bindings.impl

import android.util.Base64
import app.client.ClientManager
import bindings.Storage

/**
 * Implementation of storage interface used by bindings.
 *
 * It used for store or load session (2 blobs) data.
 */
class BindingsStorage(repo: ClientManager, val sessionDataA: u.d.a.a.b<String>, val sessionDataB: u.d.a.a.b<String>): Storage {
    override fun isEmpty(): Boolean {
        // Empty only when both blobs are empty strings; one saved blob makes storage non-empty.
        return sessionDataA.b() == "" && sessionDataB.b() == ""
    }

    override fun loadA(): ByteArray {
        return Base64.decode(sessionDataA.b(), Base64.DEFAULT)
    }

    override fun loadB(): ByteArray {
        return Base64.decode(sessionDataB.b(), Base64.DEFAULT)
    }

    override fun saveA(data: ByteArray?) {
        c0.a.a.d("Session Save %s", data.toString())
        // Stored as Base64 text with DEFAULT flags, matching the decode in loadA.
        sessionDataA.a(Base64.encodeToString(data, Base64.DEFAULT))
    }

    override fun saveB(data: ByteArray?) {
        sessionDataB.a(Base64.encodeToString(data, Base64.DEFAULT))
    }

    /**
     * No location is kept: getLocation always returns null and setLocation ignores both values.
     */
    override fun getLocation(): String? {
        return null
    }

    override fun setLocation(locationA: String?, locationB: String?) {

    }
}
