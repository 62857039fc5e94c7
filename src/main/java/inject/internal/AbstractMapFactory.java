package inject.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import dagger.internal.DaggerCollections;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class AbstractMapFactory<K, V, V2> implements c<Map<K, V2>> {
    public final Map<K, Provider<V>> a;

    public static abstract class a_2<K, V, V2> {
        public final LinkedHashMap<K, Provider<V>> map;

        public a_2(int i) {
            this.map = DaggerCollections.newLinkedHashMapWithExpectedSize(i);
        }

        public a_2<K, V, V2> put(K key, Provider<V> provider) {
            map.put(Preconditions.checkNotNull(key, "key"), Preconditions.checkNotNull(provider, "provider"));
            return this;
        }
    }

    public AbstractMapFactory(Map<K, Provider<V>> map) {
        // This is a read-only view: later changes to the passed map still show through it.
        this.a = Collections.unmodifiableMap(map);
    }
}
