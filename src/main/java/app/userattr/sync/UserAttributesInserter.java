package app.userattr.sync;

import com.instabug.library.internal.storage.cache.db.userAttribute.UserAttributesDbHelper;

import java.util.List;

public class UserAttributesInserter implements g.c.b0.e {

    @Override
    public Object apply(Object o) throws Exception {
        // Input must be a List of attributes; the whole list is written in one bulk call.
        UserAttributesDbHelper.insertBulk((List) o);
        return g.c.c0.e.a.c.a;
    }
}
