/*
 * Row that holds a horizontal, nested RecyclerView of suggested entities. The constructor binds
 * the views, then attaches a horizontal layout manager, a SuggestionAdapter and an item decoration
 * once, and bindData reuses these for every list it receives, so a recycled row swaps only its
 * items.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.util.SharedPreferencesUtil;
import com.vellabex.vellabex.view.adapter.SuggestionAdapter;
import com.vellabex.vellabex.view.custom.SuggestionItemDecoration;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;

import java.util.List;

/**
 * Container ViewHolder for {@link JuanEntity} using a {@link SuggestionAdapter} to display in a
 * RecyclerView
 */
public class EntitySuggestionContainerViewHolder<T extends JuanEntity> extends RecyclerView.ViewHolder {

    @BindView(R.id.rv_suggestions)
    public RecyclerView rvSuggestions;
    @BindView(R.id.tv_suggestion_more)
    public TextView    tvMore;

    private SuggestionAdapter<T> adapter;
    private SuggestionItemDecoration itemDecoration;

    public EntitySuggestionContainerViewHolder(View itemView, Context context, SuggestionOnClickListener listener,
                                               SharedPreferencesUtil followedSharedPrefs) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        //LayoutManager
        LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(context);
        layoutManagerHorizontal.setOrientation(RecyclerView.HORIZONTAL);
        rvSuggestions.setLayoutManager(layoutManagerHorizontal);
        //Adapter
        adapter = new SuggestionAdapter<>(context, listener, followedSharedPrefs, LinearLayoutManager.HORIZONTAL);
        rvSuggestions.setAdapter(adapter);
        //ItemDecoration
        itemDecoration = new SuggestionItemDecoration(context, Constant.SUGGESTIONS_LIMIT);
        rvSuggestions.addItemDecoration(itemDecoration);
    }

    public void bindData(List<T> itemList) {
        // The decoration's count is updated before the items change, and itemList must not be null
        // since size() is read here. Old items are removed before new ones are added, so one list
        // never mixes two binds.
        itemDecoration.updateItemCount(itemList.size());
        adapter.removeAllItems();
        adapter.addItems(itemList);
    }
}
