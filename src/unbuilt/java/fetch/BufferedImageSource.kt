/*
 * Wraps an optional byte source together with its image metadata and hands the source out until
 * close is called. Closing and reading are synchronized on the same instance, so a read that comes
 * after close fails the closed check. Closing also closes the wrapped source quietly.
 */
package fetch

import app.util.common.ImageMetadata
import bytes.ByteSource
import bytes.ByteStringDefaults
import cleanup.SourceCloser

class BufferedImageSource(
    private val bufferedSource: ByteSource?,
    private val metadata: ImageMetadata,
) : ImageSource() {
    private var closed = false

    override fun getMetadata(): ImageMetadata = metadata

    @Synchronized
    override fun close() {
        closed = true
        bufferedSource?.let(SourceCloser::closeQuietly)
    }

    override fun getBufferedSource(): ByteSource =
        synchronized(this) {
            check(!closed) { "closed" }
            bufferedSource ?: run {
                // Without a buffered source this always fails with a NullPointerException.
                ByteStringDefaults.DEFAULT.open(null!!)
                throw NullPointerException()
            }
        }
}
