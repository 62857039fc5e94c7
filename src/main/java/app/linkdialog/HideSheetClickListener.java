/*
 * Click listener that hides the BottomSheetBehavior passed as owner. Tags 0 and 1 do the same
 * thing, and any other tag throws a NullPointerException.
 */
package app.linkdialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class HideSheetClickListener implements View.OnClickListener {
    public final int tag;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (this.tag) {
            case 0:
                ((BottomSheetBehavior) this.owner).setState(BottomSheetBehavior.STATE_HIDDEN);
                return;
            case 1:
                ((BottomSheetBehavior) this.owner).setState(BottomSheetBehavior.STATE_HIDDEN);
                return;
            default:
                throw null;
        }
    }

    /**
     * The owner must be a BottomSheetBehavior, or the cast fails on click.
     */
    public HideSheetClickListener(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
