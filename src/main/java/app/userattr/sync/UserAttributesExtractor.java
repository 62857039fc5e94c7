package app.userattr.sync;

import app.sdk.core.model.UserAttributesResponse;

public class UserAttributesExtractor implements g.c.b0.e {

    @Override
    public Object apply(Object o) throws Exception {
        // Input must be a UserAttributesResponse; any other type fails the cast.
        return ((UserAttributesResponse) o).attributes;
    }
}
