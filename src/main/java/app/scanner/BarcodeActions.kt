package app.scanner

/** The barcode actions the analysis error part takes from Koin (SwitchLambda 8); no members are called. */
class BarcodeActions
