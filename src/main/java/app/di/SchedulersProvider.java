/*
 * Bundles RxJava's shared single-thread and io schedulers with the Android main-thread scheduler
 * into a new AppRxSchedulers on each get call.
 */
package app.di;

import dagger.internal.Preconditions;
import inject.internal.Factory;
import app.rx.AppRxSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SchedulersProvider implements Factory {
    public final DatabaseModule appModule;

    public SchedulersProvider(DatabaseModule appModule) {
        this.appModule = appModule;
    }

    @Override
    public Object get() {
        // single-thread, io and main-thread schedulers
        Scheduler single = Schedulers.single();
        Scheduler io = Schedulers.io();
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // Arguments go in the order single, io, main thread; since all three share one type,
        // swapping them would compile yet send work to the wrong thread.
        AppRxSchedulers schedulers = new AppRxSchedulers(single, io, mainThread);
        Preconditions.checkNotNull(schedulers, "Cannot return null from a non-@Nullable @Provides method");
        return schedulers;
    }
}
