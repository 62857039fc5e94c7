/*
 * Asks for confirmation before deleting a swiped conversation. On OK it looks up the conversation
 * at the swiped position in the adapter's list, deletes it by username on the io scheduler, and
 * shows a toast on the main scheduler. A count of at least one deleted row is shown as success;
 * zero or an error shows the error toast.
 */
package app.conversations

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.swipe.SwipeButton
import app.util.toast
import io.dradanix.elixxirmessenger.R
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class DeleteSwipeAction(val adapter: ConversationsAdapter) : SwipeButton.ClickListener {

    override fun onClick(pos: Int) {
        val  alertDialogBuilder = AlertDialog.Builder(adapter.context, R.style.AppThemeDialog)
        alertDialogBuilder.setTitle("Alert!")
        alertDialogBuilder.setMessage("Are you sure you want to delete this conversation? You cannot restore messages after they have been deleted.")
        // pos is looked up in the adapter's list when OK is pressed, not when the row was swiped.
        alertDialogBuilder.setPositiveButton(adapter.context.getString(android.R.string.ok), DialogInterface.OnClickListener { _, _ ->
            adapter.apply {
              daoRepo.deleteConversation(conversations[pos].username)
                    .subscribeOn(schedulers.io)
                    .observeOn(schedulers.main).subscribeBy(onError = {
                    toast(context, "Error on deleting conversation. Try again.")
                    Timber.e(it)
                }, onSuccess = {
                    if (it >= 1) {
                        toast(context, "Deleted with success")
                    } else {
                        toast(context, "Error on deleting conversation. Try again.")
                    }
                })
            }

        })
        alertDialogBuilder.setNegativeButton(adapter.context.getString(android.R.string.cancel), CancelClickListener)
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Does nothing; AlertDialog already closes itself when a button is pressed.
     */
    object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface?, p1: Int) {}
    }
}
