/*
 * Downloads a URL into the app's private files directory and returns that file, downloading only
 * when no file of that name exists yet. getOrDownloadFile checks the path, calls downloadFile when
 * the file is missing, and then resolves the path again. downloadFile catches its own connection
 * and copy errors, so the File it leads to may not exist when the download failed.
 */
package app.io

import android.content.Context
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class FileDownloader(val context: Context) {

    @Throws(IOException::class)
    fun downloadFile(fileName: String, urlStr: String) {
        var inputStream: BufferedInputStream? = null
        try {
            val url = URL(urlStr)
            // The connection is opened and connected here, but the bytes are read from the
            // separate stream that url.openStream() opens below.
            val urlConnection: URLConnection = url.openConnection()
            (urlConnection as HttpURLConnection).connect()
            inputStream = BufferedInputStream(url.openStream())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A null stream means the connection step threw, so no file is written.
        if (inputStream != null){
            val filePath = context.filesDir.absolutePath + "/" + fileName
            try {
                val data = ByteArray(1024)
                var byteContent: Int
                FileOutputStream(filePath).use { outputStream: OutputStream ->
                    while (inputStream.read(data).also { byteContent = it } != -1) {
                        outputStream.write(data, 0, byteContent)
                    }
                    outputStream.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A copy broken partway leaves no file, so a later call downloads again.
                File(filePath).delete()
            }
        }

        // Runs after the copy whether or not it threw, because the copy's exception is caught
        // above.
        inputStream?.close()
    }

    fun getOrDownloadFile(localFileNameWithExtension: String, webUrl: String): File {
        var fileStreamPath = context.getFileStreamPath(localFileNameWithExtension)

        if (!fileStreamPath.exists()) {
            try {
                downloadFile(localFileNameWithExtension, webUrl)
                fileStreamPath = context.getFileStreamPath(localFileNameWithExtension)
            } catch (e: Exception) {
                // On failure the path is resolved again and any file there is deleted, so the
                // caller receives a path that does not exist.
                fileStreamPath = context.getFileStreamPath(localFileNameWithExtension)
                fileStreamPath.delete()
            }
        }

        return fileStreamPath
    }
}
