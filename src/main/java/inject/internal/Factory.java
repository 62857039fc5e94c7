/*
 * Provider subtype that the factory classes implement, adding no methods.
 */
package inject.internal;

import javax.inject.Provider;

public interface Factory<T> extends Provider<T> {
}
