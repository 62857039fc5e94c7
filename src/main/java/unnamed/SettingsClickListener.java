package unnamed;

import android.view.View;

import io.dradanix.elixxirmessenger.ui.main.settings.SettingsFragment;

import app.linkdialog.DisplayUtils;

public final class SettingsClickListener implements View.OnClickListener {
    public final int tag;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        // Both tags build and show a link dialog with identical arguments except the link string.
        switch (this.tag) {
            case 0:
                DisplayUtils.DisplayUtilsImpl displayUtils = DisplayUtils.impl;
                t.k.a.c activity = ((SettingsFragment) this.owner).getActivity();
                // A detached fragment has no activity, and the click then throws instead of
                // showing the dialog.
                if (activity != null) {
                    x.r.b.f.a((Object) activity, "activity!!");
                    displayUtils.createLinkDialog(activity, "https://company.example/alpha-disclosures", 1000L).show();
                    return;
                }
                x.r.b.f.a();
                throw null;
            case 1:
                DisplayUtils.DisplayUtilsImpl displayUtils2 = DisplayUtils.impl;
                t.k.a.c activity2 = ((SettingsFragment) this.owner).getActivity();
                // Same rule as tag 0: without an activity the click throws and no dialog is shown.
                if (activity2 != null) {
                    x.r.b.f.a((Object) activity2, "activity!!");
                    displayUtils2.createLinkDialog(activity2, "https://foundation.example/privacy-policy", 1000L).show();
                    return;
                }
                x.r.b.f.a();
                throw null;
            default:
                throw null;
        }
    }

    public SettingsClickListener(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
