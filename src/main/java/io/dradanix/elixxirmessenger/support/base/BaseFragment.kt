package io.dradanix.elixxirmessenger.support.base

import androidx.fragment.app.Fragment

/**
 * Default fragment parent class for the application.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Method meant to be overridden that acts as onDestroyView
     */
    open fun onViewCleanUp() {}

    //Called on onDestroyView
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleanup runs after the framework's onDestroyView, and this is the only place that
        // triggers onViewCleanUp.
        onViewCleanUp()
    }
}
