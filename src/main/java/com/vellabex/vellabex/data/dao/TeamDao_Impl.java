/*
 * Maps Team objects to and from the Team table of the local cache. The insertion adapter binds
 * each Team to a ten-column INSERT OR REPLACE, deleteAll empties the table with one reusable
 * statement, and getAll reads every row back into new Team objects. All three work on the
 * RoomDatabase passed to the constructor, and each write runs in its own transaction. The column
 * names and bind order here must stay in step with the Team table created in JuanDataBase_Impl.
 */
package com.vellabex.vellabex.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vellabex.vellabex.data.domain.wikibol.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation; SQL column names must match the Team table created by
 * JuanDataBase_Impl.
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public final class TeamDao_Impl implements TeamDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Team> __insertionAdapterOfTeam;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TeamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTeam = new EntityInsertionAdapter<Team>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a Team whose uuid is already stored overwrite that row instead of
        // failing, so inserting the same teams again refreshes them in place.
        return "INSERT OR REPLACE INTO `Team` (`nick_name`,`name_en`,`name_es`,`official_name_en`,`official_name_es`,`abbreviation`,`following`,`uuid`,`status`,`dateCreated`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are numbered from 1 in the column order of createQuery. Null strings are
      // bound as SQL NULL because bindString does not accept null.
      @Override
      public void bind(SupportSQLiteStatement stmt, Team value) {
        if (value.getNickName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNickName());
        }
        if (value.getNameEn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNameEn());
        }
        if (value.getNameEs() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNameEs());
        }
        if (value.getOfficialNameEn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOfficialNameEn());
        }
        if (value.getOfficialNameEs() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOfficialNameEs());
        }
        if (value.getAbbreviation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAbbreviation());
        }
        // The boolean is stored as 1 or 0 in the NOT NULL following column, and getAll turns any
        // non-zero value back into true.
        final int _tmp = value.isFollowing() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getUuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUuid());
        }
        // status is a primitive int, so it is bound without a null check.
        stmt.bindLong(9, value.getStatus());
        if (value.getDateCreated() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDateCreated());
        }
      }
    };
    // One DELETE statement is compiled once and handed out by acquire, so repeated calls do not
    // compile it again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Team";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<Team> entity) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful and no team of the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTeam.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released in finally after endTransaction,
    // so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Team> getAll() {
    final String _sql = "SELECT * FROM Team";
    // The query has no bind arguments, hence a size of 0. The pooled query is released in finally
    // together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, not position, so the column order of SELECT * does not matter.
      // A missing column throws instead of filling the wrong field.
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
      final int _cursorIndexOfNameEs = CursorUtil.getColumnIndexOrThrow(_cursor, "name_es");
      final int _cursorIndexOfOfficialNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "official_name_en");
      final int _cursorIndexOfOfficialNameEs = CursorUtil.getColumnIndexOrThrow(_cursor, "official_name_es");
      final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
      final int _cursorIndexOfFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "following");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      // The list is sized to the row count. An empty table yields an empty list, never null.
      final List<Team> _result = new ArrayList<Team>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Team _item;
        _item = new Team();
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _item.setNameEn(_cursor.getString(_cursorIndexOfNameEn));
        _item.setNameEs(_cursor.getString(_cursorIndexOfNameEs));
        _item.setOfficialNameEn(_cursor.getString(_cursorIndexOfOfficialNameEn));
        _item.setOfficialNameEs(_cursor.getString(_cursorIndexOfOfficialNameEs));
        _item.setAbbreviation(_cursor.getString(_cursorIndexOfAbbreviation));
        _item.setFollowing(_cursor.getInt(_cursorIndexOfFollowing) != 0);
        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setDateCreated(_cursor.getString(_cursorIndexOfDateCreated));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
