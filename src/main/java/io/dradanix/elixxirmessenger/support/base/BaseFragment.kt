package io.dradanix.elixxirmessenger.support.base

import android.content.Context
import androidx.fragment.app.Fragment
import t.b.a.k

/**
 * Default fragment parent class for the application.
 */
abstract class BaseFragment : Fragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is k) {
            // the attaching activity is not used further
            val activity = context
        }
    }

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
