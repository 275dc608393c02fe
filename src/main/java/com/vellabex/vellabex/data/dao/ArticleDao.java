/*
 * Room data access for Article rows grouped by the integer section_type column: bulk insert
 * replacing conflicting rows, delete of one section, and select of one section.
 */
package com.vellabex.vellabex.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.vellabex.vellabex.data.domain.azteca.Article;

import java.util.List;

@Dao public interface ArticleDao extends EntityDao<Article> {

  @Insert(onConflict = OnConflictStrategy.REPLACE) @Override void insertAll(List<Article> articles);

  /**
   * Only rows whose section_type equals the argument are removed; other sections stay.
   */
  @Query("DELETE FROM Article WHERE section_type = :sectionType") void deleteAllBySection(
      int sectionType);

  @Query("SELECT * FROM Article WHERE section_type = :sectionType") List<Article> getAllBySectionType(
      int sectionType);
}
