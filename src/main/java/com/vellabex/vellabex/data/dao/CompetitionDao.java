/*
 * Room data access for the whole Competition table: bulk insert replacing conflicting rows, delete
 * of every row, and select of every row.
 */
package com.vellabex.vellabex.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.vellabex.vellabex.data.domain.wikibol.Competition;

import java.util.List;

@Dao public interface CompetitionDao extends EntityDao<Competition> {

  @Insert(onConflict = OnConflictStrategy.REPLACE) @Override
  void insertAll(List<Competition> competitionList);

  @Query("DELETE FROM Competition") void deleteAll();

  @Query("SELECT * FROM Competition") List<Competition> getAll();
}
