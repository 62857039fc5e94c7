/*
 * Creates a ViewModelFactory from the map of ViewModel classes to their providers, reading the map
 * only when get is called.
 */
package app.di.viewmodel;

import inject.internal.Factory;
import javax.inject.Provider;
import java.util.Map;
import androidx.lifecycle.ViewModel;

public final class ViewModelFactoryProvider implements Factory {
    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviderMap;

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviderMap) {
        this.viewModelProviderMap = viewModelProviderMap;
    }

    @Override
    public Object get() {
        // A new factory is built on every call, each holding the map returned by that call's get.
        return new ViewModelFactory(viewModelProviderMap.get());
    }
}
