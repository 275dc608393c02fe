/*
 * Fixes the suggestion container's entity type to Competition and adds nothing else. The
 * constructor hands the view, context, click listener and shared-preferences helper straight to
 * EntitySuggestionContainerViewHolder.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.view.View;

import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.util.SharedPreferencesUtil;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;

public class CompetitionContainerViewHolder extends EntitySuggestionContainerViewHolder<Competition> {

    public CompetitionContainerViewHolder(View entitySuggestionContainerView, Context context,
                                          SuggestionOnClickListener onClickListener,
                                          SharedPreferencesUtil sharedPrefUtil) {
        super(entitySuggestionContainerView, context, onClickListener, sharedPrefUtil);

    }
}
