/*
 * Wraps a nullable message; toString() gives "null" when the message is absent.
 */
package result

/** What went wrong in a load; the message is shown to the user or logged. */
class ErrorInfo(@JvmField val message: String?) {
    override fun toString(): String = message.toString()
}
