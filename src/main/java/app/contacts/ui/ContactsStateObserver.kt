/*
 * Drives the contacts screen from deleteEvent states. Loading hides the popup sheet, shows the
 * spinner and makes the secured list non-clickable. Success and Failure undo that and report the
 * result by snackbar or toast. After either end state it posts Idle, which falls into the no-op
 * branch. LiveData replays its latest value, so this keeps a later observer from showing the same
 * result again.
 */
package app.contacts.ui

import android.view.ViewGroup
import app.util.toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.state.Resource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.MainActivity
import io.dradanix.elixxirmessenger.ui.main.contacts.ContactsFragment
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

class ContactsStateObserver<T>(private val fragment: ContactsFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val resource = t as Resource<*>

        when (resource) {
            is Resource.Loading -> {
                // fragment.context must be the MainActivity that hosts the popUp sheet, or this
                // cast fails.
                val bottomSheetBehavior = BottomSheetBehavior.from(
                    (fragment.context as MainActivity).findViewById<ConstraintLayout>(R.id.popUp)
                )
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.contactsLoading)
                    .show()
                fragment.requireView()
                    .findViewById<RecyclerView>(R.id.contactsSecuredRecyclerView).isClickable =
                    false
            }
            is Resource.Success<*> -> {
                fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.contactsLoading)
                    .hide()
                fragment.requireView()
                    .findViewById<RecyclerView>(R.id.contactsSecuredRecyclerView).isClickable =
                    true
                val snackbar = Snackbar.make(
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.contactsRoot),
                    (resource.value as String) + " was removed from your contacts!",
                    Snackbar.LENGTH_LONG
                )

                snackbar.setAction("OK", SnackbarDismissListener(snackbar))

                fragment.context?.let {
                    val foreground = ContextCompat.getColor(it, R.color.colorAccent)
                    // Assumes the snackbar's first child is its SnackbarContentLayout, whose
                    // action text is then tinted with the accent color.
                    val snackbarView = (snackbar.view as ViewGroup).getChildAt(0)
                    val textView = (snackbarView as SnackbarContentLayout).actionView
                    textView.setTextColor(foreground)
                }
                snackbar.show()
                fragment.contactsViewModel.deleteEvent.postValue(Resource.Idle())
            }
            is Resource.Failure<*> -> {
                fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.contactsLoading)
                    .hide()
                fragment.requireView()
                    .findViewById<RecyclerView>(R.id.contactsSecuredRecyclerView).isClickable =
                    true
                // context is null once the fragment is detached, and then no toast is shown.
                fragment.context?.let { toast(it, "User could not be deleted. Try again.") }
                fragment.contactsViewModel.deleteEvent.postValue(Resource.Idle())
            }
            else -> Unit
        }
    }
}
