package app.di;

import io.dradanix.elixxirmessenger.application.notifications.MessagingService;

public interface MessagingServiceSubcomponent extends v.a.a<MessagingService> {
    /**
     * The builder must take the same MessagingService type argument as its subcomponent.
     */
    interface MessagingServiceSubcomponentBuilder extends v.a.a.a_2<MessagingService> {
    }
}
