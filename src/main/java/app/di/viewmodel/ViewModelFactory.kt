package app.di.viewmodel

import t.n.c0_2
import t.n.d0

/**
 * Factory used for create view-model (with variable constructor and given in dependency injection)
 *
 * @property creators map of view-model and their provided providers
 */
class ViewModelFactory(private val creators: @JvmSuppressWildcards MutableMap<Class<out c0_2>, w.a.a<c0_2>>) :
    d0.b {

    override fun <T : c0_2> a(modelClass: Class<T>): T {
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
