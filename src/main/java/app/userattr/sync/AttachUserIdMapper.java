/*
 * Rebuilds each fetched user attribute with the given user UUID, keeping only its key and value.
 */
package app.userattr.sync;

import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;

import app.sdk.core.model.UserAttribute;

public class AttachUserIdMapper implements Function {

    public final UserAttributesComponents components;
    public final String userUuid;

    public AttachUserIdMapper(UserAttributesComponents components, String userUuid) {
        this.components = components;
        this.userUuid = userUuid;
    }

    @Override
    public Object apply(Object o) throws Exception {
        List<UserAttribute> attributes = (List<UserAttribute>) o;
        ArrayList<UserAttribute> updated = new ArrayList<>();
        for (UserAttribute attribute : attributes) {
            updated.add(new UserAttribute(attribute.key, attribute.value, userUuid, false, 1, null));
        }
        return updated;
    }
}
