/*
 * One click listener class serves two buttons of the add-contact screen, and the int tag picks the
 * action. The owner is stored as Object and cast to AddContactFragment on every click. Tag 1 ties
 * together the fragment's view, its ContactsViewModel and the activity's shared view model. One
 * completion callback taken from the shared view model is invoked first and then passed to all
 * three subscription handlers.
 */
package app.main.addcontact.ui;

import android.view.View;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;

import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.ui.main.addUser.AddContactFragment;

import app.contacts.ui.AlreadySearchedHandler;
import app.contacts.ui.ContactsViewModel;
import app.contacts.ui.SearchErrorHandler;
import app.contacts.ui.SearchUserAction;
import app.state.Resource;

import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddContactClickListener implements View.OnClickListener {
    public final int tag;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        // Tag 0 goes back. Tag 1 searches the typed username: a stored contact of that name ends
        // as "already searched", none starts the network search.
        AddContactFragment fragment = (AddContactFragment) this.owner;
        switch (this.tag) {
            case 0:
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            case 1:
                EditText input = fragment.requireView().findViewById(R.id.addContactInput);
                // Trimming keeps surrounding spaces out of the lookup; an empty field still goes
                // through as an empty name.
                String username = input.getText().toString().trim();
                ContactsViewModel viewModel = fragment.contactsViewModel;
                // Loading is set before the lookup starts, so observers of the save event show
                // progress during the local query too.
                viewModel.getSaveEvent().setValue(new Resource.Loading<>());
                // The activity's view model knows a search is under way, so a pause waits for its end to log out
                Function1<Boolean, Unit> completion = fragment.sharedViewModel.getConnectionCallback();
                completion.invoke(true);
                // The subscription is held in the view model's disposables, so its lifetime
                // follows the view model, not the fragment. Subscribing and observing both happen
                // on IO, so the handlers run off the main thread.
                viewModel.getDisposables().add(SubscribersKt.subscribeBy(
                        viewModel.getDaoRepo().getContactByUsername(username)
                                .subscribeOn(viewModel.getSchedulers().getIo())
                                .observeOn(viewModel.getSchedulers().getIo()),
                        new SearchErrorHandler(viewModel, completion),
                        new SearchUserAction(viewModel, username, completion),
                        new AlreadySearchedHandler(viewModel, completion)));
                return;
            default:
                // Any other tag throws a NullPointerException, as Java's throw null does.
                throw null;
        }
    }

    /**
     * The owner must be an AddContactFragment; because it is only cast on click, a wrong type
     * fails with ClassCastException at the first click, not here.
     */
    public AddContactClickListener(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
