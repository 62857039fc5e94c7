/*
 * Parcelable view state that carries page count, current page and style on top of the superclass
 * state. writeToParcel and the Parcel constructor must keep the same field order, pageCount,
 * currentPage, style, or the values come back swapped. The framework uses CREATOR to rebuild
 * instances.
 */
package app.indicator.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SavedState extends View.BaseSavedState {
    public int pageCount;
    public int currentPage;
    public int style;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The superclass state is written first, matching the constructor, which reads it first
        // through super(in).
        super.writeToParcel(out, flags);
        out.writeInt(pageCount);
        out.writeInt(currentPage);
        out.writeInt(style);
    }

    private SavedState(Parcel in) {
        super(in);
        pageCount = in.readInt();
        currentPage = in.readInt();
        style = in.readInt();
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
