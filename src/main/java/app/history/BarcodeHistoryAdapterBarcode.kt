package app.history

import com.bradelin.scanner.domain.entity.barcode.Barcode

/** One row of the history list. */
class BarcodeHistoryAdapterBarcode(val barcode: Barcode)
