package io.dradanix.elixxirmessenger.ui.intro

import androidx.fragment.app.Fragment

/**
 * Only onDestroyView is overridden, and it defers to Fragment.
 */
class TransitionAuthScreen : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
