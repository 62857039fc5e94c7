package inject.internal;

import java.util.Map;

import javax.inject.Provider;

public final class e extends AbstractMapFactory {
    public e(Map map, Object marker) {
        super(map);
    }

    @Override
    public Object get() {
        // Every call returns the same read-only map of providers, not resolved values.
        return this.a;
    }

    public static final class b<K, V> extends AbstractMapFactory.a_2<K, V, Provider<V>> {
        public b(int i, Object marker) {
            super(i);
        }
    }
}
