/*
 * Shows or dismisses the username registration progress dialog from a Resource<Boolean>: Loading
 * shows it and fills its secondary message line, and any other value, null included, dismisses it.
 */
package app.intro.registration

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.state.Resource
import com.app.text.extensions.addTextTags
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterUdbFragment
import timber.log.Timber

class UdbSpinnerObserver(private val fragment: RegisterUdbFragment): Observer<Resource<Boolean>> {
    override fun onChanged(it: Resource<Boolean>?) {
        if (it is Resource.Loading){
            fragment.progress.show()

            val text = fragment.context?.getString(R.string.progress_secondary_text)
            fragment.progress.findViewById<TextView>(R.id.progressSecondaryMsg)?.apply {
                // A missing context or an empty resource string hides the line with INVISIBLE,
                // which keeps its layout space; addTextTags runs on it either way.
                if (text.isNullOrEmpty()) {
                    visibility = View.INVISIBLE
                } else {
                    visibility = View.VISIBLE
                    setText(text)
                }
                addTextTags()
            }

            Timber.d("show spinner #udb")
        } else {
            fragment.progress.dismiss()
            Timber.d("finished spinner #udb")
        }
    }
}
