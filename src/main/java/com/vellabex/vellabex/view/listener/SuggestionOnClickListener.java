/*
 * Generic card and follow-button callbacks for suggestion lists whose items are typed by
 * JuanEntity.
 */
package com.vellabex.vellabex.view.listener;

import com.vellabex.vellabex.base.JuanEntity;

public interface SuggestionOnClickListener<T extends JuanEntity> {
    String TAG = "SuggestionOnClickListen";

    void onCardClick(T entity);

    /**
     * Deprecated; the overload below also passes the row position.
     */
    @Deprecated
    void onFollowButtonClick(T entity);

    void onFollowButtonClick(T entity, int position);
}
