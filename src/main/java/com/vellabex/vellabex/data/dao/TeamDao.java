/*
 * Declares the Room queries on the Team table to read all rows as a list or delete them all,
 * alongside EntityDao.
 */
package com.vellabex.vellabex.data.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.vellabex.vellabex.data.domain.wikibol.Team;

import java.util.List;

@Dao
public interface TeamDao extends EntityDao<Team>{

    @Query("SELECT * FROM Team")
    public List<Team> getAll();

    @Query("DELETE FROM Team")
    public void deleteAll();
}
