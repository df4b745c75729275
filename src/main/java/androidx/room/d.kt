package androidx.room

import android.net.Uri

import app.export.FileExporter

/**
 * a records which constructor ran: 1 for the file exporter (selector 0, Room's connection manager,
 * is kept in src/unbuilt/java). The fields hold different roles in each case.
 */
class d : Function0<Any?> {
    @JvmField val a: Int
    @JvmField val c: Any?
    @JvmField val d: Any?
    @JvmField val b: String?

    override fun invoke(): Any? = when (a) {
        else -> {
            val exporter = c as FileExporter
            val uri = d as Uri
            // Null text returns false without opening anything. The result is true only if nothing
            // threw, even when openOutputStream returns null and nothing is written.
            var written = false
            val text = b
            if (text != null) {
                val writer = exporter.repository.writer
                try {
                    val outputStream = writer.context.contentResolver.openOutputStream(uri)
                    outputStream?.use {
                        val bytes = text.toByteArray(Charsets.UTF_8)
                        it.write(bytes)
                        it.flush()
                    }
                    written = true
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
            written
        }
    }

    constructor(b1: String?, c: FileExporter, d1: Uri) {
        this.a = 1
        this.b = b1
        this.c = c
        this.d = d1
    }
}
