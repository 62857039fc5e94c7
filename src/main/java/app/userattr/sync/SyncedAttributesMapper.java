package app.userattr.sync;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class SyncedAttributesMapper implements Function {

    @Override
    public Object apply(Object o) throws Exception {
        // The synced list goes on as a list; an answer without attributes gives an empty one.
        List attributes = (List) o;
        return attributes != null ? attributes : new ArrayList<>();
    }
}
