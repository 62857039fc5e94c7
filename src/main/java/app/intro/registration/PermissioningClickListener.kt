package app.intro.registration

import android.content.pm.PackageManager
import android.view.View
import app.data.types.ClientError
import app.linkdialog.DisplayUtils
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterPermissioningFragment

/**
 * Offers one dialog whose button either opens the io.dradanix.prelixxir app or leads to its store
 * page, depending on whether it is installed.
 */
class PermissioningClickListener(private val fragment: RegisterPermissioningFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val pm: PackageManager? = fragment.context?.packageManager
        val packageName = "io.dradanix.prelixxir"

        // Installed when the package manager can resolve the package
        val isPrelixxirInstalled = if (pm != null) {
            // getPackageInfo throws NameNotFoundException for an absent package; a detached
            // fragment without a package manager also counts as not installed.
            try {
                pm.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        } else {
            false
        }

        if (isPrelixxirInstalled) {
            DisplayUtils.DialogUtils.showDialog(
                fragment.activity!!,
                fragment.popUp, "Open xx collective",
                { RegisterPermissioningFragment.launchPrelixxirApp(fragment) },
                ClientError.REG_CODE_INFO
            )
        } else {
            DisplayUtils.DialogUtils.showDialog(
                fragment.activity!!,
                fragment.popUp, "Download xx collective",
                { RegisterPermissioningFragment.openPlayStore(fragment) },
                ClientError.REG_CODE_INFO
            )
        }
    }
}
