/*
 * Implements PlayerDao on Room. Each Player is one row, and its optional Media is flattened into
 * media_ prefixed columns of the same table. The constructor builds an insertion adapter and a
 * shared delete statement once, both tied to the given database, and the three methods run against
 * that same database. insertAll and deleteAll each do their work inside their own transaction, so
 * a batch is applied whole or not at all. getAll maps every row of a full-table select back into
 * Player and Media objects.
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

import com.vellabex.vellabex.data.domain.wikibol.Media;
import com.vellabex.vellabex.data.domain.wikibol.Player;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PlayerDao_Impl implements PlayerDao {
  /**
   * Database that every query and transaction runs against; it is also passed to the adapter and
   * shared statement, which compile against it.
   */
  private final RoomDatabase __db;

  /**
   * Turns a Player into the fifteen bound arguments of an INSERT OR REPLACE, so a row that hits a
   * uniqueness constraint replaces the stored one instead of failing.
   */
  private final EntityInsertionAdapter<Player> __insertionAdapterOfPlayer;

  /**
   * One compiled DELETE that deleteAll acquires and releases, so repeated calls can reuse it
   * rather than compile it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlayerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayer = new EntityInsertionAdapter<Player>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter indexes used in bind: 1 to 9 are Player fields
        // and 10 to 15 are the embedded Media.
        return "INSERT OR REPLACE INTO `Player` (`nick_name`,`first_name`,`last_name`,`display_name`,`shirt`,`following`,`uuid`,`status`,`dateCreated`,`media_entity_uuid`,`media_entity_type`,`media_format`,`media_uuid`,`media_status`,`media_dateCreated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Player value) {
        // Each nullable string is bound as SQL NULL explicitly, because bindString does not accept
        // null.
        if (value.getNickName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNickName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        // Shirt and status are numeric and bound directly, so these columns hold a number for
        // every stored player.
        stmt.bindLong(5, value.getShirt());
        final int _tmp;
        // SQLite has no boolean type, so following is stored as 1 or 0; getAll reads any non-zero
        // value back as true.
        _tmp = value.isFollowing() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUuid());
        }
        stmt.bindLong(8, value.getStatus());
        if (value.getDateCreated() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDateCreated());
        }
        // Media is optional. When present, its fields fill parameters 10 to 15. When absent, all
        // six are bound NULL, and that all-NULL pattern is what getAll uses to restore a null
        // Media.
        final Media _tmpMedia = value.getMedia();
        if (_tmpMedia != null) {
          if (_tmpMedia.getEntityUuid() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpMedia.getEntityUuid());
          }
          // Entity type and status are bound as longs, so a non-null Media always leaves columns
          // 11 and 14 non-NULL and is therefore rebuilt as non-null on read.
          stmt.bindLong(11, _tmpMedia.getEntityType());
          if (_tmpMedia.getFormat() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpMedia.getFormat());
          }
          if (_tmpMedia.getUuid() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpMedia.getUuid());
          }
          stmt.bindLong(14, _tmpMedia.getStatus());
          if (_tmpMedia.getDateCreated() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpMedia.getDateCreated());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Player";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<Player> playerList) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction. If any row throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back the entire batch. An empty list commits with
      // nothing written.
      __insertionAdapterOfPlayer.insert(playerList);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed, committing only if it was marked
      // successful.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it goes back
    // for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every Player row, media columns included, in a single statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Player> getAll() {
    final String _sql = "SELECT * FROM Player";
    // Pooled query object with zero bind arguments; the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than position, so the mapping does not depend on the
      // column order of SELECT *; a missing column throws.
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfShirt = CursorUtil.getColumnIndexOrThrow(_cursor, "shirt");
      final int _cursorIndexOfFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "following");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfEntityUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "media_entity_uuid");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_entity_type");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "media_format");
      final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "media_uuid");
      final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "media_status");
      final int _cursorIndexOfDateCreated_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "media_dateCreated");
      // The row count sizes the list up front. An empty table yields an empty list, not null.
      final List<Player> _result = new ArrayList<Player>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Player _item;
        _item = new Player();
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.setNickName(_tmpNickName);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.setLastName(_tmpLastName);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final int _tmpShirt;
        _tmpShirt = _cursor.getInt(_cursorIndexOfShirt);
        _item.setShirt(_tmpShirt);
        final boolean _tmpFollowing;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFollowing);
        // Reverses the 1/0 encoding used in bind.
        _tmpFollowing = _tmp != 0;
        _item.setFollowing(_tmpFollowing);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final Media _tmpMedia;
        // Media is rebuilt only if at least one of its six columns is non-NULL. For example, a
        // player inserted with getMedia() returning null has all six NULL, so it comes back with
        // media null.
        if (!(_cursor.isNull(_cursorIndexOfEntityUuid) && _cursor.isNull(_cursorIndexOfEntityType) && _cursor.isNull(_cursorIndexOfFormat) && _cursor.isNull(_cursorIndexOfUuid_1) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfDateCreated_1))) {
          _tmpMedia = new Media();
          _tmpMedia.setEntityUuid(_cursor.getString(_cursorIndexOfEntityUuid));
          _tmpMedia.setEntityType(_cursor.getInt(_cursorIndexOfEntityType));
          _tmpMedia.setFormat(_cursor.getString(_cursorIndexOfFormat));
          _tmpMedia.setUuid(_cursor.getString(_cursorIndexOfUuid_1));
          _tmpMedia.setStatus(_cursor.getInt(_cursorIndexOfStatus_1));
          _tmpMedia.setDateCreated(_cursor.getString(_cursorIndexOfDateCreated_1));
        } else {
          _tmpMedia = null;
        }
        _item.setMedia(_tmpMedia);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
