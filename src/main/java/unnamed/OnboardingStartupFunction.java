package unnamed;

import app.main.state.MainSharedViewModel;

public final class OnboardingStartupFunction<T, R> implements g.c.b0.e {
    public final int tag;
    public final Object owner;

    @Override
    public final Object apply(Object value) {
        // Each tag is one link of a chain: registration result to registerListeners, then to
        // initListeners2, then to startMessageReceiver2. Only null is rejected, and false proceeds
        // the same as true.
        switch (this.tag) {
            case 0:
                Boolean registered = (Boolean) value;
                if (registered != null) {
                    c0.a.a.d("Completed Registering With Nodes");
                    return ((MainSharedViewModel) this.owner).repo.registerListeners();
                }
                x.r.b.f.a("it");
                throw null;
            case 1:
                Boolean listenersRegistered = (Boolean) value;
                if (listenersRegistered != null) {
                    c0.a.a.d("Completed Registering Listeners");
                    c0.a.a.d("Started Init Listeners");
                    return ((MainSharedViewModel) this.owner).repo.initListeners2();
                }
                x.r.b.f.a("it");
                throw null;
            case 2:
                Boolean listenersInitialized = (Boolean) value;
                if (listenersInitialized != null) {
                    c0.a.a.d("Completed Init Listeners");
                    return ((MainSharedViewModel) this.owner).repo.startMessageReceiver2();
                }
                x.r.b.f.a("it");
                throw null;
            default:
                throw null;
        }
    }

    public OnboardingStartupFunction(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
