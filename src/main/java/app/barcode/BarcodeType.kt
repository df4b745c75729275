/*
 * Five kinds, from TEXT to EPC, share the QR code format and differ here only in label; each other
 * kind has its own zxing format. Since the name is stored with a created barcode, renaming an
 * entry would leave stored types that no longer match it.
 */
package app.barcode

import com.bradelin.scanner.R
import com.google.zxing.BarcodeFormat

/**
 * The kinds of barcode the creator makes: the format it is drawn in and the label of its list
 * item. Its name is stored as the created barcode's type.
 */
enum class BarcodeType(val format: BarcodeFormat, val labelRes: Int) {
    TEXT(BarcodeFormat.QR_CODE, R.string.creator_type_text),
    URL(BarcodeFormat.QR_CODE, R.string.creator_type_url),
    CONTACT(BarcodeFormat.QR_CODE, R.string.creator_type_contact),
    APPLICATION(BarcodeFormat.QR_CODE, R.string.creator_type_application),
    EPC(BarcodeFormat.QR_CODE, R.string.creator_type_epc),
    CODE_128(BarcodeFormat.CODE_128, R.string.creator_type_code_128),
    EAN_13(BarcodeFormat.EAN_13, R.string.creator_type_ean_13),
    DATA_MATRIX(BarcodeFormat.DATA_MATRIX, R.string.creator_type_data_matrix),
    PDF_417(BarcodeFormat.PDF_417, R.string.creator_type_pdf_417),
    AZTEC(BarcodeFormat.AZTEC, R.string.creator_type_aztec),
}
