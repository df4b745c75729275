/*
 * Writes a barcode bitmap as a PNG into a cache subfolder and returns a FileProvider content Uri
 * for it. saveImage and copyImage each return a new LiveData that runs on IO and emits Loading,
 * then one Success or Failure; copyImage also puts the Uri on the clipboard.
 */
package com.bradelin.scanner.presentation.viewmodel

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.ErrorInfo
import result.Failure
import result.Loading
import result.ResultState
import result.Success
import java.io.File
import java.io.FileOutputStream

/** Saves the barcode image of the details screen for sharing, copying and the full-screen view. */
class ImageManagerViewModel(application: Application) : AndroidViewModel(application) {

    private fun writeImage(bitmap: Bitmap, fileName: String): Uri {
        val context = getApplication<Application>()
        val dir = File(context.cacheDir, "barcode_images")
        dir.mkdirs()
        val file = File(dir, "$fileName.png")
        // An existing file of the same name is overwritten. PNG is lossless, so the quality value
        // of 100 has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority must match a FileProvider declared for this package whose paths include
        // the cache folder; otherwise getUriForFile throws and the caller emits Failure.
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    /** The content Uri of the image written as a PNG. */
    fun saveImage(bitmap: Bitmap, fileName: String): LiveData<ResultState<Uri?>> = liveData(Dispatchers.IO) {
        emit(Loading())
        emit(
            try {
                Success(writeImage(bitmap, fileName))
            } catch (e: Exception) {
                Failure(ErrorInfo(e.message))
            }
        )
    }

    /** Writes the image and puts its Uri on the clipboard; true when that worked. */
    fun copyImage(bitmap: Bitmap, fileName: String): LiveData<ResultState<Boolean>> = liveData(Dispatchers.IO) {
        emit(Loading())
        emit(
            try {
                val context = getApplication<Application>()
                val uri = writeImage(bitmap, fileName)
                // Only the clipboard step moves to the main thread; the file has already been
                // written on IO.
                withContext(Dispatchers.Main) {
                    val clipboard = context.getSystemService(ClipboardManager::class.java)
                    clipboard.setPrimaryClip(ClipData.newUri(context.contentResolver, fileName, uri))
                }
                Success(true)
            } catch (e: Exception) {
                Failure(ErrorInfo(e.message))
            }
        )
    }
}
