package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;

import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.ui.main.chat.ChatFragment;

import g.c.t_2;

import app.client.ClientManager;
import app.message.proto.MessageProto;
import app.chat.conversation.ChatViewModel;
import app.chat.conversation.LogErrorHandler;
import app.chat.conversation.MessageSentHandler;
import app.linkdialog.DisplayUtils;

import x.w.g_2;

public final class ChatSendClickListener implements View.OnClickListener {
    public final int tag;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        // Tag 0 backs out through the host activity and does nothing when the fragment has none.
        // Tag 1 sends the editor's text.
        switch (this.tag) {
            case 0:
                ComponentActivity activity = ((ChatFragment) this.owner).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            case 1:
                EditText editText = (EditText) ((ChatFragment) this.owner).findView(R.id.chatMsgEditor);
                x.r.b.f.a(editText, "chatMsgEditor");
                // The text is captured before the editor is cleared below; clearing first would
                // send an empty string.
                String message = editText.getText().toString();
                DisplayUtils.DisplayUtilsImpl displayUtils = DisplayUtils.impl;
                c0.a.a.d("Timeout %s", Long.valueOf(System.currentTimeMillis()));
                c0.a.a.d("Message To Send %s", message);
                ((EditText) ((ChatFragment) this.owner).findView(R.id.chatMsgEditor)).setText("");
                ChatViewModel chatViewModel = ChatFragment.getChatViewModel((ChatFragment) this.owner);
                // If no view model is returned, the click ends in NullPointerException after the
                // editor has already been cleared.
                if (chatViewModel == null) {
                    throw null;
                } else if (message == null) {
                    x.r.b.f.a("msg");
                    throw null;
                } else if (!g_2.b(message)) {
                    x.r.b.i longRef = new x.r.b.i();
                    // A counter starting at 0, passed to MessageSentHandler together with the
                    // original text.
                    longRef.e = 0L;
                    g.c.z.b disposables = chatViewModel.disposables;
                    ClientManager clientManager = chatViewModel.repo;
                    String userId = clientManager.getUserId();
                    String recipientId = chatViewModel.userId;
                    if (userId == null) {
                        x.r.b.f.a("senderId");
                        throw null;
                    } else if (recipientId != null) {
                        // Both IDs must be non-null. The request is chained with the view model's
                        // main and single schedulers before being wired to handlers.
                        t_2 request = clientManager.sendTextMsgViaDradanix(userId, recipientId, message, MessageProto.MessageType.TEXT_MESSAGE).a(chatViewModel.schedulers.main).b(chatViewModel.schedulers.single);
                        x.r.b.f.a((Object) request, "repo.sendTextMsgViaElixx…ribeOn(schedulers.single)");
                        // The handler wiring is handed to the view model's disposables, so its
                        // lifetime is tied to them. LogErrorHandler gets errors and
                        // MessageSentHandler gets success.
                        disposables.c(g.c.h0.a.a(request, LogErrorHandler.INSTANCE, new MessageSentHandler(chatViewModel, longRef, message)));
                    } else {
                        x.r.b.f.a("recipientId");
                        throw null;
                    }
                }
                return;
            default:
                throw null;
        }
    }

    public ChatSendClickListener(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
