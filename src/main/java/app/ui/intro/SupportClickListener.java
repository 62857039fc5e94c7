/*
 * Click listener for the intro screen's dashboard bottom sheet. The owner must be an
 * IntroStateObserver, whose activity holds the sheet behaviour. Both tags end by hiding that
 * sheet.
 */
package app.ui.intro;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.linkdialog.DisplayUtils;

public final class SupportClickListener implements View.OnClickListener {
    public final int tag;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        // Tag 0 only hides the dashboard sheet. Tag 1 first sends the support email, then hides it
        // the same way.
        switch (this.tag) {
            case 0:
                BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior = ((IntroStateObserver) this.owner).activity.dashboard;
                // The dashboard field is null until it is assigned. Clicking before then throws an
                // UninitializedPropertyAccessException naming it instead of hiding anything.
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                    throw null;
                }
            case 1:
                // The email goes out before the sheet is hidden, so if sendEmail throws, the sheet
                // stays open.
                DisplayUtils.impl.sendEmail(((IntroStateObserver) this.owner).activity, "support@company.example");
                BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior2 = ((IntroStateObserver) this.owner).activity.dashboard;
                if (bottomSheetBehavior2 != null) {
                    bottomSheetBehavior2.setState(BottomSheetBehavior.STATE_HIDDEN);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                    throw null;
                }
            default:
                // Any tag other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public SupportClickListener(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
