/*
 * Paged suggestion view: the presenter appends entities, clears them, toggles loading, and says
 * whether another page can be loaded.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

import java.util.List;

public interface EntitySuggestionView<T> extends JuanView {
    void showLoading(boolean show);
    void addSuggestions(List<T> entities);
    void removeSuggestions();
    void setNextPageAvailable(boolean isNextPageAvailable);
}
