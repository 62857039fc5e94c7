package app.sdk.core.storage.cache;

/**
 * Base of the SDK's caches of values V by key K.
 */
public class EntityCache<V, K> {
}
