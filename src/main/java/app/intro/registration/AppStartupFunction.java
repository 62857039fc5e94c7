/*
 * An RxJava Function whose tag picks one step of a startup sequence on a
 * RegistrationPermissioningViewModel's repo. Tag 0 follows node registration by registering
 * listeners, tag 1 follows that by initializing them, and tag 2 then starts the message receiver.
 * Each step logs and returns whatever its repo call returns.
 */
package app.intro.registration;

public final class AppStartupFunction<T, R> implements io.reactivex.functions.Function {
    public final int tag;
    public final Object owner;

    @Override
    public final Object apply(Object value) {
        switch (this.tag) {
            case 0:
                Boolean registered = (Boolean) value;
                // Only null is rejected; a false value still moves on to the next step.
                if (registered != null) {
                    timber.log.Timber.d("Completed Registering With Nodes");
                    timber.log.Timber.d("Started Registering Listeners");
                    return ((RegistrationPermissioningViewModel) this.owner).repo.registerListeners();
                }
                // A null input throws from the parameter check before reaching the throw below.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            case 1:
                Boolean listenersRegistered = (Boolean) value;
                if (listenersRegistered != null) {
                    timber.log.Timber.d("Completed Registering Listeners");
                    timber.log.Timber.d("Started Init Listeners");
                    return ((RegistrationPermissioningViewModel) this.owner).repo.initListeners();
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            case 2:
                Boolean listenersInitialized = (Boolean) value;
                if (listenersInitialized != null) {
                    timber.log.Timber.d("Completed Init Listeners");
                    return ((RegistrationPermissioningViewModel) this.owner).repo.startMessageReceiver();
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            // Any tag other than 0, 1 or 2 throws a NullPointerException.
            default:
                throw null;
        }
    }

    public AppStartupFunction(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
