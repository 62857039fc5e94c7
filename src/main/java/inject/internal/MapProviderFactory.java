/*
 * A map factory whose get hands back the read-only map of providers itself, calling none of them.
 * Its Builder fixes the value type to Provider<V>.
 */
package inject.internal;

import java.util.Map;

import javax.inject.Provider;

public final class MapProviderFactory extends AbstractMapFactory {
    public MapProviderFactory(Map map) {
        super(map);
    }

    @Override
    public Object get() {
        // Returns the same map view on every call.
        return this.contributingMap;
    }

    public static final class Builder<K, V> extends AbstractMapFactory.Builder<K, V, Provider<V>> {
        public Builder(int i) {
            super(i);
        }
    }
}
