/*
 * Wraps a provider so that its first get result is cached and returned on every later call.
 * Double-checked locking keeps the wrapped provider from being called again once a value is
 * stored.
 */
package inject.internal;

import javax.inject.Provider;

public final class DoubleCheck implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider provider;
    /**
     * Volatile so the unlocked first read sees a fully published instance.
     */
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(Provider provider) {
        this.provider = provider;
    }

    // rejects a recursive get() that produced a different instance
    public static Object reentrantCheck(Object currentInstance, Object newInstance) {
        if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    @Override
    public Object get() {
        Object obj = this.instance;
        if (obj == UNINITIALIZED) {
            synchronized (this) {
                obj = this.instance;
                if (obj == UNINITIALIZED) {
                    obj = this.provider.get();
                    // The provider can call back into this get on the same thread, because
                    // synchronized is reentrant. If that inner call stored a different object,
                    // this check throws instead of overwriting it.
                    reentrantCheck(this.instance, obj);
                    this.instance = obj;
                    // the wrapped provider is no longer needed once the instance exists
                    this.provider = null;
                }
            }
        }
        return obj;
    }

    /**
     * Wraps a provider only once; one that is already a DoubleCheck comes back unchanged.
     */
    public static <P extends Provider<T>, T> Provider<T> provider(P p) {
        if (p == null) {
            // A null provider throws NullPointerException.
            throw null;
        } else if (p instanceof DoubleCheck) {
            return p;
        } else {
            return new DoubleCheck(p);
        }
    }
}
