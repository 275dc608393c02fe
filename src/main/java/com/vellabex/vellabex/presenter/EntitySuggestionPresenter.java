/*
 * Presenter contract that loads suggestions for a query, optionally resetting the list, and
 * follows an entity by its id.
 */
package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanPresenter;

public interface EntitySuggestionPresenter extends JuanPresenter {

    void loadSuggestions(String query, boolean reset);

    void followEntity(String entityId);
}
