/*
 * Shows one conversation, reading the conversation id, username, recipient id and user state from
 * the fragment arguments and copying them into a fragment-scoped ChatViewModel. onViewCreated then
 * starts a contact lookup by username on the IO scheduler and sets up the message list. It also
 * hands the fragment to click, observer and layout listener classes from app.chat.conversation. A
 * "pending" user state locks the input through disableInput.
 */
package io.dradanix.elixxirmessenger.ui.main.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.chat.conversation.ChatLayoutListener
import app.chat.conversation.ChatSendClickListener
import app.chat.conversation.ChatViewModel
import app.chat.conversation.ContactHandler
import app.chat.conversation.ConvoExistsObserver
import app.chat.conversation.DbErrorHandler
import app.chat.conversation.MessageListAdapter
import app.chat.conversation.NoConversationAction
import app.chat.conversation.SubscriptionObserver
import app.di.viewmodel.Injectable

import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.support.base.BaseFragment

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_chat.*

import androidx.appcompat.widget.PopupMenu
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class ChatFragment : BaseFragment(), Injectable, PopupMenu.OnMenuItemClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var recipientUserId: Long = -2
    private var userState: String? = null
    private var username: String = ""
    lateinit var chatListAdapter: MessageListAdapter
    lateinit var chatViewModel: ChatViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Applies to the whole activity window: it resizes when the soft keyboard opens, keeping
        // the message input in view.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {

        // A click on actionCopy is reported as handled with no further work; any other item
        // returns false.
        return when (item.itemId) {
            R.id.actionCopy -> {
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        chatViewModel =
            ViewModelProvider(this, viewModelFactory).get(ChatViewModel::class.java)
        // The -2 fallbacks apply only when arguments is null; a bundle missing a key gives 0 from
        // getLong and null from getString, so a bundle without conversation_id yields convoId 0
        // and a missing username yields "".
        val convoId = arguments?.getLong("conversation_id") ?: -2L
        username = arguments?.getString("username") ?: ""
        recipientUserId = arguments?.getLong("recipient_user_id") ?: -2
        userState = arguments?.getString("user_state") ?: ""


        Timber.e(
            "Started activity with convo id: %s and username: %s and recipientID %s and state %s"
            , convoId, username, recipientUserId, userState ?: "null"
        )

        chatConversationName.text = username

        if (userState == "pending") {
            disableInput()
        }

        chatLoading?.hide()

        // Must come before the lookup below, which queries by lastQuery, the username just read.
        chatViewModel.apply {
            lastQuery = username
            conversationId = convoId
            contactId = recipientUserId

            Timber.d(
                "%s, %s, %s", convoId, lastQuery, contactId
            )
        }
        Timber.e(
            "Listening here with id %s", convoId)


        chatViewModel.apply {
            val dbFlowable = daoRepo.getContactByUsername(lastQuery)
            // Subscription and observation both use the IO scheduler, so the error, completion and
            // next handlers, in subscribeBy's positional order, run off the main thread; the
            // disposable is held in the view model's disposables.
            disposables.add(
                    dbFlowable
                        .subscribeOn(schedulers.io)
                        .observeOn(schedulers.io).subscribeBy(
                    DbErrorHandler(chatViewModel),
                    NoConversationAction(chatViewModel),
                    ContactHandler(chatViewModel)
                ))
        }

        // The reverse flag passed to the constructor is overridden to false in apply, so items are
        // laid out from the top.
        val linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
                .apply {
                    reverseLayout = false
                }
        chatListAdapter = MessageListAdapter()

        chatRecyclerView.apply {
            layoutManager = linearLayoutManager
            adapter = chatListAdapter

        }


        // Back and send share one listener class, told apart by 0 and 1.
        chatBackBtn.setOnClickListener(
            ChatSendClickListener(0, this))

        chatSendBtn.setOnClickListener(
            ChatSendClickListener(1, this))

        // Both observers follow the view lifecycle and stop with the view.
        chatViewModel.loadingState.observe(viewLifecycleOwner,
            SubscriptionObserver(this))


        chatViewModel.loading.observe(viewLifecycleOwner,
            ConvoExistsObserver(this))

        chatRecyclerView
            .addOnLayoutChangeListener(ChatLayoutListener(this))

    }

    fun disableInput() {
        // context!! throws if the fragment is detached; the disabled background, inactive color
        // and inactive icon accompany turning off both the editor and the send button.
        chatMsgBg.background = ContextCompat.getDrawable(context!!, R.drawable.component_rounded_search_disabled)
        chatMsgEditor.setBackgroundColor(
            ContextCompat.getColor(context!!, R.color.text_inactive))
        chatMsgEditor.isEnabled = false
        chatSendBtn.setImageDrawable(
            context?.getDrawable(R.drawable.ic_send_arrow_up_inactive))
        chatSendBtn.isEnabled = false
    }
}
