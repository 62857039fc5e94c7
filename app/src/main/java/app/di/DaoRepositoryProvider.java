package app.di;

import app.client.ConversationRepository;
import io.dradanix.elixxirmessenger.application.AppDatabase;

public final class DaoRepositoryProvider implements v.b.c {
    public final DatabaseModule appModule;
    public final w.a.a<AppDatabase> databaseProvider;

    public DaoRepositoryProvider(DatabaseModule appModule, w.a.a<AppDatabase> databaseProvider) {
        this.appModule = appModule;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new ConversationRepository from the database the provider returns at
        // that moment.
        ConversationRepository repository = new ConversationRepository(databaseProvider.get());
        // The repository is passed with a message saying null may not be returned.
        u.g.e.k0.d.a(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
