/*
 * Creates a ConversationRepository around the AppDatabase taken from its provider, building a new
 * repository on every get call.
 */
package app.di;

import dagger.internal.Preconditions;
import inject.internal.Factory;
import javax.inject.Provider;

import app.client.ConversationRepository;
import io.dradanix.elixxirmessenger.application.AppDatabase;

public final class DaoRepositoryProvider implements Factory {
    public final DatabaseModule appModule;
    public final Provider<AppDatabase> databaseProvider;

    public DaoRepositoryProvider(DatabaseModule appModule, Provider<AppDatabase> databaseProvider) {
        this.appModule = appModule;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        // The database is fetched at call time, so whether repositories share one database depends
        // on what databaseProvider returns, not on this class.
        ConversationRepository repository = new ConversationRepository(databaseProvider.get());
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
