/*
 * Turns the barcode list into JSON with Gson and writes it through ExportTextWriter on the calling
 * thread, returning whether the write completed.
 */
package app.export

import android.net.Uri
import com.bradelin.scanner.data.repositories.BarcodeRepository
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.google.gson.Gson

/** Writes the history in the JSON file format, through the repository's writer. */
class FileExporter(val repository: BarcodeRepository) {
    fun export(barcodes: List<Barcode>, uri: Uri): Boolean =
        ExportTextWriter(Gson().toJson(barcodes), this, uri).invoke() as Boolean
}
