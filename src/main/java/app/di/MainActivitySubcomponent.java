package app.di;

import io.dradanix.elixxirmessenger.ui.MainActivity;

public interface MainActivitySubcomponent extends v.a.a<MainActivity> {


    /**
     * The builder must take the same MainActivity type argument as its subcomponent.
     */
    interface MainActivitySubcomponentBuilder extends v.a.a.a_2<MainActivity> {
    }



}
