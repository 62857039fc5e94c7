package app.di;

import android.app.Application;
import io.dradanix.elixxirmessenger.application.AppDatabase;

public final class AppDatabaseProvider implements v.b.c {
    public final DatabaseModule appModule;
    public final w.a.a<Application> applicationProvider;

    public AppDatabaseProvider(DatabaseModule appModule, w.a.a<Application> applicationProvider) {
        this.appModule = appModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        // Building the database is left to the module, with the application fetched on each call.
        AppDatabase database = appModule.provideDatabase(applicationProvider.get());
        // The database is passed with a message saying null may not be returned.
        u.g.e.k0.d.a(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
