/*
 * Holds one user search hit: its user id and public key.
 */
package app.user

data class UserSearchResult(val userId: String, val publicKey: String)
