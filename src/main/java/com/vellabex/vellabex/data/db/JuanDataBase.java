package com.vellabex.vellabex.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.vellabex.vellabex.data.dao.ArticleDao;
import com.vellabex.vellabex.data.dao.CompetitionDao;
import com.vellabex.vellabex.data.dao.PlayerDao;
import com.vellabex.vellabex.data.dao.RecommendedDao;
import com.vellabex.vellabex.data.dao.TeamDao;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.pojo.Recommended;

/**
 * Local cache of the app: articles by section, recommended items and the first page of
 * competitions, teams and players, for offline use. Opened by the interactors with
 * Room.databaseBuilder under the name R.string.database_name; the implementation is
 * JuanDataBase_Impl.
 */
@Database(entities = {Article.class, Competition.class, Player.class, Recommended.class, Team.class},
        version = 1, exportSchema = false)
public abstract class JuanDataBase extends RoomDatabase {

    // Adding an entity or changing a column needs a new version, since this schema is version 1.
    // exportSchema false writes no schema file. Each getter returns one DAO per database instance,
    // created on first use in JuanDataBase_Impl.
    public abstract ArticleDao articleDao();

    public abstract CompetitionDao competitionDao();

    public abstract PlayerDao playerDao();

    public abstract RecommendedDao recommendedDao();

    public abstract TeamDao teamDao();
}
