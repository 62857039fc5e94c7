package app.di;

import dagger.internal.Preconditions;
import inject.internal.c;
import app.rx.AppRxSchedulers;

public final class SchedulersProvider implements c {
    public final DatabaseModule appModule;

    public SchedulersProvider(DatabaseModule appModule) {
        this.appModule = appModule;
    }

    @Override
    public Object get() {
        // single-thread, io and main-thread schedulers
        g.c.s_2 single = g.c.i0.a.a_4;
        g.c.s_2 io = g.c.i0.a.c;
        g.c.s_2 mainThread = g.c.y.a.a.a();
        // The order is single, io, main thread; all three share one type, so a swap would still
        // compile.
        AppRxSchedulers schedulers = new AppRxSchedulers(single, io, mainThread);
        Preconditions.checkNotNull(schedulers, "Cannot return null from a non-@Nullable @Provides method");
        return schedulers;
    }
}
