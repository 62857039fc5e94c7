package app.sdk.core.model;

/**
 * One user attribute as stored by the SDK: a key and value for one user.
 */
public class UserAttribute {
    public final String key;
    public final String value;
    public final String uuid;
    public final boolean isAnonymous;
    public final int type;
    public final String source;

    public UserAttribute(String key, String value, String uuid, boolean isAnonymous, int type, String source) {
        this.key = key;
        this.value = value;
        this.uuid = uuid;
        this.isAnonymous = isAnonymous;
        this.type = type;
        this.source = source;
    }
}
