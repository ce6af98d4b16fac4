package com.rs.scan.xitong.dao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import u3044.u3057.u3047_2;
import u3044.u3057.u3049_2;
import u3044.u3057.u304b_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile FileDao _fileDao;

  @Override
  public u3044.u3059.u3041.u3043 createOpenHelper(u3044.u3057.u3043 config) {
    final u304b_2 _openCallback = new u304b_2(config, new u304b_2.u3041(1) {
      @Override
      public void createAllTables(u3044.u3059.u3041.u3042 _db) {
        // AUTOINCREMENT keeps the ids of deleted rows from being handed out again. Only creatTime
        // and updateTime may hold NULL; every other column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `all_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFolder` INTEGER NOT NULL, `title` TEXT NOT NULL, `fileDaoBeans` TEXT NOT NULL, `creatTime` INTEGER, `updateTime` INTEGER, `images` TEXT NOT NULL, `type` INTEGER NOT NULL, `level` INTEGER NOT NULL, `cardType` TEXT NOT NULL, `isChoose` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same literal passed as the first hash string after the callback. Keep
        // both in step whenever the table definition changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26206b4da56a777ace7701c8c7595120')");
      }

      @Override
      public void dropAllTables(u3044.u3059.u3041.u3042 _db) {
        // Dropping all_file discards every stored row, and the callbacks are told only after the
        // drop.
        _db.execSQL("DROP TABLE IF EXISTS `all_file`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(u3044.u3059.u3041.u3042 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(u3044.u3059.u3041.u3042 _db) {
        // The open database is stored before the invalidation tracker and the callbacks run, so
        // both can rely on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(u3044.u3059.u3041.u3042 _db) {
        u3044.u3057.u3053.u3043.ぁ(_db);
      }

      @Override
      public u304b_2.u3042 onValidateSchema(u3044.u3059.u3041.u3042 _db) {
        // The expected columns must mirror createAllTables: same names, types and NOT NULL flags,
        // with id alone at primary key position 1. The capacity of 11 matches the eleven columns.
        final HashMap<String, u3044.u3057.u3053.u3047_2.u3041> _columnsAllFile = new HashMap<String, u3044.u3057.u3053.u3047_2.u3041>(11);
        _columnsAllFile.put("id", new u3044.u3057.u3053.u3047_2.u3041("id", "INTEGER", true, 1, null, 1));
        _columnsAllFile.put("isFolder", new u3044.u3057.u3053.u3047_2.u3041("isFolder", "INTEGER", true, 0, null, 1));
        _columnsAllFile.put("title", new u3044.u3057.u3053.u3047_2.u3041("title", "TEXT", true, 0, null, 1));
        _columnsAllFile.put("fileDaoBeans", new u3044.u3057.u3053.u3047_2.u3041("fileDaoBeans", "TEXT", true, 0, null, 1));
        _columnsAllFile.put("creatTime", new u3044.u3057.u3053.u3047_2.u3041("creatTime", "INTEGER", false, 0, null, 1));
        _columnsAllFile.put("updateTime", new u3044.u3057.u3053.u3047_2.u3041("updateTime", "INTEGER", false, 0, null, 1));
        _columnsAllFile.put("images", new u3044.u3057.u3053.u3047_2.u3041("images", "TEXT", true, 0, null, 1));
        _columnsAllFile.put("type", new u3044.u3057.u3053.u3047_2.u3041("type", "INTEGER", true, 0, null, 1));
        _columnsAllFile.put("level", new u3044.u3057.u3053.u3047_2.u3041("level", "INTEGER", true, 0, null, 1));
        _columnsAllFile.put("cardType", new u3044.u3057.u3053.u3047_2.u3041("cardType", "TEXT", true, 0, null, 1));
        _columnsAllFile.put("isChoose", new u3044.u3057.u3053.u3047_2.u3041("isChoose", "INTEGER", true, 0, null, 1));
        final HashSet<u3044.u3057.u3053.u3047_2.u3042> _foreignKeysAllFile = new HashSet<u3044.u3057.u3053.u3047_2.u3042>(0);
        final HashSet<u3044.u3057.u3053.u3047_2.u3044_2> _indicesAllFile = new HashSet<u3044.u3057.u3053.u3047_2.u3044_2>(0);
        final u3044.u3057.u3053.u3047_2 _infoAllFile = new u3044.u3057.u3053.u3047_2("all_file", _columnsAllFile, _foreignKeysAllFile, _indicesAllFile);
        final u3044.u3057.u3053.u3047_2 _existingAllFile = u3044.u3057.u3053.u3047_2.ぁ(_db, "all_file");
        // Any difference, such as an added column or changed nullability, yields a failed result
        // that carries both the expected and the found description.
        if (! _infoAllFile.equals(_existingAllFile)) {
          return new u304b_2.u3042(false, "all_file(com.rs.scan.xitong.dao.FileDaoBean).\n"
                  + " Expected:\n" + _infoAllFile + "\n"
                  + " Found:\n" + _existingAllFile);
        }
        return new u304b_2.u3042(true, null);
      }

      @Override
      public void onPostMigrate(u3044.u3059.u3041.u3042 _db) {
      }
    }, "26206b4da56a777ace7701c8c7595120", "6f60f23c9ddd0d861aa95ad440d29ded");
    final u3044.u3059.u3041.u3043.u3042.u3041 _sqliteConfigBuilder = u3044.u3059.u3041.u3043.u3042.ぁ(config.あ);
    _sqliteConfigBuilder.ぃ(config.ぃ);
    _sqliteConfigBuilder.あ(_openCallback);
    return config.ぁ.ぁ(_sqliteConfigBuilder.ぁ());
  }

  @Override
  public u3047_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only all_file is watched; there are no shadow tables or views to map.
    return new u3047_2(this, _shadowTablesMap, _viewTables, "all_file");
  }

  @Override
  public void clearAllTables() {
    // The delete, checkpoint and VACUUM below touch the whole file, so this must not run on the
    // main thread.
    super.assertNotMainThread();
    final u3044.u3059.u3041.u3042 _db = super.getOpenHelper().あ();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `all_file`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs only after the transaction has ended. VACUUM is skipped while an outer
      // transaction is still open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FileDao FileDao() {
    // The DAO is built once, on first use. The second null check under the lock stops two threads
    // from each creating a FileDao_Impl.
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
