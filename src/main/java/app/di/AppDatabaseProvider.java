/*
 * Supplies the app database by handing the application from its provider to the module's
 * provideDatabase, reading the provider only when get is called.
 */
package app.di;

import dagger.internal.Preconditions;
import inject.internal.Factory;
import javax.inject.Provider;

import android.app.Application;
import io.dradanix.elixxirmessenger.application.AppDatabase;

public final class AppDatabaseProvider implements Factory {
    public final DatabaseModule appModule;
    public final Provider<Application> applicationProvider;

    public AppDatabaseProvider(DatabaseModule appModule, Provider<Application> applicationProvider) {
        this.appModule = appModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        AppDatabase database = appModule.provideDatabase(applicationProvider.get());
        // If provideDatabase returns null, this throws a NullPointerException with this message,
        // so get never hands out a null database.
        Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
