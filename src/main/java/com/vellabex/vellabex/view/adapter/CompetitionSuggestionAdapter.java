/*
 * Suggestion adapter for competitions that keeps the base binding of SuggestionAdapter. It also
 * reports the follow button and item view of the first row to a ShowcaseListener.Discover, at most
 * once per adapter instance. A null activity turns the report off.
 */
package com.vellabex.vellabex.view.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.util.SharedPreferencesUtil;
import com.vellabex.vellabex.view.listener.ShowcaseListener;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;
import com.vellabex.vellabex.view.viewholder.SuggestionViewHolder;

public class CompetitionSuggestionAdapter extends SuggestionAdapter<Competition> {

    /**
     * Set on the first report and never reset, so binding row 0 again after scrolling does not
     * report a second time.
     */
    private boolean showcaseDisplayed = false;
    private Activity activity;
    private ShowcaseListener.Discover showcaseListener;

    public CompetitionSuggestionAdapter(Context context, SuggestionOnClickListener listener, SharedPreferencesUtil preferencesUtil,
                                        int orientation, Activity activity, ShowcaseListener.Discover showcaseListener) {
        super(context, listener, preferencesUtil, orientation);
        this.activity = activity;
        this.showcaseListener = showcaseListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first, so the holder's views already show the row's data when the
        // listener receives them.
        super.onBindViewHolder(holder, position);

        SuggestionViewHolder viewHolder = (SuggestionViewHolder) holder;
        if (shouldDisplayShowcase(position)) {
            showcaseDisplayed = true;
            showcaseListener.onRowDisplayed(viewHolder.btnFollow, viewHolder.itemView);
        }
    }

    private boolean shouldDisplayShowcase(int position) {
        // Only position 0 qualifies, and a null activity disables the report altogether.
        return activity != null && position == 0 && !showcaseDisplayed;
    }
}
