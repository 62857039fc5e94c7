/*
 * Shows the network screen, whose one button opens a link dialog from DisplayUtils for a fixed
 * address. The dialog is built anew with the activity as its context on each click.
 */
package io.dradanix.elixxirmessenger.ui.main.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.viewmodel.Injectable
import app.linkdialog.DisplayUtils
import app.main.state.MainSharedViewModel
import io.dradanix.elixxirmessenger.R
import javax.inject.Inject

class DashboardFragment : Fragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_network, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetches the activity-scoped instance, the same one other fragments of this activity
        // receive.
        val sharedViewModel = ViewModelProvider(activity!!, viewModelFactory).get(MainSharedViewModel::class.java)

        requireView().findViewById<AppCompatButton>(R.id.networkMapBtn).setOnClickListener {
            // activity!! throws if the click arrives after the fragment has been detached.
            DisplayUtils.DialogUtils.createLinkDialog(
                    activity!!,
                    "https://status.network.example/",
                    2000
            ).show()
        }
    }
}
