package app.userattr.sync;

import io.reactivex.functions.Function;
import app.sdk.core.model.UserAttributesResponse;

/**
 * Returns only the attributes field of a parsed response, dropping the rest, including its TTL.
 */
public class UserAttributesExtractor implements Function {

    @Override
    public Object apply(Object o) throws Exception {
        return ((UserAttributesResponse) o).attributes;
    }
}
