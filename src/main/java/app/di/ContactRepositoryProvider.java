package app.di;

import android.app.Application;
import app.client.ClientManager;
import app.client.ConversationRepository;
import app.rx.AppRxSchedulers;

/**
 * Despite the class name, this supplies a ClientManager built from the application, schedulers and
 * conversation repository.
 */
public final class ContactRepositoryProvider implements v.b.c {
    public final DatabaseModule appModule;
    public final w.a.a<Application> applicationProvider;
    public final w.a.a<AppRxSchedulers> schedulersProvider;
    public final w.a.a<ConversationRepository> daoRepositoryProvider;

    public ContactRepositoryProvider(DatabaseModule appModule,
                                     w.a.a<Application> applicationProvider,
                                     w.a.a<AppRxSchedulers> schedulersProvider,
                                     w.a.a<ConversationRepository> daoRepositoryProvider) {
        this.appModule = appModule;
        this.applicationProvider = applicationProvider;
        this.schedulersProvider = schedulersProvider;
        this.daoRepositoryProvider = daoRepositoryProvider;
    }

    @Override
    public Object get() {
        // All three providers are queried on every call, so each call yields a new ClientManager;
        // the argument order follows the constructor.
        ClientManager clientManager = new ClientManager(applicationProvider.get(),
                schedulersProvider.get(),
                daoRepositoryProvider.get());
        u.g.e.k0.d.a(clientManager, "Cannot return null from a non-@Nullable @Provides method");
        return clientManager;
    }
}
