package app.main.state

import io.reactivex.functions.BiFunction

object BooleanPairCombiner : BiFunction<Boolean, Number, Boolean> {
    /**
     * Returns loggedIn unchanged. The interval tick never affects the result.
     */
    override fun apply(loggedIn: Boolean, tick: Number): Boolean = loggedIn
}
