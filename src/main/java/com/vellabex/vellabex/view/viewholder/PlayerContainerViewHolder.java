/*
 * Fixes the item type of EntitySuggestionContainerViewHolder to Player and passes every
 * constructor argument straight to it, so the parent class supplies all of this holder's
 * behaviour.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.view.View;

import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.util.SharedPreferencesUtil;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;

public class PlayerContainerViewHolder extends EntitySuggestionContainerViewHolder<Player> {
    public PlayerContainerViewHolder(View itemView, Context context, SuggestionOnClickListener onClickListener,
                                     SharedPreferencesUtil sharedPreferencesUtil) {
        super(itemView, context, onClickListener, sharedPreferencesUtil);
    }
}
