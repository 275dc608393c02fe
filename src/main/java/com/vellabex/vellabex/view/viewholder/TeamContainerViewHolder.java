package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.view.View;

import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.util.SharedPreferencesUtil;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;

/**
 * Define the ViewHolder that holds a set of team suggestions.
 */
public class TeamContainerViewHolder
        extends EntitySuggestionContainerViewHolder<Team> {

    /**
     * Instantiates a new TeamContainerViewHolder.
     *
     * @param itemView                    - Item view.
     * @param context                     - Context.
     * @param suggestionOnClickListener   - Suggestion on click listener.
     * @param sharedPreferencesUtil       - The sharedPreferencesUtil.
     */
    public TeamContainerViewHolder(View itemView, Context context,
                                   SuggestionOnClickListener suggestionOnClickListener,
                                   SharedPreferencesUtil sharedPreferencesUtil) {
        // All suggestion behaviour comes from the generic superclass; this subclass only fixes the
        // entity type to Team, so any Team-specific handling would be added here.
        super(itemView, context, suggestionOnClickListener, sharedPreferencesUtil);
    }

}
