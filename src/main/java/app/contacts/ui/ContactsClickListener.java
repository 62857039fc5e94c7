/*
 * Sends clicks on the contacts screen to one of two ContactsFragment handlers, chosen by the int
 * tag fixed at construction. The owner is held as a plain Object and cast to ContactsFragment on
 * each click.
 */
package app.contacts.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import io.dradanix.elixxirmessenger.ui.main.contacts.ContactsFragment;

public final class ContactsClickListener implements View.OnClickListener {
    public final int tag;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        // Tag 0 routes to onAddClicked and tag 1 to onSearchClicked, both with the clicked view.
        // The owner must be a ContactsFragment.
        switch (this.tag) {
            case 0:
                ContactsFragment contactsFragment = (ContactsFragment) this.owner;
                // A null view throws NullPointerException here, before the fragment handler runs.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                contactsFragment.onAddClicked(view);
                return;
            case 1:
                ContactsFragment contactsFragment2 = (ContactsFragment) this.owner;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                contactsFragment2.onSearchClicked(view);
                return;
            default:
                // Any tag other than 0 or 1 throws NullPointerException on every click.
                throw null;
        }
    }

    public ContactsClickListener(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
