/*
 * Writes a ready string as UTF-8 to a content Uri through the context of the exporter's
 * repository. It is wrapped as a function object that returns a Boolean. The constructor fixes the
 * text, exporter and Uri. Each invoke casts the stored fields back to their types and performs the
 * write again.
 */
package app.export

import android.net.Uri

/**
 * [kind] records which constructor ran: 1 for the file exporter (selector 0, Room's connection
 * manager, is kept in src/unbuilt/java/androidx/room/d.kt). The fields hold different roles in each
 * case.
 */
class ExportTextWriter : Function0<Any?> {
    @JvmField val kind: Int
    @JvmField val exporter: Any?
    @JvmField val uri: Any?
    @JvmField val text: String?

    override fun invoke(): Any? = when (kind) {
        else -> {
            val exporter = this.exporter as FileExporter
            val uri = this.uri as Uri
            // Null text returns false without opening anything. The result is true only if nothing
            // threw, even when openOutputStream returns null and nothing is written.
            var written = false
            if (text != null) {
                val writer = exporter.repository.writer
                try {
                    val outputStream = writer.context.contentResolver.openOutputStream(uri)
                    // use closes the stream after writing, even when the write throws.
                    outputStream?.use {
                        val bytes = text.toByteArray(Charsets.UTF_8)
                        it.write(bytes)
                        it.flush()
                    }
                    written = true
                } catch (exception: Exception) {
                    // A failure is printed and turned into false, never rethrown.
                    exception.printStackTrace()
                }
            }
            written
        }
    }

    constructor(text: String?, exporter: FileExporter, uri: Uri) {
        this.kind = 1
        this.text = text
        this.exporter = exporter
        this.uri = uri
    }
}
