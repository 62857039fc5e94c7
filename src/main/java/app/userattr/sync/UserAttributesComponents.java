package app.userattr.sync;

/**
 * Groups the repository and the cache so the mappers can reach both through one constructor
 * argument.
 */
public class UserAttributesComponents {
    public final UserAttributesRepository syncRepository;
    public final UserAttributesCache cache;

    public UserAttributesComponents(UserAttributesRepository syncRepository, UserAttributesCache cache) {
        this.syncRepository = syncRepository;
        this.cache = cache;
    }
}
