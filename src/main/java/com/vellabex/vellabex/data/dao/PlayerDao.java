/*
 * Room data access for the whole Player table: bulk insert replacing conflicting rows, delete of
 * every row, and select of every row as Player objects.
 */
package com.vellabex.vellabex.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.vellabex.vellabex.data.domain.wikibol.Player;

import java.util.List;

@Dao public interface PlayerDao extends EntityDao<Player> {

  @Insert(onConflict = OnConflictStrategy.REPLACE) @Override void insertAll(List<Player> playerList);

  @Query("DELETE FROM Player") void deleteAll();

  @Query("SELECT * FROM Player") List<Player> getAll();
}
