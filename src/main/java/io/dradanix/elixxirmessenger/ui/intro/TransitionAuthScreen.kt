/*
 * A fragment that only inflates fragment_transition_auth and holds no state or logic.
 */
package io.dradanix.elixxirmessenger.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.dradanix.elixxirmessenger.R

class TransitionAuthScreen : Fragment() {

    /** The last onboarding page, where joining leads on to the registration */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_transition_auth, container, false)

    /**
     * Only calls super, so it adds nothing to the fragment's teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
