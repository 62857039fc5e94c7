/*
 * Supplies the three RxJava mapping steps of the MainSharedViewModel startup sequence, one step
 * per tag. Each step takes the previous stage's Boolean, logs that the stage finished, and returns
 * the result of the next repo call. The owner is held as a plain Object and cast to
 * MainSharedViewModel on every call.
 */
package app.main.state;

public final class OnboardingStartupFunction<T, R> implements io.reactivex.functions.Function {
    public final int tag;
    public final Object owner;

    @Override
    public final Object apply(Object value) {
        // Each tag is one link of a chain: registration result to registerListeners, then to
        // initListeners, then to startMessageReceiver. Only null is rejected, and false proceeds
        // the same as true.
        switch (this.tag) {
            case 0:
                Boolean registered = (Boolean) value;
                if (registered != null) {
                    timber.log.Timber.d("Completed Registering With Nodes");
                    return ((MainSharedViewModel) this.owner).repo.registerListeners();
                }
                // A null input throws NullPointerException here, so the next repo call is never
                // made and the chain fails.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            case 1:
                Boolean listenersRegistered = (Boolean) value;
                if (listenersRegistered != null) {
                    timber.log.Timber.d("Completed Registering Listeners");
                    timber.log.Timber.d("Started Init Listeners");
                    return ((MainSharedViewModel) this.owner).repo.initListeners();
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            case 2:
                Boolean listenersInitialized = (Boolean) value;
                if (listenersInitialized != null) {
                    timber.log.Timber.d("Completed Init Listeners");
                    // This is the last link, so whatever startMessageReceiver returns becomes the
                    // chain's final value.
                    return ((MainSharedViewModel) this.owner).repo.startMessageReceiver();
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            default:
                // Tags other than 0, 1 and 2 throw NullPointerException on every call.
                throw null;
        }
    }

    /**
     * The tag picks which step apply performs, and the owner must be a MainSharedViewModel or each
     * call fails its cast.
     */
    public OnboardingStartupFunction(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
