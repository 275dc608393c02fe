/*
 * Implements ArticleDao on one RoomDatabase. Inserts bind each Article to the 17 placeholders of
 * an INSERT OR REPLACE, flattening the nested Author into the user_ columns and the content's item
 * list into the items column through type converters. Deletes reuse one compiled statement that is
 * acquired and released around each call, and both writes run inside a transaction. The select
 * reads cursor rows back into Article objects, rebuilding Author and ArticleContent only when
 * their columns hold data, so the bind and read steps must stay in step with each other and with
 * the column names.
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
import com.vellabex.vellabex.data.typeconverter.ArticleItemTypeConverter;
import com.vellabex.vellabex.data.typeconverter.SectionTypeConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unchecked", "deprecation" }) public final class ArticleDao_Impl
        implements ArticleDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insertAll call.
  private final EntityInsertionAdapter<Article> __insertionAdapterOfArticle;

  // One compiled DELETE shared across calls; each call must acquire it and release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBySection;

  public ArticleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticle = new EntityInsertionAdapter<Article>(__db) {
      @Override public String createQuery() {
        // The column order fixes the placeholder indexes 1 to 17 used in bind; adding or moving a
        // column means changing both the list and every index below.
        return "INSERT OR REPLACE INTO `Article` (`title`,`permalink`,`description`,`date_published`,`appreciations`,`sections`,`liked`,`section_type`,`uuid`,`status`,`dateCreated`,`user_username`,`user_writer`,`user_uuid`,`user_status`,`user_dateCreated`,`items`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override public void bind(SupportSQLiteStatement stmt, Article value) {
        // Absent strings are stored as SQL NULL rather than passed to bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getPermalink() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPermalink());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getDatePublished() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDatePublished());
        }
        stmt.bindLong(5, value.getAppreciations());
        // The section list is kept as one string column; if the converter returns null, the column
        // is NULL.
        final String _tmp = SectionTypeConverter.sectionListToString(value.getSectionList());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // Stored as 0 or 1; the read side turns any nonzero value back into true.
        final int _tmp_1 = value.isLiked() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getSectionType());
        if (value.getUuid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUuid());
        }
        stmt.bindLong(10, value.getStatus());
        if (value.getDateCreated() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDateCreated());
        }
        // The Author is spread over columns 12 to 16. A null user writes NULL into all five, which
        // is the exact case the read side maps back to a null user.
        final Author _tmpUser = value.getUser();
        if (_tmpUser != null) {
          if (_tmpUser.getUsername() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpUser.getUsername());
          }
          // With a non-null user, writer and status always get a number, so an Author whose
          // strings are all null still reads back as a non-null Author.
          stmt.bindLong(13, _tmpUser.getWriter());
          if (_tmpUser.getUuid() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpUser.getUuid());
          }
          stmt.bindLong(15, _tmpUser.getStatus());
          if (_tmpUser.getDateCreated() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpUser.getDateCreated());
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // Only the item list of ArticleContent is stored. A null content and a content whose list
        // converts to null both store NULL, and both read back as a null ArticleContent.
        final ArticleContent _tmpArticleContent = value.getArticleContent();
        if (_tmpArticleContent != null) {
          final String _tmp_2 = ArticleItemTypeConverter.articleItemListToString(_tmpArticleContent.getItemList());
          if (_tmp_2 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_2);
          }
        } else {
          stmt.bindNull(17);
        }
      }
    };
    this.__preparedStmtOfDeleteAllBySection = new SharedSQLiteStatement(__db) {
      @Override public String createQuery() {
        final String _query = "DELETE FROM Article WHERE section_type = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<Article> articles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: if any row throws, endTransaction runs without
      // setTransactionSuccessful and no row of the batch is kept.
      __insertionAdapterOfArticle.insert(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBySection(int sectionType) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound again on every call, because it may carry the argument of an
    // earlier call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBySection.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sectionType);
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored, so a section with no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so later calls can reuse the statement even after a failure.
      __preparedStmtOfDeleteAllBySection.release(_stmt);
    }
  }

  @Override
  public List<Article> getAllBySectionType(int sectionType) {
    final String _sql = "SELECT * FROM Article WHERE section_type = ?";
    // The query object takes one argument slot for section_type and is released in the finally at
    // the end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once before the loop. A missing column throws here instead
      // of reading the wrong data.
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPermalink = CursorUtil.getColumnIndexOrThrow(_cursor, "permalink");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDatePublished = CursorUtil.getColumnIndexOrThrow(_cursor, "date_published");
      final int _cursorIndexOfAppreciations = CursorUtil.getColumnIndexOrThrow(_cursor, "appreciations");
      final int _cursorIndexOfSectionList = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "section_type");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfUser_Username = CursorUtil.getColumnIndexOrThrow(_cursor, "user_username");
      final int _cursorIndexOfUser_Writer = CursorUtil.getColumnIndexOrThrow(_cursor, "user_writer");
      final int _cursorIndexOfUser_Uuid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uuid");
      final int _cursorIndexOfUser_Status = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
      final int _cursorIndexOfUser_DateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "user_dateCreated");
      final int _cursorIndexOfArticleContent_ItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
      final List<Article> _result = new ArrayList<Article>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Article _item;
        final Author _tmpUser;
        // An Author is created only if at least one of the five user columns is non-NULL. Five
        // NULLs give a null user, which mirrors the bind step.
        if (!(_cursor.isNull(_cursorIndexOfUser_Username) && _cursor.isNull(_cursorIndexOfUser_Writer) && _cursor.isNull(_cursorIndexOfUser_Uuid) && _cursor.isNull(_cursorIndexOfUser_Status) && _cursor.isNull(_cursorIndexOfUser_DateCreated))) {
          _tmpUser = new Author();
          _tmpUser.setUsername(_cursor.getString(_cursorIndexOfUser_Username));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfUser_Writer);
          _tmpUser.setWriter(_tmp);
          _tmpUser.setUuid(_cursor.getString(_cursorIndexOfUser_Uuid));
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfUser_Status);
          _tmpUser.setStatus(_tmp_1);
          _tmpUser.setDateCreated(_cursor.getString(_cursorIndexOfUser_DateCreated));
        }  else  {
          _tmpUser = null;
        }
        final ArticleContent _tmpArticleContent;
        // ArticleContent exists only when the items column is non-NULL. Its list is parsed back by
        // the same converter that wrote it.
        if (!(_cursor.isNull(_cursorIndexOfArticleContent_ItemList))) {
          _tmpArticleContent = new ArticleContent();
          _tmpArticleContent.setItemList(ArticleItemTypeConverter.stringToArticleItemList(_cursor.getString(_cursorIndexOfArticleContent_ItemList)));
        }  else  {
          _tmpArticleContent = null;
        }
        _item = new Article();
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setPermalink(_cursor.getString(_cursorIndexOfPermalink));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setDatePublished(_cursor.getString(_cursorIndexOfDatePublished));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAppreciations);
        _item.setAppreciations(_tmp_3);
        _item.setSectionList(SectionTypeConverter.stringToSectionList(_cursor.getString(_cursorIndexOfSectionList)));
        final boolean _tmp_5;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLiked);
        // Any nonzero stored value means liked.
        _tmp_5 = _tmp_6 != 0;
        _item.setLiked(_tmp_5);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSectionType);
        _item.setSectionType(_tmp_7);
        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmp_8);
        _item.setDateCreated(_cursor.getString(_cursorIndexOfDateCreated));
        _item.setUser(_tmpUser);
        _item.setArticleContent(_tmpArticleContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if building an Article throws partway
      // through.
      _cursor.close();
      _statement.release();
    }
  }
}
