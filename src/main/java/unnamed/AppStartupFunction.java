package unnamed;

import app.intro.registration.RegistrationPermissioningViewModel;

public final class AppStartupFunction<T, R> implements g.c.b0.e {
    public final int tag;
    public final Object owner;

    @Override
    public final Object apply(Object value) {
        // Same three-step chain as the onboarding startup, owned by
        // RegistrationPermissioningViewModel. Each step passes only a non-null Boolean on, and
        // false is treated like true.
        switch (this.tag) {
            case 0:
                Boolean registered = (Boolean) value;
                if (registered != null) {
                    c0.a.a.d("Completed Registering With Nodes");
                    c0.a.a.d("Started Registering Listeners");
                    return ((RegistrationPermissioningViewModel) this.owner).repo.registerListeners();
                }
                // A null result stops the chain here by throwing; the next repo call is never
                // made.
                x.r.b.f.a("it");
                throw null;
            case 1:
                Boolean listenersRegistered = (Boolean) value;
                if (listenersRegistered != null) {
                    c0.a.a.d("Completed Registering Listeners");
                    c0.a.a.d("Started Init Listeners");
                    return ((RegistrationPermissioningViewModel) this.owner).repo.initListeners2();
                }
                x.r.b.f.a("it");
                throw null;
            case 2:
                Boolean listenersInitialized = (Boolean) value;
                if (listenersInitialized != null) {
                    c0.a.a.d("Completed Init Listeners");
                    return ((RegistrationPermissioningViewModel) this.owner).repo.startMessageReceiver2();
                }
                x.r.b.f.a("it");
                throw null;
            default:
                throw null;
        }
    }

    public AppStartupFunction(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
