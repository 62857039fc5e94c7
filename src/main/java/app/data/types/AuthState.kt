package app.data.types

/**
 * This class represents the different authentication states.
 */
enum class AuthState {
    /**
     * SERVER_ERROR also exists, separately, in ClientError and AppState.
     */
    NORMAL,
    SERVER_ERROR,
    LOGGED_OUT,
    REDO_LOGIN,
    UNRECOVERABLE
}
