/*
 * Moves the history to a file and back. Export chooses the CSV block or the JSON exporter. Import
 * detects the format from the first non-blank character and saves every row as one batch. Results
 * come back as ResultState values whose meaning the HistoryCallback kinds set.
 */
package com.bradelin.scanner.data.repositories

import android.net.Uri
import app.launcher.ads.SwitchCallback
import app.export.FileExporter
import app.io.UriWriter
import com.bradelin.scanner.data.datasource.BarcodeDataSource
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.google.gson.Gson
import result.ErrorInfo
import result.Failure
import result.Loading
import result.ResultState
import result.Success

/** The scan history: deleting, and export to / import from a file the user picks. */
class BarcodeRepository(val dataSource: BarcodeDataSource, val writer: UriWriter) {
    /**
     * Empties the whole Barcode table in one transaction.
     */
    suspend fun deleteAll() = dataSource.dao.deleteAll()

    suspend fun deleteBarcodes(barcodes: List<Barcode>) = dataSource.dao.deleteBarcodes(barcodes)

    /**
     * Writes the scans as CSV (csv true) or JSON, as HistoryCallback 2 reads the answer: Loading
     * once written (nothing to tell), Success(true) when the file could not be opened.
     */
    fun exportToUri(barcodes: List<Barcode>, uri: Uri, csv: Boolean): ResultState<Boolean> {
        // CSV goes through the shared UriWriter with the SwitchCallback 16 block, and JSON through
        // FileExporter, which receives this repository.
        val written = if (csv) writer.writeToUri(uri) { SwitchCallback(barcodes, 16).invoke(it) } else FileExporter(this).export(barcodes, uri)
        return if (written) Loading(null) else Success(true)
    }

    /**
     * Saves the scans of a CSV or JSON export, as HistoryCallback 3 reads the answer: Loading once
     * saved, Success(true) when the file cannot be read, Failure when it is no export or holds a
     * scan already saved.
     */
    suspend fun importFromUri(uri: Uri): ResultState<Boolean> {
        val text = try {
            // Reads the whole file into memory. A null stream from the resolver and any exception
            // while reading both lead to Success(true).
            writer.context.contentResolver.openInputStream(uri)?.use { it.reader().readText() }
        } catch (e: Exception) {
            null
        } ?: return Success(true)
        return try {
            // A JSON export is an array, so a first non-blank character of '[' means JSON. Any
            // other text is parsed as CSV.
            val barcodes = if (text.trimStart().startsWith("[")) Gson().fromJson(text, Array<Barcode>::class.java).toList() else readCsv(text)
            // One bulk insert in one transaction: if a single scan clashes, the import stops and
            // nothing from the file is saved.
            dataSource.dao.insertBarcodes(barcodes)
            Loading(null)
        } catch (e: Exception) {
            // A Gson error, the header check's IllegalArgumentException, a bad row and a database
            // error all become Failure with the exception text.
            Failure(ErrorInfo(e.toString()))
        }
    }

    /** Reads the CSV that SwitchCallback 16 writes: a header row, then six quoted fields per scan. */
    private fun readCsv(text: String): List<Barcode> {
        // Parses character by character. quoted records whether the parser is inside quotes, so
        // commas and newlines inside quotes stay part of the field.
        val rows = mutableListOf<List<String>>()
        var row = mutableListOf<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        while (i < text.length) {
            val ch = text[i]
            when {
                // A doubled quote inside quotes is a literal quote: "a""b" gives a"b, and i moves
                // past the second quote.
                quoted && ch == '"' && text.getOrNull(i + 1) == '"' -> { field.append('"'); i++ }
                // A single quote only toggles quoted mode and is not added to the field.
                ch == '"' -> quoted = !quoted
                // An unquoted comma ends the field.
                !quoted && ch == ',' -> { row.add(field.toString()); field.clear() }
                // An unquoted newline ends the field, then the row.
                !quoted && ch == '\n' -> { row.add(field.toString()); field.clear(); rows.add(row); row = mutableListOf() }
                else -> field.append(ch)
            }
            i++
        }
        // A file that does not start with the export's header row is no export.
        require(rows.firstOrNull() == listOf("Barcode", "Format", "Scan Date", "Type", "Error Correction Level", "Name"))
        // Every data row needs six fields and a whole number in the date column. A short row or a
        // bad number throws, and importFromUri turns that into Failure.
        return rows.drop(1).map { Barcode(it[0], it[1], it[2].toLong(), it[3], it[4], it[5]) }
    }
}
