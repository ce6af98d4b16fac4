/*
 * Maps FileDaoBean objects to rows of the all_file table and back, running every operation through
 * CoroutinesRoom.execute so callers suspend on a Continuation until it finishes. Writes go through
 * three adapters built once in the constructor, each wrapped in an explicit transaction that
 * commits only if the adapter call returns without throwing. Reads acquire a pooled
 * RoomSQLiteQuery, bind arguments before execution, copy each cursor row column by column into a
 * new FileDaoBean, and release the cursor and statement in finally. Booleans are stored as 1 and
 * 0, and the two time columns keep NULL as a null Long.
 */
package com.rs.scan.xitong.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDao_Impl implements FileDao {
  // Database every statement and transaction here runs against; the adapters below are bound to it
  // too.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<FileDaoBean> __insertionAdapterOfFileDaoBean;

  // Deletion and update share one adapter type; each matches on the bean's id, so it touches at
  // most the row with that primary key.
  public final EntityDeletionOrUpdateAdapter<FileDaoBean> __deletionAdapterOfFileDaoBean;

  public final EntityDeletionOrUpdateAdapter<FileDaoBean> __updateAdapterOfFileDaoBean;

  // Builds the three adapters once; each prepares its SQL on first use and reuses the statement on
  // later calls.
  public FileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileDaoBean = new EntityInsertionAdapter<FileDaoBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id; a
        // nonzero id such as 7 is stored as given, and if row 7 already exists OR IGNORE skips the
        // insert instead of failing.
        return "INSERT OR IGNORE INTO `all_file` (`id`,`isFolder`,`title`,`fileDaoBeans`,`creatTime`,`updateTime`,`images`,`type`,`level`,`cardType`,`isChoose`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDaoBean value) {
        // Parameters bind by 1-based position in the INSERT's column order; reordering either side
        // would put values in the wrong columns.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // isFolder is stored as 1 for true and 0 for false; the readers turn any nonzero value
        // back into true.
        _tmp = value.isFolder() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // title, fileDaoBeans, images and cardType bind NULL when unset, but their columns are NOT
        // NULL, so under OR IGNORE such a row is skipped without an error.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getFileDaoBeans() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileDaoBeans());
        }
        // creatTime and updateTime are nullable Longs and their columns allow NULL, so an unset
        // time is stored as NULL rather than 0.
        if (value.getCreatTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCreatTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUpdateTime());
        }
        if (value.getImages() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImages());
        }
        // type and level are primitives, so they are always bound as numbers, never NULL.
        stmt.bindLong(8, value.getType());
        stmt.bindLong(9, value.getLevel());
        if (value.getCardType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCardType());
        }
        final int _tmp_1;
        _tmp_1 = value.isChoose() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
      }
    };
    this.__deletionAdapterOfFileDaoBean = new EntityDeletionOrUpdateAdapter<FileDaoBean>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key matters here; a bean whose id matches no row deletes nothing and
        // raises no error.
        return "DELETE FROM `all_file` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDaoBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFileDaoBean = new EntityDeletionOrUpdateAdapter<FileDaoBean>(__db) {
      @Override
      public String createQuery() {
        // id is set to itself, because parameters 1 and 12 both come from getId, so the row keeps
        // its key; under OR ABORT a NULL in a NOT NULL column fails the statement and the
        // surrounding transaction rolls back.
        return "UPDATE OR ABORT `all_file` SET `id` = ?,`isFolder` = ?,`title` = ?,`fileDaoBeans` = ?,`creatTime` = ?,`updateTime` = ?,`images` = ?,`type` = ?,`level` = ?,`cardType` = ?,`isChoose` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDaoBean value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isFolder() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getFileDaoBeans() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileDaoBeans());
        }
        if (value.getCreatTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCreatTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUpdateTime());
        }
        if (value.getImages() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImages());
        }
        stmt.bindLong(8, value.getType());
        stmt.bindLong(9, value.getLevel());
        if (value.getCardType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCardType());
        }
        final int _tmp_1;
        _tmp_1 = value.isChoose() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        // Binds the WHERE id; a bean whose id has no row updates nothing.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  @Override
  public Object insertFile(final FileDaoBean photoDaoBean,
      Continuation<? super Long> p1) {
    // The true argument runs the Callable in Room's transaction context off the caller's thread;
    // the inner begin/end pair commits only when setTransactionSuccessful is reached.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
          // rolls the insert back.
          final Long _result = __insertionAdapterOfFileDaoBean.insertAndReturnId(photoDaoBean);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object deleteFile(final FileDaoBean photoDaoBean,
      Continuation<? super Unit> p1) {
    // The Unit result means callers learn only that the delete completed or failed.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the DELETE once for this bean; its affected-row count is discarded, so
          // callers cannot tell whether a row existed.
          __deletionAdapterOfFileDaoBean.handle(photoDaoBean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object updateFile(final FileDaoBean photoDaoBean,
      Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // As in deleteFile, the UPDATE's affected-row count is dropped and Unit is returned.
          __updateAdapterOfFileDaoBean.handle(photoDaoBean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object queryFile(final int id, Continuation<? super FileDaoBean> p1) {
    // The statement comes from Room's pool and is bound on the calling thread, before the Callable
    // runs; the finally below returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM all_file WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false: a plain read, dispatched without starting a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<FileDaoBean>() {
      @Override
      public FileDaoBean call() throws Exception {
        // No cursor copy and no cancellation signal; the cursor stays open until the finally
        // block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once by name before any row is read, and a missing
          // column throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFileDaoBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "fileDaoBeans");
          final int _cursorIndexOfCreatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creatTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
          final int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "isChoose");
          final FileDaoBean _result;
          // Only the first row is read; id is the primary key, so at most one row can match, and
          // no match returns null rather than throwing.
          if(_cursor.moveToFirst()) {
            _result = new FileDaoBean();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            final boolean _tmpIsFolder;
            _tmpIsFolder = _cursor.getInt(_cursorIndexOfIsFolder) != 0;
            _result.setFolder(_tmpIsFolder);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpFileDaoBeans;
            _tmpFileDaoBeans = _cursor.getString(_cursorIndexOfFileDaoBeans);
            _result.setFileDaoBeans(_tmpFileDaoBeans);
            final Long _tmpCreatTime;
            // isNull is checked first because getLong would read NULL as 0, which could not be
            // told apart from a stored time of 0.
            if (_cursor.isNull(_cursorIndexOfCreatTime)) {
              _tmpCreatTime = null;
            } else {
              _tmpCreatTime = _cursor.getLong(_cursorIndexOfCreatTime);
            }
            _result.setCreatTime(_tmpCreatTime);
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            _result.setUpdateTime(_tmpUpdateTime);
            final String _tmpImages;
            _tmpImages = _cursor.getString(_cursorIndexOfImages);
            _result.setImages(_tmpImages);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            _result.setLevel(_tmpLevel);
            final String _tmpCardType;
            // Text columns are read with getString, which gives null for a NULL value.
            _tmpCardType = _cursor.getString(_cursorIndexOfCardType);
            _result.setCardType(_tmpCardType);
            final boolean _tmpIsChoose;
            _tmpIsChoose = _cursor.getInt(_cursorIndexOfIsChoose) != 0;
            _result.setChoose(_tmpIsChoose);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, whether or not the mapping
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object queryFileAll(Continuation<? super List<FileDaoBean>> p0) {
    // No WHERE clause, hence 0 bind slots; every row is returned in the order SQLite produces
    // them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM all_file", 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<FileDaoBean>>() {
      @Override
      public List<FileDaoBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFileDaoBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "fileDaoBeans");
          final int _cursorIndexOfCreatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creatTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
          final int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "isChoose");
          // The list is presized to the row count; an empty table gives an empty list, never null.
          final List<FileDaoBean> _result = new ArrayList<FileDaoBean>(_cursor.getCount());
          // A fresh cursor sits before the first row, so moveToNext visits each row once, the
          // first included.
          while(_cursor.moveToNext()) {
            final FileDaoBean _item;
            _item = new FileDaoBean();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            final boolean _tmpIsFolder;
            _tmpIsFolder = _cursor.getInt(_cursorIndexOfIsFolder) != 0;
            _item.setFolder(_tmpIsFolder);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpFileDaoBeans;
            _tmpFileDaoBeans = _cursor.getString(_cursorIndexOfFileDaoBeans);
            _item.setFileDaoBeans(_tmpFileDaoBeans);
            final Long _tmpCreatTime;
            if (_cursor.isNull(_cursorIndexOfCreatTime)) {
              _tmpCreatTime = null;
            } else {
              _tmpCreatTime = _cursor.getLong(_cursorIndexOfCreatTime);
            }
            _item.setCreatTime(_tmpCreatTime);
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            _item.setUpdateTime(_tmpUpdateTime);
            final String _tmpImages;
            _tmpImages = _cursor.getString(_cursorIndexOfImages);
            _item.setImages(_tmpImages);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            _item.setLevel(_tmpLevel);
            final String _tmpCardType;
            _tmpCardType = _cursor.getString(_cursorIndexOfCardType);
            _item.setCardType(_tmpCardType);
            final boolean _tmpIsChoose;
            _tmpIsChoose = _cursor.getInt(_cursorIndexOfIsChoose) != 0;
            _item.setChoose(_tmpIsChoose);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  @Override
  public Object queryFileTitle(final String title,
      Continuation<? super List<FileDaoBean>> p1) {
    // title is compared with =, so an exact match is needed and case must agree.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM all_file WHERE title = ?", 1);
    int _argIndex = 1;
    // A null title binds NULL, and title = NULL is never true in SQL, so the query returns an
    // empty list.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<FileDaoBean>>() {
      @Override
      public List<FileDaoBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFileDaoBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "fileDaoBeans");
          final int _cursorIndexOfCreatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creatTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
          final int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "isChoose");
          // Each matching row becomes its own FileDaoBean; two rows with the same title give two
          // entries with different ids.
          final List<FileDaoBean> _result = new ArrayList<FileDaoBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FileDaoBean _item;
            _item = new FileDaoBean();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            final boolean _tmpIsFolder;
            _tmpIsFolder = _cursor.getInt(_cursorIndexOfIsFolder) != 0;
            _item.setFolder(_tmpIsFolder);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpFileDaoBeans;
            _tmpFileDaoBeans = _cursor.getString(_cursorIndexOfFileDaoBeans);
            _item.setFileDaoBeans(_tmpFileDaoBeans);
            final Long _tmpCreatTime;
            if (_cursor.isNull(_cursorIndexOfCreatTime)) {
              _tmpCreatTime = null;
            } else {
              _tmpCreatTime = _cursor.getLong(_cursorIndexOfCreatTime);
            }
            _item.setCreatTime(_tmpCreatTime);
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            _item.setUpdateTime(_tmpUpdateTime);
            final String _tmpImages;
            _tmpImages = _cursor.getString(_cursorIndexOfImages);
            _item.setImages(_tmpImages);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            _item.setLevel(_tmpLevel);
            final String _tmpCardType;
            _tmpCardType = _cursor.getString(_cursorIndexOfCardType);
            _item.setCardType(_tmpCardType);
            final boolean _tmpIsChoose;
            _tmpIsChoose = _cursor.getInt(_cursorIndexOfIsChoose) != 0;
            _item.setChoose(_tmpIsChoose);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even if the mapping throws, so the pooled statement always goes back to Room's
          // pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }
}
