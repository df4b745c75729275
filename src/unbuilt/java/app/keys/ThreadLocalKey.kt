/*
 * Wraps a ThreadLocal, so equality and hashing come from that instance.
 */
package app.keys

data class ThreadLocalKey(val threadLocal: ThreadLocal<*>) : z7.g
