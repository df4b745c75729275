/*
 * Declares one suspend write that takes a Boolean flag.
 */
package prefs

interface Repository {
    suspend fun writeSession(flag: Boolean)
}
