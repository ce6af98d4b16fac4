/*
 * Implements AppDatabase for Room: an open helper that creates, checks and drops the single
 * all_file table, an invalidation tracker watching that table, a bulk clear, and the FileDao
 * accessor. Room calls createOpenHelper and createInvalidationTracker while building the database,
 * and the delegate's hooks then run on first creation, on migration and on each open. onOpen
 * stores the connection in mDatabase and starts the tracker before the registered callbacks run.
 * One FileDao is built per database instance and returned to every later caller.
 */
package com.rs.scan.xitong.dao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO, built on the first FileDao() call; volatile so the unlocked read there sees a
  // fully constructed FileDao_Impl.
  public volatile FileDao _fileDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1; RoomOpenHelper invokes the hooks below as the file is created, migrated or
    // opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This column list must match onValidateSchema exactly; creatTime and updateTime are the
        // only columns that may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `all_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFolder` INTEGER NOT NULL, `title` TEXT NOT NULL, `fileDaoBeans` TEXT NOT NULL, `creatTime` INTEGER, `updateTime` INTEGER, `images` TEXT NOT NULL, `type` INTEGER NOT NULL, `level` INTEGER NOT NULL, `cardType` TEXT NOT NULL, `isChoose` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash, the same string passed as the first hash below, which
        // RoomOpenHelper compares on later opens to detect a file whose schema no longer matches
        // this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26206b4da56a777ace7701c8c7595120')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `all_file`");
        // After the table is dropped, each registered callback is told a destructive migration
        // happened, in registration order; a null list means none are registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so the database object has a live connection before the tracker
        // and the user onOpen callbacks use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's full-text-search sync triggers before a migration changes any tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of all_file: each Column gives name, SQL type, not-null flag, primary-key
        // position and default; only id has position 1, and only creatTime and updateTime pass
        // false for not-null.
        final HashMap<String, TableInfo.Column> _columnsAllFile = new HashMap<String, TableInfo.Column>(11);
        _columnsAllFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAllFile.put("isFolder", new TableInfo.Column("isFolder", "INTEGER", true, 0, null, 1));
        _columnsAllFile.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsAllFile.put("fileDaoBeans", new TableInfo.Column("fileDaoBeans", "TEXT", true, 0, null, 1));
        _columnsAllFile.put("creatTime", new TableInfo.Column("creatTime", "INTEGER", false, 0, null, 1));
        _columnsAllFile.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, 1));
        _columnsAllFile.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
        _columnsAllFile.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsAllFile.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
        _columnsAllFile.put("cardType", new TableInfo.Column("cardType", "TEXT", true, 0, null, 1));
        _columnsAllFile.put("isChoose", new TableInfo.Column("isChoose", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllFile = new TableInfo("all_file", _columnsAllFile, _foreignKeysAllFile, _indicesAllFile);
        final TableInfo _existingAllFile = TableInfo.read(_db, "all_file");
        // Any difference between the declared and on-disk table gives an invalid result whose
        // message prints both descriptions, and RoomOpenHelper then fails the open.
        if (! _infoAllFile.equals(_existingAllFile)) {
          return new RoomOpenHelper.ValidationResult(false, "all_file(com.rs.scan.xitong.dao.FileDaoBean).\n"
                  + " Expected:\n" + _infoAllFile + "\n"
                  + " Found:\n" + _existingAllFile);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "26206b4da56a777ace7701c8c7595120", "6f60f23c9ddd0d861aa95ad440d29ded");
    // Wraps the callback in a helper configuration using the name and factory from the
    // DatabaseConfiguration; the file is opened only when a connection is first requested.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    return config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables, so only writes to all_file notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "all_file");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since this performs blocking writes and a VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `all_file`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the deletions are flushed from the
      // write-ahead log, and VACUUM is skipped while an outer transaction is still open because
      // SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FileDao FileDao() {
    // Fast path without locking once built; the synchronized re-check stops two threads from each
    // creating a FileDao_Impl.
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDao_Impl(this);
        }
        return _fileDao;
      }
    }
  }
}
