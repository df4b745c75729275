package androidx.room

import android.net.Uri

import app.export.FileExporter

import j8.a_2

/**
 * a records which constructor ran: 0 for the connection manager and 1 for the file exporter. The
 * fields hold different roles in each case.
 */
class d : a_2 {
    @JvmField val a: Int
    @JvmField val c: Any?
    @JvmField val d: Any?
    @JvmField val b: String?

    constructor(c: BaseRoomConnectionManager, d1: BaseRoomConnectionManager.DriverWrapper, b1: String?) {
        this.a = 0
        this.c = c
        this.d = d1
        this.b = b1
    }

    override fun invoke(): Any? = when (a) {
        0 -> BaseRoomConnectionManager.DriverWrapper.a(
            c as BaseRoomConnectionManager,
            d as BaseRoomConnectionManager.DriverWrapper,
            b
        )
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
                    if (outputStream != null) {
                        val bytes = text.toByteArray(s8.a_2.a)
                        outputStream.write(bytes)
                        outputStream.flush()
                        outputStream.close()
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
