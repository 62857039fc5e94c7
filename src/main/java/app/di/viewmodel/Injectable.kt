package app.di.viewmodel

/**
 * Marker interface for fragments to be injected (used by FragmentInjector)
 */
interface Injectable
