/*
 * Common bulk-insert contract that each entity DAO overrides with its own insert.
 */
package com.vellabex.vellabex.data.dao;

import java.util.List;

public interface EntityDao<T> {

  void insertAll(List<T> entity);
}
