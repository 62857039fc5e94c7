package app.userattr.sync;

import app.sdk.core.model.UserAttribute;
import app.sdk.core.storage.cache.EntityCache;

/**
 * Entity cache of UserAttribute values keyed by String, adding no members.
 */
public class UserAttributesCache extends EntityCache<UserAttribute, String> {
}
