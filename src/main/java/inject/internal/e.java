package inject.internal;

import java.util.Map;

import w.a.Provider;

public final class e extends AbstractMapFactory {
    public e(Map map, e$a marker) {
        super(map);
    }

    @Override
    public Object get() {
        // Every call returns the same read-only map of providers, not resolved values.
        return this.a;
    }

    public static final class b<K, V> extends AbstractMapFactory.a_2<K, V, Provider<V>> {
        public b(int i, e$a marker) {
            super(i);
        }
    }
}
