/*
 * Tag article feed that reuses ArticleAdapter with three fixed flags and adds a full-height
 * empty-state row. Rows of type view_type_empty inflate cardview_emptylist_match_parent and show
 * their String payload as the message. Every other view type is created and bound by
 * ArticleAdapter unchanged.
 */
package com.vellabex.vellabex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.view.listener.ArticleOnClickListener;
import com.vellabex.vellabex.view.viewholder.EmptyListViewHolder;

public class TagFeedAdapter extends ArticleAdapter {

    public TagFeedAdapter(Context context, ArticleOnClickListener articleOnClickListener) {
        // The three booleans are fixed for every tag feed, and their effect is defined by
        // ArticleAdapter.
        super(context, articleOnClickListener, false, false, true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The empty type is checked before delegating, so here it always gets the match_parent
        // empty layout.
        if (viewType == R.id.view_type_empty) {
            View v = LayoutInflater.from(context).inflate(R.layout.cardview_emptylist_match_parent, parent, false);
            return new EmptyListViewHolder(v);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == R.id.view_type_empty) {
            EmptyListViewHolder emptyListViewHolder = (EmptyListViewHolder) holder;
            // The empty row's payload is cast to String and shown as the message text, so a
            // non-String payload throws.
            emptyListViewHolder.bindData((String) itemList.get(position).getPayload());
        } else {
            // Creation and binding both defer to ArticleAdapter for the same non-empty types, so
            // its holders and binds stay paired.
            super.onBindViewHolder(holder, position);
        }
    }
}
