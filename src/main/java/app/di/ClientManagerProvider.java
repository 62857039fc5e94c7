/*
 * Builds a new ClientManager on every get call, reading the application, schedulers and
 * conversation repository from their providers in that order. The providers are read only inside
 * get, so nothing is built at construction time. Each dependency comes from whatever the providers
 * yield when the manager is requested.
 */
package app.di;

import dagger.internal.Preconditions;
import inject.internal.Factory;
import javax.inject.Provider;
import android.app.Application;
import app.client.ClientManager;
import app.client.ConversationRepository;
import app.rx.AppRxSchedulers;

/**
 * Supplies a ClientManager built from the application, schedulers and
 * conversation repository.
 */
public final class ClientManagerProvider implements Factory {
    public final DatabaseModule appModule;
    public final Provider<Application> applicationProvider;
    public final Provider<AppRxSchedulers> schedulersProvider;
    public final Provider<ConversationRepository> daoRepositoryProvider;

    public ClientManagerProvider(DatabaseModule appModule,
                                 Provider<Application> applicationProvider,
                                 Provider<AppRxSchedulers> schedulersProvider,
                                 Provider<ConversationRepository> daoRepositoryProvider) {
        this.appModule = appModule;
        this.applicationProvider = applicationProvider;
        this.schedulersProvider = schedulersProvider;
        this.daoRepositoryProvider = daoRepositoryProvider;
    }

    @Override
    public Object get() {
        // Nothing here caches the result, so two get calls yield two distinct ClientManager
        // instances.
        ClientManager clientManager = new ClientManager(applicationProvider.get(),
                schedulersProvider.get(),
                daoRepositoryProvider.get());
        // Keeps the non-null return contract the other providers share; a null would raise a
        // NullPointerException with this message.
        Preconditions.checkNotNull(clientManager, "Cannot return null from a non-@Nullable @Provides method");
        return clientManager;
    }
}
