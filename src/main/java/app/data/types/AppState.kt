package app.data.types

/**
 * This class defines the possible states of the app.
 */
enum class AppState {
    /**
     * Inserting a constant shifts the ordinal of every one after it.
     */
    ONBOARDING,
    LOGIN,
    MAIN,
    KEYGEN_COMPLETED,
    PERMISSIONING_COMPLETED,
    UDB_COMPLETED,
    OFFLINE,
    UNRECOVERABLE_ERROR,
    SERVER_ERROR
}
