package com.app.pos.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.app.pos.db.dao.LedgerDao
import com.app.pos.db.dao.LedgerDao_Impl
import com.app.pos.db.dao.PartyDao
import com.app.pos.db.dao.PartyDao_Impl
import com.app.pos.db.dao.ProductDao
import com.app.pos.db.dao.ProductDao_Impl
import com.app.pos.db.dao.ProductGroupDao
import com.app.pos.db.dao.ProductGroupDao_Impl
import com.app.pos.db.dao.SettingsDao
import com.app.pos.db.dao.SettingsDao_Impl
import com.app.pos.db.dao.TransactionDao
import com.app.pos.db.dao.TransactionDao_Impl
import com.app.pos.db.dao.TransactionItemDao
import com.app.pos.db.dao.TransactionItemDao_Impl
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  private val _productDao: Lazy<ProductDao> = lazy {
    ProductDao_Impl(this)
  }

  private val _productGroupDao: Lazy<ProductGroupDao> = lazy {
    ProductGroupDao_Impl(this)
  }

  private val _transactionDao: Lazy<TransactionDao> = lazy {
    TransactionDao_Impl(this)
  }

  private val _transactionItemDao: Lazy<TransactionItemDao> = lazy {
    TransactionItemDao_Impl(this)
  }

  private val _partyDao: Lazy<PartyDao> = lazy {
    PartyDao_Impl(this)
  }

  private val _ledgerDao: Lazy<LedgerDao> = lazy {
    LedgerDao_Impl(this)
  }

  private val _settingsDao: Lazy<SettingsDao> = lazy {
    SettingsDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "a04985d689fd63b56419ffbd9bf05480", "354fca57261231c9ff5a248c14294f87") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `price` REAL NOT NULL, `purchasePrice` REAL NOT NULL, `stock` INTEGER NOT NULL, `image` TEXT, `hidden` INTEGER NOT NULL, `tab` TEXT NOT NULL, `groupId` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `product_groups` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `image` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` TEXT NOT NULL, `date` INTEGER NOT NULL, `type` TEXT NOT NULL, `mode` TEXT NOT NULL, `total` REAL NOT NULL, `partyName` TEXT, `partyPhone` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transaction_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` TEXT NOT NULL, `productId` TEXT NOT NULL, `productName` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `price` REAL NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `parties` (`phone` TEXT NOT NULL, `name` TEXT NOT NULL, `balance` REAL NOT NULL, PRIMARY KEY(`phone`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ledger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `mode` TEXT NOT NULL, `debit` REAL NOT NULL, `credit` REAL NOT NULL, `balance` REAL NOT NULL, `transactionId` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a04985d689fd63b56419ffbd9bf05480')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `products`")
        connection.execSQL("DROP TABLE IF EXISTS `product_groups`")
        connection.execSQL("DROP TABLE IF EXISTS `transactions`")
        connection.execSQL("DROP TABLE IF EXISTS `transaction_items`")
        connection.execSQL("DROP TABLE IF EXISTS `parties`")
        connection.execSQL("DROP TABLE IF EXISTS `ledger`")
        connection.execSQL("DROP TABLE IF EXISTS `settings`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsProducts: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsProducts.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("price", TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("purchasePrice", TableInfo.Column("purchasePrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("stock", TableInfo.Column("stock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("image", TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("tab", TableInfo.Column("tab", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("groupId", TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProducts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProducts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProducts: TableInfo = TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts)
        val _existingProducts: TableInfo = read(connection, "products")
        if (!_infoProducts.equals(_existingProducts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |products(com.app.pos.db.entity.Product).
              | Expected:
              |""".trimMargin() + _infoProducts + """
              |
              | Found:
              |""".trimMargin() + _existingProducts)
        }
        val _columnsProductGroups: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsProductGroups.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProductGroups.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProductGroups.put("image", TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProductGroups: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProductGroups: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProductGroups: TableInfo = TableInfo("product_groups", _columnsProductGroups, _foreignKeysProductGroups, _indicesProductGroups)
        val _existingProductGroups: TableInfo = read(connection, "product_groups")
        if (!_infoProductGroups.equals(_existingProductGroups)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |product_groups(com.app.pos.db.entity.ProductGroup).
              | Expected:
              |""".trimMargin() + _infoProductGroups + """
              |
              | Found:
              |""".trimMargin() + _existingProductGroups)
        }
        val _columnsTransactions: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTransactions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("mode", TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("total", TableInfo.Column("total", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("partyName", TableInfo.Column("partyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("partyPhone", TableInfo.Column("partyPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTransactions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTransactions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTransactions: TableInfo = TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions)
        val _existingTransactions: TableInfo = read(connection, "transactions")
        if (!_infoTransactions.equals(_existingTransactions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transactions(com.app.pos.db.entity.Transaction).
              | Expected:
              |""".trimMargin() + _infoTransactions + """
              |
              | Found:
              |""".trimMargin() + _existingTransactions)
        }
        val _columnsTransactionItems: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTransactionItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactionItems.put("transactionId", TableInfo.Column("transactionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactionItems.put("productId", TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactionItems.put("productName", TableInfo.Column("productName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactionItems.put("quantity", TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactionItems.put("price", TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTransactionItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTransactionItems: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTransactionItems: TableInfo = TableInfo("transaction_items", _columnsTransactionItems, _foreignKeysTransactionItems, _indicesTransactionItems)
        val _existingTransactionItems: TableInfo = read(connection, "transaction_items")
        if (!_infoTransactionItems.equals(_existingTransactionItems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transaction_items(com.app.pos.db.entity.TransactionItem).
              | Expected:
              |""".trimMargin() + _infoTransactionItems + """
              |
              | Found:
              |""".trimMargin() + _existingTransactionItems)
        }
        val _columnsParties: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsParties.put("phone", TableInfo.Column("phone", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParties.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParties.put("balance", TableInfo.Column("balance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysParties: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesParties: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoParties: TableInfo = TableInfo("parties", _columnsParties, _foreignKeysParties, _indicesParties)
        val _existingParties: TableInfo = read(connection, "parties")
        if (!_infoParties.equals(_existingParties)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |parties(com.app.pos.db.entity.Party).
              | Expected:
              |""".trimMargin() + _infoParties + """
              |
              | Found:
              |""".trimMargin() + _existingParties)
        }
        val _columnsLedger: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsLedger.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLedger.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLedger.put("mode", TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLedger.put("debit", TableInfo.Column("debit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLedger.put("credit", TableInfo.Column("credit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLedger.put("balance", TableInfo.Column("balance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLedger.put("transactionId", TableInfo.Column("transactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLedger: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLedger: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLedger: TableInfo = TableInfo("ledger", _columnsLedger, _foreignKeysLedger, _indicesLedger)
        val _existingLedger: TableInfo = read(connection, "ledger")
        if (!_infoLedger.equals(_existingLedger)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ledger(com.app.pos.db.entity.Ledger).
              | Expected:
              |""".trimMargin() + _infoLedger + """
              |
              | Found:
              |""".trimMargin() + _existingLedger)
        }
        val _columnsSettings: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSettings.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSettings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSettings: TableInfo = TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings)
        val _existingSettings: TableInfo = read(connection, "settings")
        if (!_infoSettings.equals(_existingSettings)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |settings(com.app.pos.db.entity.Setting).
              | Expected:
              |""".trimMargin() + _infoSettings + """
              |
              | Found:
              |""".trimMargin() + _existingSettings)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "products", "product_groups",
        "transactions", "transaction_items", "parties", "ledger", "settings")
  }

  public override fun clearAllTables() {
    super.performClear(false, "products", "product_groups", "transactions", "transaction_items",
        "parties", "ledger", "settings")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ProductDao::class, ProductDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProductGroupDao::class, ProductGroupDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TransactionDao::class, TransactionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TransactionItemDao::class, TransactionItemDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PartyDao::class, PartyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LedgerDao::class, LedgerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SettingsDao::class, SettingsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun productDao(): ProductDao = _productDao.value

  public override fun productGroupDao(): ProductGroupDao = _productGroupDao.value

  public override fun transactionDao(): TransactionDao = _transactionDao.value

  public override fun transactionItemDao(): TransactionItemDao = _transactionItemDao.value

  public override fun partyDao(): PartyDao = _partyDao.value

  public override fun ledgerDao(): LedgerDao = _ledgerDao.value

  public override fun settingsDao(): SettingsDao = _settingsDao.value
}
