/*
 * A Room database that exposes the barcode and bank DAOs. Opening a file of an older version needs
 * a path through the registered migrations, or Room throws when the file is opened.
 */
package com.bradelin.scanner.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.BankDao
import dao.BarcodeDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun barcodeDao(): BarcodeDao

    abstract fun bankDao(): BankDao

    companion object {
        /** Opens the database file, upgrading one of an older schema. */
        fun build(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "barcode_database")
                .addMigrations(Migration1To2(), Migration2To3())
                .build()
    }
}
