package com.bradelin.scanner.data.datasource

import dao.BarcodeDao

/** The saved scans, in the app's database. */
class BarcodeDataSource(val dao: BarcodeDao)
