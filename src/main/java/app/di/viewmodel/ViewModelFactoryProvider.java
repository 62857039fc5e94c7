package app.di.viewmodel;

import java.util.Map;
import t.n.c0_2;

public final class ViewModelFactoryProvider implements v.b.c {
    public final w.a.a<Map<Class<? extends c0_2>, w.a.a<c0_2>>> viewModelProviderMap;

    public ViewModelFactoryProvider(w.a.a<Map<Class<? extends c0_2>, w.a.a<c0_2>>> viewModelProviderMap) {
        this.viewModelProviderMap = viewModelProviderMap;
    }

    @Override
    public Object get() {
        // Each call makes a new factory, given the map the provider returns at that time.
        return new ViewModelFactory(viewModelProviderMap.get());
    }
}
