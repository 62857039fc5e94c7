/*
 * For each list of attributes it receives, builds a Completable that stores that list in the
 * database when subscribed.
 */
package app.userattr.sync;

import io.reactivex.functions.Function;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

public class ConcatSourcesMapper implements Function {

    public final UserAttributesComponents components;

    public ConcatSourcesMapper(UserAttributesComponents components) {
        this.components = components;
    }

    @Override
    public Object apply(Object o) throws Exception {
        List attributes = (List) o;
        // Runs the empty source first, then bulk-inserts the fetched attributes.
        EmptyCompletable emptySource = new EmptyCompletable();
        UserAttributesInserter inserter = new UserAttributesInserter();
        // The insert runs only when the returned Completable is subscribed, not when apply runs.
        // concatArray starts the second source after the first completes, and an exception from
        // insertBulk ends the Completable with an error.
        return Completable.concatArray(Completable.create(emptySource), Observable.just(attributes).flatMapCompletable(inserter));
    }
}
