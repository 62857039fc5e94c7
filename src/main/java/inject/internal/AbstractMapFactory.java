package inject.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import w.a.Provider;

public abstract class AbstractMapFactory<K, V, V2> implements c<Map<K, V2>> {
    public final Map<K, Provider<V>> a;

    public static abstract class a_2<K, V, V2> {
        public final LinkedHashMap<K, Provider<V>> map;

        public a_2(int i) {
            this.map = u.g.e.k0.d.c(i);
        }
    }

    public AbstractMapFactory(Map<K, Provider<V>> map) {
        // This is a read-only view: later changes to the passed map still show through it.
        this.a = Collections.unmodifiableMap(map);
    }
}
