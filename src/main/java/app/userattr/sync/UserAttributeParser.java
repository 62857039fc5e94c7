package app.userattr.sync;

import app.sdk.core.model.UserAttributesResponse;

public class UserAttributeParser implements g.c.b0.e {

    @Override
    public Object apply(Object o) throws Exception {
        String json = (String) o;
        UserAttributesResponse response = new UserAttributesResponse();
        // Fills a fresh response from the body; a missing body arrives as "{}".
        response.fromJson(json);
        return response;
    }
}
