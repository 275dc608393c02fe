/*
 * Declares the Room queries on the Recommended table, to read every row as a list or delete every
 * row, alongside what EntityDao provides.
 */
package com.vellabex.vellabex.data.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.vellabex.vellabex.data.pojo.Recommended;

import java.util.List;

@Dao
public interface RecommendedDao extends EntityDao<Recommended>{

    @Query("SELECT * FROM Recommended")
    public List<Recommended> getAll();

    @Query("DELETE FROM Recommended")
    public void deleteAll();
}
