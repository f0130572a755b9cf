/*
 * Holds the user id as a string property stored in TapsellStorage under a fixed key.
 */
package ir.tapsell.mediation.core.internal

class UserIdStorage(storage: TapsellStorage) {
    var userId: String by storage.storedString("tapsell_user_id", "")

}
