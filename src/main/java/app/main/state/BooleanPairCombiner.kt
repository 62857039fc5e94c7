package app.main.state

import io.reactivex.functions.BiFunction

object BooleanPairCombiner : BiFunction<Boolean, Number, Boolean> {
    /**
     * Returns loggedIn unchanged. The loginPresses value never affects the result.
     */
    override fun apply(loggedIn: Boolean, loginPresses: Number): Boolean = loggedIn
}
