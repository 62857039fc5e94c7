/*
 * Declares the Dagger Android injector for MessagingService and the factory that creates it per
 * service.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.application.notifications.MessagingService;

public interface MessagingServiceSubcomponent extends AndroidInjector<MessagingService> {
    interface Factory extends AndroidInjector.Factory<MessagingService> {
    }
}
