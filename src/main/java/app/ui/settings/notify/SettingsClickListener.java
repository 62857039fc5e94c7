/*
 * Each of the two tags opens a link dialog for its own fixed web page, built by DisplayUtils.impl
 * with the fragment's activity and shown right away. The owner must be a SettingsFragment.
 */
package app.ui.settings.notify;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import io.dradanix.elixxirmessenger.ui.main.settings.SettingsFragment;

import app.linkdialog.DisplayUtils;

public final class SettingsClickListener implements View.OnClickListener {
    public final int tag;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (this.tag) {
            case 0:
                FragmentActivity activity = ((SettingsFragment) this.owner).getActivity();
                // A detached fragment has no activity, which ends in a NullPointerException
                // instead of a dialog.
                if (activity != null) {
                    Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                    DisplayUtils.impl.createLinkDialog(activity, "https://company.example/alpha-disclosures", 1000L).show();
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            case 1:
                FragmentActivity activity2 = ((SettingsFragment) this.owner).getActivity();
                if (activity2 != null) {
                    Intrinsics.checkNotNullExpressionValue(activity2, "activity!!");
                    // Same flow as tag 0, with a different page.
                    DisplayUtils.impl.createLinkDialog(activity2, "https://foundation.example/privacy-policy", 1000L).show();
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            default:
                // Any tag other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public SettingsClickListener(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
