package app.export

/** The history export formats. */
enum class BarcodeFileType { CSV, JSON }
