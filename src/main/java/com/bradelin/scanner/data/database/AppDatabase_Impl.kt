/*
 * Defines the Room database that backs two tables, Barcode (keyed by scan_date) and Bank (keyed by
 * iban), at schema version 3. The open delegate builds both tables on a fresh database and checks
 * an existing database's columns against the expected layout. Any mismatch is reported as a failed
 * validation naming the table. The two DAOs are created on first use and then shared, and the
 * invalidation tracker watches the same two tables that clearAllTables empties.
 */
package com.bradelin.scanner.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import dao.BankDao
import dao.BarcodeDao
import kotlin.reflect.KClass

public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first barcodeDao() call and reused afterwards; Kotlin's default lazy is
   * synchronized, so concurrent first calls still get one instance.
   */
  private val barcodeDao: Lazy<BarcodeDao> = lazy {
    BarcodeDao_Impl(this)
  }

  private val bankDao: Lazy<BankDao> = lazy {
    BankDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegateMarker {
    // Version 3 must equal the highest Migration target (Migration2To3). The first hash is the one
    // createAllTables writes into room_master_table, so the two must stay identical.
    val _openDelegate = object : RoomOpenDelegate(3, "a7fd350d913ec3e83b18cf75cd143be7", "ef3246bca5a851047045d56745820c7e") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // scan_date is the sole primary key, so two barcodes saved with the same timestamp
        // collide. The abort adapter then fails, while the replace adapter overwrites the earlier
        // row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Barcode` (`contents` TEXT NOT NULL, `format_name` TEXT NOT NULL, `scan_date` INTEGER NOT NULL, `type` TEXT NOT NULL, `error_correction_level` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`scan_date`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Bank` (`name` TEXT NOT NULL, `bic` TEXT NOT NULL, `iban` TEXT NOT NULL, PRIMARY KEY(`iban`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // OR REPLACE keeps the row with that id unique if this runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7fd350d913ec3e83b18cf75cd143be7')")
      }

      // Only the entity tables are dropped; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `Barcode`")
        connection.execSQL("DROP TABLE IF EXISTS `Bank`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Connects the invalidation tracker to this connection so changes to Barcode or Bank can
      // reach observers.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes any FTS sync triggers before migrations alter tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Each table's expected TableInfo is compared with what read() finds on disk. The first
      // mismatch returns at once with both descriptions, so Bank is not checked when Barcode
      // already fails.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsBarcode: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, SQL type, notNull, position in the primary key (0 means not part of
        // it), and default value.
        _columnsBarcode.put("contents", TableInfo.Column("contents", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBarcode.put("format_name", TableInfo.Column("format_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Position 1 marks scan_date as the first and only primary-key column, matching PRIMARY
        // KEY(`scan_date`) above.
        _columnsBarcode.put("scan_date", TableInfo.Column("scan_date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBarcode.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBarcode.put("error_correction_level", TableInfo.Column("error_correction_level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBarcode.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBarcode: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBarcode: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBarcode: TableInfo = TableInfo("Barcode", _columnsBarcode, _foreignKeysBarcode, _indicesBarcode)
        val _existingBarcode: TableInfo = read(connection, "Barcode")
        // For example, a database missing error_correction_level yields a different column map, so
        // opening reports this message instead of using the table.
        if (!_infoBarcode.equals(_existingBarcode)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Barcode(com.bradelin.scanner.domain.entity.barcode.Barcode).
              | Expected:
              |""".trimMargin() + _infoBarcode + """

              | Found:
              |""".trimMargin() + _existingBarcode)
        }
        val _columnsBank: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBank.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBank.put("bic", TableInfo.Column("bic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // iban carries key position 1, the same key that Migration1To2 declares and that
        // BankDeleteAdapter deletes by.
        _columnsBank.put("iban", TableInfo.Column("iban", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBank: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBank: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBank: TableInfo = TableInfo("Bank", _columnsBank, _foreignKeysBank, _indicesBank)
        val _existingBank: TableInfo = read(connection, "Bank")
        if (!_infoBank.equals(_existingBank)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Bank(com.bradelin.scanner.domain.entity.bank.Bank).
              | Expected:
              |""".trimMargin() + _infoBank + """

              | Found:
              |""".trimMargin() + _existingBank)
        }
        // Reached only when both tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Empty maps mean there are no FTS shadow tables and no views, so only the two named tables
    // are observed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Barcode", "Bank")
  }

  public override fun clearAllTables() {
    // false matches the empty foreign-key sets declared for both tables in onValidateSchema.
    performClear(false, "Barcode", "Bank")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Neither DAO needs any type converters.
    _typeConvertersMap.put(BarcodeDao::class, emptyList())
    _typeConvertersMap.put(BankDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations are declared, so upgrades from versions 1 or 2 need Migration objects such
   * as Migration1To2 and Migration2To3.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun barcodeDao(): BarcodeDao = barcodeDao.value

  public override fun bankDao(): BankDao = bankDao.value
}
