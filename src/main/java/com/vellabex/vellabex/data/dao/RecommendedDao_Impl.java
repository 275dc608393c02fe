/*
 * Implements RecommendedDao on Room and stores each Recommended as one flat row. The row holds its
 * own six fields, then an optional Article in article_ columns. That Article in turn carries an
 * optional Author in article_user_ columns and an optional ArticleContent whose item list is one
 * article_items string. Section and item lists pass through SectionTypeConverter and
 * ArticleItemTypeConverter in both directions. insertAll and deleteAll each wrap their work in a
 * transaction, and getAll rebuilds the nested objects, treating an all-NULL group of columns as an
 * absent object.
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

import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.domain.azteca.Author;
import com.vellabex.vellabex.data.pojo.ArticleContent;
import com.vellabex.vellabex.data.pojo.Recommended;
import com.vellabex.vellabex.data.typeconverter.ArticleItemTypeConverter;
import com.vellabex.vellabex.data.typeconverter.SectionTypeConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RecommendedDao_Impl implements RecommendedDao {
  /**
   * Database used for every query and transaction, and the owner of the adapter and shared
   * statement below.
   */
  private final RoomDatabase __db;

  /**
   * Maps a Recommended and its nested objects onto the 23 parameters of an INSERT OR REPLACE; a
   * conflicting row is replaced rather than rejected.
   */
  private final EntityInsertionAdapter<Recommended> __insertionAdapterOfRecommended;

  /**
   * Compiled once and reused by each deleteAll call through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecommendedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecommended = new EntityInsertionAdapter<Recommended>(__db) {
      @Override
      public String createQuery() {
        // Parameter layout used in bind: 1 to 6 are the Recommended, 7 to 17 the Article, 18 to 22
        // its Author, and 23 its ArticleContent items.
        return "INSERT OR REPLACE INTO `Recommended` (`type`,`title`,`img`,`uuid`,`status`,`dateCreated`,`article_title`,`article_permalink`,`article_description`,`article_date_published`,`article_appreciations`,`article_sections`,`article_liked`,`article_section_type`,`article_uuid`,`article_status`,`article_dateCreated`,`article_user_username`,`article_user_writer`,`article_user_uuid`,`article_user_status`,`article_user_dateCreated`,`article_items`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Recommended value) {
        // Nullable strings are bound as SQL NULL explicitly, since bindString rejects null.
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUuid());
        }
        // Status is numeric and always bound, so this column holds a value for every stored row.
        stmt.bindLong(5, value.getStatus());
        if (value.getDateCreated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateCreated());
        }
        // The Article is optional. When it is null, all seventeen of its columns, 7 to 23, are
        // NULL, which getAll reads as no article.
        final Article _tmpEntity = value.getEntity();
        if (_tmpEntity != null) {
          if (_tmpEntity.getTitle() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpEntity.getTitle());
          }
          if (_tmpEntity.getPermalink() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpEntity.getPermalink());
          }
          if (_tmpEntity.getDescription() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpEntity.getDescription());
          }
          if (_tmpEntity.getDatePublished() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpEntity.getDatePublished());
          }
          // Appreciations, liked, section type and status are always bound as numbers for a
          // non-null Article. Such a row therefore never has all its article columns NULL, and the
          // Article always reads back non-null.
          stmt.bindLong(11, _tmpEntity.getAppreciations());
          final String _tmp;
          // The section list is flattened to one string by the converter. If the converter returns
          // null the column is NULL; on read the same column goes through stringToSectionList.
          _tmp = SectionTypeConverter.sectionListToString(_tmpEntity.getSectionList());
          if (_tmp == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp);
          }
          final int _tmp_1;
          // Stored as 1 or 0; getAll treats any non-zero value as liked.
          _tmp_1 = _tmpEntity.isLiked() ? 1 : 0;
          stmt.bindLong(13, _tmp_1);
          stmt.bindLong(14, _tmpEntity.getSectionType());
          if (_tmpEntity.getUuid() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpEntity.getUuid());
          }
          stmt.bindLong(16, _tmpEntity.getStatus());
          if (_tmpEntity.getDateCreated() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpEntity.getDateCreated());
          }
          // The Author is optional on its own. A null user sets only columns 18 to 22 to NULL and
          // leaves the rest of the Article as bound.
          final Author _tmpUser = _tmpEntity.getUser();
          if (_tmpUser != null) {
            if (_tmpUser.getUsername() == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmpUser.getUsername());
            }
            // Writer and status are bound as longs, so a stored Author always leaves columns 19
            // and 21 non-NULL and is rebuilt on read.
            stmt.bindLong(19, _tmpUser.getWriter());
            if (_tmpUser.getUuid() == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindString(20, _tmpUser.getUuid());
            }
            stmt.bindLong(21, _tmpUser.getStatus());
            if (_tmpUser.getDateCreated() == null) {
              stmt.bindNull(22);
            } else {
              stmt.bindString(22, _tmpUser.getDateCreated());
            }
          } else {
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
          }
          // Only the content's item list is stored. Null content and content whose converted list
          // is null both end as NULL in column 23, and in both cases getAll restores the content
          // as null.
          final ArticleContent _tmpArticleContent = _tmpEntity.getArticleContent();
          if (_tmpArticleContent != null) {
            final String _tmp_2;
            _tmp_2 = ArticleItemTypeConverter.articleItemListToString(_tmpArticleContent.getItemList());
            if (_tmp_2 == null) {
              stmt.bindNull(23);
            } else {
              stmt.bindString(23, _tmp_2);
            }
          } else {
            stmt.bindNull(23);
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Recommended";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<Recommended> entity) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction. An exception skips setTransactionSuccessful, so
      // endTransaction rolls back the whole list; an empty list commits nothing.
      __insertionAdapterOfRecommended.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every Recommended row, nested article and author columns included.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Recommended> getAll() {
    final String _sql = "SELECT * FROM Recommended";
    // Pooled query object with no bind arguments, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index lookup by column name, so the mapping does not depend on the column order of SELECT
      // *; a missing column throws.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      // The _1 and _2 suffixes keep apart the article and article_user columns whose fields share
      // names with the Recommended's own uuid, status and dateCreated.
      final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "article_title");
      final int _cursorIndexOfPermalink = CursorUtil.getColumnIndexOrThrow(_cursor, "article_permalink");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "article_description");
      final int _cursorIndexOfDatePublished = CursorUtil.getColumnIndexOrThrow(_cursor, "article_date_published");
      final int _cursorIndexOfAppreciations = CursorUtil.getColumnIndexOrThrow(_cursor, "article_appreciations");
      final int _cursorIndexOfSectionList = CursorUtil.getColumnIndexOrThrow(_cursor, "article_sections");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "article_liked");
      final int _cursorIndexOfSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "article_section_type");
      final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "article_uuid");
      final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "article_status");
      final int _cursorIndexOfDateCreated_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "article_dateCreated");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "article_user_username");
      final int _cursorIndexOfWriter = CursorUtil.getColumnIndexOrThrow(_cursor, "article_user_writer");
      final int _cursorIndexOfUuid_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "article_user_uuid");
      final int _cursorIndexOfStatus_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "article_user_status");
      final int _cursorIndexOfDateCreated_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "article_user_dateCreated");
      final int _cursorIndexOfItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "article_items");
      // Capacity taken from the row count; an empty table returns an empty list.
      final List<Recommended> _result = new ArrayList<Recommended>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Recommended _item;
        _item = new Recommended();
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.setImg(_tmpImg);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final Article _tmpEntity;
        // The Article is present if any of its 17 columns, the Author and item columns included,
        // is non-NULL. For example, a row bound with getEntity() returning null has all 17 NULL
        // and yields entity null.
        if (!(_cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfPermalink) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDatePublished) && _cursor.isNull(_cursorIndexOfAppreciations) && _cursor.isNull(_cursorIndexOfSectionList) && _cursor.isNull(_cursorIndexOfLiked) && _cursor.isNull(_cursorIndexOfSectionType) && _cursor.isNull(_cursorIndexOfUuid_1) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfDateCreated_1) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfWriter) && _cursor.isNull(_cursorIndexOfUuid_2) && _cursor.isNull(_cursorIndexOfStatus_2) && _cursor.isNull(_cursorIndexOfDateCreated_2) && _cursor.isNull(_cursorIndexOfItemList))) {
          final Author _tmpUser;
          // The Author is decided from its own five columns only, so an article stored with a null
          // user gets a null user back.
          if (!(_cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfWriter) && _cursor.isNull(_cursorIndexOfUuid_2) && _cursor.isNull(_cursorIndexOfStatus_2) && _cursor.isNull(_cursorIndexOfDateCreated_2))) {
            _tmpUser = new Author();
            _tmpUser.setUsername(_cursor.getString(_cursorIndexOfUsername));
            _tmpUser.setWriter(_cursor.getInt(_cursorIndexOfWriter));
            _tmpUser.setUuid(_cursor.getString(_cursorIndexOfUuid_2));
            _tmpUser.setStatus(_cursor.getInt(_cursorIndexOfStatus_2));
            _tmpUser.setDateCreated(_cursor.getString(_cursorIndexOfDateCreated_2));
          } else {
            _tmpUser = null;
          }
          final ArticleContent _tmpArticleContent;
          // The ArticleContent depends solely on article_items being non-NULL, the single column
          // bind writes for it.
          if (!(_cursor.isNull(_cursorIndexOfItemList))) {
            _tmpArticleContent = new ArticleContent();
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfItemList);
            _tmpArticleContent.setItemList(ArticleItemTypeConverter.stringToArticleItemList(_tmp));
          } else {
            _tmpArticleContent = null;
          }
          // The Article is created after its children so they can be attached with setUser and
          // setArticleContent at the end.
          _tmpEntity = new Article();
          _tmpEntity.setTitle(_cursor.getString(_cursorIndexOfTitle_1));
          _tmpEntity.setPermalink(_cursor.getString(_cursorIndexOfPermalink));
          _tmpEntity.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _tmpEntity.setDatePublished(_cursor.getString(_cursorIndexOfDatePublished));
          _tmpEntity.setAppreciations(_cursor.getInt(_cursorIndexOfAppreciations));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfSectionList);
          // Reverses the sectionListToString call in bind.
          _tmpEntity.setSectionList(SectionTypeConverter.stringToSectionList(_tmp_1));
          final boolean _tmpLiked;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
          // Any non-zero value counts as liked, matching the 1/0 written in bind.
          _tmpLiked = _tmp_2 != 0;
          _tmpEntity.setLiked(_tmpLiked);
          _tmpEntity.setSectionType(_cursor.getInt(_cursorIndexOfSectionType));
          _tmpEntity.setUuid(_cursor.getString(_cursorIndexOfUuid_1));
          _tmpEntity.setStatus(_cursor.getInt(_cursorIndexOfStatus_1));
          _tmpEntity.setDateCreated(_cursor.getString(_cursorIndexOfDateCreated_1));
          _tmpEntity.setUser(_tmpUser);
          _tmpEntity.setArticleContent(_tmpArticleContent);
        } else {
          _tmpEntity = null;
        }
        _item.setEntity(_tmpEntity);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to its pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
