package app.client

import android.app.Application
import android.content.Context
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import app.bindings.impl.BindingsMessage
import app.bindings.impl.BindingsStorage
import app.contact.listeners.DeleteContactListener
import app.contact.listeners.FriendRequestListener
import app.contact.listeners.TextMessageListenerFactory
import app.message.proto.MessageProto
import app.rx.AppRxSchedulers
import app.user.UserSearchResult
import bindings.Client
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.dradanix.elixxirmessenger.R
import io.reactivex.Single

/**
 * Holds the messaging network client, its settings and the user's stored values, and wraps each
 * client call in a Single
 */
class ClientManager(
    application: Application,
    private val schedulers: AppRxSchedulers,
    private val daoRepo: ConversationRepository
) {
    private val preferences =
        RxSharedPreferences.create(application.getSharedPreferences("dradanix", Context.MODE_PRIVATE))

    lateinit var client: Client

    var tlsEnabled = application.resources.getBoolean(R.bool.tlsEnabled)
    var isProd = application.resources.getBoolean(R.bool.isProd)
    var prodConfig: String = application.getString(R.string.prodConfig)
    var releaseConfig: String = application.getString(R.string.releaseConfig)
    var networkConfig: String = application.getString(R.string.networkConfig)

    val sessionStore = BindingsStorage(
        this, preferences.getString("session_a", ""), preferences.getString("session_b", "")
    )
    val dradanixId = preferences.getString("dradanix_id", "")
    val username = preferences.getString("username", "")
    val notificationsToken = preferences.getString("notifications_token", "")
    val showNotifications = preferences.getBoolean("show_notifications", true)
    val isLoggedIn = preferences.getBoolean("pref_is_loggedin", false)
    val regCodeTemp = preferences.getString("reg_code_temp", "")
    val lastDeletedYou = MutableLiveData<String>()

    /** The password of this session, kept while the app runs so that it can log in again */
    var password: String? = null

    /** The own id, Base64 */
    fun getUserId(): String = dradanixId.get()

    fun initXxNetwork(): Single<Boolean> = Single.create(ClientConnector(this))

    fun generateKeys(password: String): Single<Boolean> = Single.create(KeyGenerator(this, password))

    fun registerWithPermissioning(code: String): Single<String> =
        Single.create(PermissioningRegistrar(this, true, code))

    fun registerWithNodes(): Single<Boolean> = Single.fromCallable { client.registerWithNodes(); true }

    fun registerWithUdb(username: String): Single<Boolean> =
        Single.create(UdbRegistrar(this, username, UDB_TIMEOUT_MS))

    fun login(dradanixId: String, password: String): Single<Boolean> =
        Single.fromCallable { client.login(Base64.decode(dradanixId, Base64.DEFAULT), password); isLoggedIn.set(true); true }

    /** Registers the contact listeners: friend requests (45) and delete notices (46) */
    fun registerListeners(): Single<Boolean> = Single.fromCallable { registerContactListeners(); true }

    /** Registers the text message listener (1) */
    fun initListeners(): Single<Boolean> = Single.fromCallable { registerTextListener(); true }

    fun registerAllListeners() {
        registerContactListeners()
        registerTextListener()
    }

    fun startMessageReceiver(): Single<Boolean> = Single.fromCallable { startMessageReceivers(); true }

    fun startMessageReceivers() = client.startMessageReceiver(MessageReceiverLogger)

    fun searchForUser(username: String): Single<UserSearchResult> = Single.create(UserSearcher(this, username))

    fun sendMessage(own: String, to: String, text: String, type: Int): Single<Long> = Single.fromCallable {
        client.sendMessage(BindingsMessage(own, to, text.toByteArray(), type, System.currentTimeMillis()))
    }

    /** Sends the text in a MessageInfo payload as the given type; gives the server's timestamp */
    fun sendTextMsgViaDradanix(own: String, to: String, text: String, type: MessageProto.MessageType): Single<Long> =
        Single.fromCallable {
            val payload = MessageProto.MessageInfo.newBuilder().setMessage(text).build().toByteArray()
            client.sendMessage(BindingsMessage(own, to, payload, type.number, System.currentTimeMillis()))
        }

    /** Keeps the push token and, while notifications are on, registers it with the network */
    fun registerNotificationsToken(token: String): Single<Boolean> {
        notificationsToken.set(token)
        return if (showNotifications.get()) Single.create(PushTokenRegistrar(this, token)) else Single.just(false)
    }

    fun sendFriendRequest(own: String, to: String): Single<Long> = sendMessage(own, to, "", FRIEND_REQUEST)

    fun sendEmptyPing(own: String, to: String): Single<Long> = sendMessage(own, to, "", FRIEND_REQUEST)

    /** The network keeps no contact list, so a deleted contact's id goes on to the local records */
    fun deleteContact(dradanixId: String): Single<String> = Single.just(dradanixId)

    fun logout(): Single<Boolean> = Single.create(LogoutEmitter(this))

    private fun registerContactListeners() {
        client.registerListener(FRIEND_REQUEST, FriendRequestListener.getInstance(this, daoRepo, schedulers))
        client.registerListener(DELETE_CONTACT, DeleteContactListener.getInstance(this, daoRepo, schedulers))
    }

    private val textListener by lazy { TextMessageListenerFactory(daoRepo, schedulers) }

    private fun registerTextListener() = client.registerListener(TEXT_MESSAGE, textListener)

    companion object {
        const val TEXT_MESSAGE = 1
        const val FRIEND_REQUEST = 45
        const val DELETE_CONTACT = 46
        const val UDB_TIMEOUT_MS = 60000L

        /** Gives the network the given time to deliver what is under way before the next step */
        fun networkFollow(timeoutMS: Long) = Thread.sleep(timeoutMS)
    }
}
