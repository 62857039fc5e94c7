/*
 * Base for factories that expose a map from keys to providers. Builder gathers non-null key and
 * provider pairs into a LinkedHashMap sized for the expected count, and the constructor keeps the
 * map read-only.
 */
package inject.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import dagger.internal.DaggerCollections;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class AbstractMapFactory<K, V, V2> implements Factory<Map<K, V2>> {
    public final Map<K, Provider<V>> contributingMap;

    public static abstract class Builder<K, V, V2> {
        public final LinkedHashMap<K, Provider<V>> map;

        public Builder(int i) {
            this.map = DaggerCollections.newLinkedHashMapWithExpectedSize(i);
        }

        public Builder<K, V, V2> put(K key, Provider<V> provider) {
            // A repeated key replaces the earlier provider but keeps its first insertion position.
            map.put(Preconditions.checkNotNull(key, "key"), Preconditions.checkNotNull(provider, "provider"));
            return this;
        }
    }

    public AbstractMapFactory(Map<K, Provider<V>> map) {
        // unmodifiableMap is a view, so later changes to the passed map still show through.
        this.contributingMap = Collections.unmodifiableMap(map);
    }
}
