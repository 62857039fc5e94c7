package app.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Factory used for create view-model (with variable constructor and given in dependency injection)
 *
 * @property creators map of view-model and their provided providers
 */
class ViewModelFactory(private val creators: @JvmSuppressWildcards MutableMap<Class<out ViewModel>, Provider<ViewModel>>) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //first checking in key-value
        var creator = creators[modelClass]
        //checking for extended classes
        if (creator == null) {
            // Falls back to the first registered class that is a subtype of the requested one;
            // with several matches, map iteration order decides.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) throw IllegalArgumentException("unknown model class $modelClass")

        try {
            // Unchecked cast: a provider of the wrong type fails later, at the caller.
            return creator.get() as T
        } catch (e: Exception) {
            // Provider failures are wrapped, so callers always see RuntimeException.
            throw RuntimeException(e)
        }
    }

}
