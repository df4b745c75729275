/*
 * Opens an output stream for a content URI, lets the caller's lambda write to it, then flushes and
 * closes it, and returns false only when an exception was thrown.
 */
package app.io

import android.content.Context
import android.net.Uri
import java.io.OutputStream

class UriWriter(val context: Context) {
    fun writeToUri(uri: Uri, writer: (OutputStream) -> Unit): Boolean {
        try {
            context.contentResolver.openOutputStream(uri)?.use {
                writer(it)
                it.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }
}
