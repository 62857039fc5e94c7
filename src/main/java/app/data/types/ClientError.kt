package app.data.types

/**
 * This class specifies types of responses from the client.
 */
enum class ClientError {
    /**
     * SUCCESS is a member, so a value of this type need not mean failure.
     */
    SUCCESS,
    CONNECTION_ERROR,
    UNRECOVERABLE_ERROR,
    TIMEOUT,
    SERVER_ERROR,
    GATEWAY_ERROR,
    VERSIONS_INCOMPATIBLE,
    INVALID,
    USERNAME_ALREADY_TAKEN,
    REG_CODE_NO_USES,
    REG_CODE_INVALID,
    REG_CODE_INFO,
    WRONG_PASSWORD_ERROR,
    UDB_ERROR_ADD_YOURSELF,
    UDB_ERROR_ALREADY_SHARED,
    VERIFY_IDENTITY,
    UNRECOGNIZED
}
