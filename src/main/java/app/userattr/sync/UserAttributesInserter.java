/*
 * Writes the whole attribute list to the database in one bulk call, then returns an already
 * completed Completable; a failed insert throws instead.
 */
package app.userattr.sync;

import io.reactivex.functions.Function;
import com.instabug.library.internal.storage.cache.db.userAttribute.UserAttributesDbHelper;

import java.util.List;

import io.reactivex.Completable;

public class UserAttributesInserter implements Function {

    @Override
    public Object apply(Object o) throws Exception {
        UserAttributesDbHelper.insertBulk((List) o);
        return Completable.complete();
    }
}
