/*
 * One click listener class serves two chat-screen buttons, and the tag given to the constructor
 * chooses which. Tag 0 acts as a back button through the fragment's activity. Tag 1 reads the
 * message editor, clears it and, if the text is not blank, asks the client manager to send it as a
 * text message. The send runs on the view model's single scheduler and reports on its main
 * scheduler. The subscription joins the view model's disposables, with LogErrorHandler taking
 * errors and MessageSentHandler taking the result.
 */
package app.chat.conversation;

import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;

import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.ui.main.chat.ChatFragment;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.SubscribersKt;

import app.client.ClientManager;
import app.message.proto.MessageProto;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class ChatSendClickListener implements View.OnClickListener {
    public final int tag;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        // For both tags the owner is cast to ChatFragment, so it must be one or the click fails
        // with a ClassCastException.
        switch (this.tag) {
            case 0:
                ComponentActivity activity = ((ChatFragment) this.owner).getActivity();
                // getActivity is null while the fragment is detached, and then the click does
                // nothing.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            case 1:
                EditText editText = ((ChatFragment) this.owner).requireView().findViewById(R.id.chatMsgEditor);
                Intrinsics.checkNotNullExpressionValue(editText, "chatMsgEditor");
                // The text is read before the editor is cleared two lines below, so clearing does
                // not lose the message.
                String message = editText.getText().toString();
                Timber.d("Timeout %s", Long.valueOf(System.currentTimeMillis()));
                Timber.d("Message To Send %s", message);
                ((EditText) ((ChatFragment) this.owner).requireView().findViewById(R.id.chatMsgEditor)).setText("");
                ChatViewModel chatViewModel = ((ChatFragment) this.owner).getChatViewModel();
                // A missing view model, message, sender id or recipient id each ends in a
                // NullPointerException rather than a skipped send.
                if (chatViewModel == null) {
                    throw null;
                } else if (message == null) {
                    Intrinsics.checkNotNullParameter(message, "msg");
                    throw null;
                } else if (!StringsKt.isBlank(message)) {
                    // The holder starts at 0 and goes to MessageSentHandler together with the view
                    // model and the message text.
                    Ref.LongRef longRef = new Ref.LongRef();
                    longRef.element = 0L;
                    CompositeDisposable disposables = chatViewModel.getDisposables();
                    ClientManager clientManager = chatViewModel.getRepo();
                    String userId = clientManager.getUserId();
                    String recipientId = chatViewModel.getUserId();
                    if (userId == null) {
                        Intrinsics.checkNotNullParameter(userId, "senderId");
                        throw null;
                    } else if (recipientId != null) {
                        // subscribeOn puts the send work on the single scheduler, and observeOn
                        // delivers the success and error callbacks on the main scheduler.
                        Single<Long> request = clientManager.sendTextMsgViaDradanix(userId, recipientId, message, MessageProto.MessageType.TEXT_MESSAGE).observeOn(chatViewModel.getSchedulers().getMain()).subscribeOn(chatViewModel.getSchedulers().getSingle());
                        Intrinsics.checkNotNullExpressionValue(request, "repo.sendTextMsgViaElixx…ribeOn(schedulers.single)");
                        // Adding the subscription to the view model's CompositeDisposable ties its
                        // lifetime to that container, so disposing it cancels a pending send.
                        disposables.add(SubscribersKt.subscribeBy(request, LogErrorHandler.INSTANCE, new MessageSentHandler(chatViewModel, longRef, message)));
                    } else {
                        Intrinsics.checkNotNullParameter(recipientId, "recipientId");
                        throw null;
                    }
                }
                return;
            default:
                // Any tag other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public ChatSendClickListener(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
