package app.userattr.sync;

/**
 * Wraps a UserAttributesComponents instance in a single final field.
 */
public class UserAttributesDependencies {
    public final UserAttributesComponents components;

    public UserAttributesDependencies(UserAttributesComponents components) {
        this.components = components;
    }
}
