/*
 * Parses a JSON string into a new UserAttributesResponse; any exception from fromJson ends the
 * stream with an error.
 */
package app.userattr.sync;

import io.reactivex.functions.Function;
import app.sdk.core.model.UserAttributesResponse;

public class UserAttributeParser implements Function {

    @Override
    public Object apply(Object o) throws Exception {
        String json = (String) o;
        UserAttributesResponse response = new UserAttributesResponse();
        response.fromJson(json);
        return response;
    }
}
