/*
 * Builds and manages the SQLite database behind JuanDataBase. createOpenHelper gives Room a
 * delegate that creates, drops, opens and checks the five cache tables, createInvalidationTracker
 * lists the same tables for change notification, and clearAllTables empties them. Each DAO getter
 * creates its implementation on this database at first use and returns that same instance
 * afterwards. The table names appear in five places (create, drop, validate, track, clear), which
 * must agree with each other and with the SQL of the DAOs.
 */
package com.vellabex.vellabex.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.vellabex.vellabex.data.dao.ArticleDao;
import com.vellabex.vellabex.data.dao.ArticleDao_Impl;
import com.vellabex.vellabex.data.dao.CompetitionDao;
import com.vellabex.vellabex.data.dao.CompetitionDao_Impl;
import com.vellabex.vellabex.data.dao.PlayerDao;
import com.vellabex.vellabex.data.dao.PlayerDao_Impl;
import com.vellabex.vellabex.data.dao.RecommendedDao;
import com.vellabex.vellabex.data.dao.RecommendedDao_Impl;
import com.vellabex.vellabex.data.dao.TeamDao;
import com.vellabex.vellabex.data.dao.TeamDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room database implementation, written in the form Room's compiler gives it (Room.databaseBuilder
 * finds it by the "_Impl" suffix). The tables and columns must match the SQL of the DAO
 * implementations; embedded objects (article user, player media, recommended article) are
 * flattened into prefixed, nullable columns. A change of schema needs a new version and identity
 * hash; the interactors open the database with fallbackToDestructiveMigration.
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public final class JuanDataBase_Impl extends JuanDataBase {
  // Each DAO field is volatile, so a thread that sees it non-null outside the lock also sees the
  // fully built DAO. It is set once and then reused.
  private volatile ArticleDao _articleDao;

  private volatile CompetitionDao _competitionDao;

  private volatile PlayerDao _playerDao;

  private volatile RecommendedDao _recommendedDao;

  private volatile TeamDao _teamDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 must match the @Database annotation on JuanDataBase. The same identity hash is
    // passed both as the current hash and as the legacy hash that RoomOpenHelper checks the stored
    // one against.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The Article key is uuid plus section_type, so one article can be stored once per
        // section. The user_* columns hold the embedded author without NOT NULL, so an article
        // without a user stores them all as NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Article` (`title` TEXT, `permalink` TEXT, `description` TEXT, `date_published` TEXT, `appreciations` INTEGER NOT NULL, `sections` TEXT, `liked` INTEGER NOT NULL, `section_type` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `status` INTEGER NOT NULL, `dateCreated` TEXT, `user_username` TEXT, `user_writer` INTEGER, `user_uuid` TEXT, `user_status` INTEGER, `user_dateCreated` TEXT, `items` TEXT, PRIMARY KEY(`uuid`, `section_type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Competition` (`nick_name` TEXT, `name_en` TEXT, `name_es` TEXT, `official_name_en` TEXT, `official_name_es` TEXT, `type` INTEGER NOT NULL, `following` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `status` INTEGER NOT NULL, `dateCreated` TEXT, PRIMARY KEY(`uuid`))");
        // The media_* columns are the player's Media flattened into the row. They are nullable for
        // a player without a photo, and the url is not stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Player` (`nick_name` TEXT, `first_name` TEXT, `last_name` TEXT, `display_name` TEXT, `shirt` INTEGER NOT NULL, `following` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `status` INTEGER NOT NULL, `dateCreated` TEXT, `media_entity_uuid` TEXT, `media_entity_type` INTEGER, `media_format` TEXT, `media_uuid` TEXT, `media_status` INTEGER, `media_dateCreated` TEXT, PRIMARY KEY(`uuid`))");
        // Recommended embeds a whole Article, including that article's own user, hence the
        // article_user_* columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Recommended` (`type` TEXT, `title` TEXT, `img` TEXT, `uuid` TEXT NOT NULL, `status` INTEGER NOT NULL, `dateCreated` TEXT, `article_title` TEXT, `article_permalink` TEXT, `article_description` TEXT, `article_date_published` TEXT, `article_appreciations` INTEGER, `article_sections` TEXT, `article_liked` INTEGER, `article_section_type` INTEGER, `article_uuid` TEXT, `article_status` INTEGER, `article_dateCreated` TEXT, `article_user_username` TEXT, `article_user_writer` INTEGER, `article_user_uuid` TEXT, `article_user_status` INTEGER, `article_user_dateCreated` TEXT, `article_items` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Team` (`nick_name` TEXT, `name_en` TEXT, `name_es` TEXT, `official_name_en` TEXT, `official_name_es` TEXT, `abbreviation` TEXT, `following` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `status` INTEGER NOT NULL, `dateCreated` TEXT, PRIMARY KEY(`uuid`))");
        // room_master_table keeps the identity hash of this schema, which Room compares on later
        // opens with the hash given to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e358153d28d6ee57a34070adc8421ac7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Article`");
        _db.execSQL("DROP TABLE IF EXISTS `Competition`");
        _db.execSQL("DROP TABLE IF EXISTS `Player`");
        _db.execSQL("DROP TABLE IF EXISTS `Recommended`");
        _db.execSQL("DROP TABLE IF EXISTS `Team`");
        // Callbacks registered on the builder hear of a destructive migration only after all five
        // tables are dropped. The list is null when none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before the callbacks run, so
        // a callback that queries or observes tables finds both ready.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // A table passes when reading its info gives any column at all. The first table with none
        // fails validation with its name.
        for (String _table : new String[] {"Article", "Competition", "Player", "Recommended", "Team"}) {
          if (TableInfo.read(_db, _table).columns.isEmpty()) {
            return new RoomOpenHelper.ValidationResult(false, "Missing table " + _table);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e358153d28d6ee57a34070adc8421ac7", "e358153d28d6ee57a34070adc8421ac7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the builder's configuration, with the database name and
    // the open callback built above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views here. Only the five plain tables are tracked, so writes
    // to them notify observers of those tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Article", "Competition", "Player", "Recommended", "Team");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since it deletes every row and may rewrite the file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Article`");
      _db.execSQL("DELETE FROM `Competition`");
      _db.execSQL("DELETE FROM `Player`");
      _db.execSQL("DELETE FROM `Recommended`");
      _db.execSQL("DELETE FROM `Team`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the changed pages into the main
      // file. VACUUM then shrinks the file, but SQLite cannot vacuum inside a transaction, so it
      // is skipped while the caller still holds one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ArticleDao articleDao() {
    // The unlocked read serves the usual case. The second check under the lock keeps two threads
    // from building two ArticleDao_Impl instances; the other getters repeat this pattern.
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if (_articleDao == null) {
          _articleDao = new ArticleDao_Impl(this);
        }
        return _articleDao;
      }
    }
  }

  @Override
  public CompetitionDao competitionDao() {
    if (_competitionDao != null) {
      return _competitionDao;
    } else {
      synchronized(this) {
        if (_competitionDao == null) {
          _competitionDao = new CompetitionDao_Impl(this);
        }
        return _competitionDao;
      }
    }
  }

  @Override
  public PlayerDao playerDao() {
    if (_playerDao != null) {
      return _playerDao;
    } else {
      synchronized(this) {
        if (_playerDao == null) {
          _playerDao = new PlayerDao_Impl(this);
        }
        return _playerDao;
      }
    }
  }

  @Override
  public RecommendedDao recommendedDao() {
    if (_recommendedDao != null) {
      return _recommendedDao;
    } else {
      synchronized(this) {
        if (_recommendedDao == null) {
          _recommendedDao = new RecommendedDao_Impl(this);
        }
        return _recommendedDao;
      }
    }
  }

  @Override
  public TeamDao teamDao() {
    if (_teamDao != null) {
      return _teamDao;
    } else {
      synchronized(this) {
        if (_teamDao == null) {
          _teamDao = new TeamDao_Impl(this);
        }
        return _teamDao;
      }
    }
  }
}
