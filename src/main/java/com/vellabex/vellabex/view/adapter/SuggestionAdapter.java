/*
 * Shows JuanEntity items as suggestion cards, with layout and striping chosen once from the
 * orientation passed to the constructor. onCreateViewHolder inflates that layout and gives each
 * SuggestionViewHolder the click listener and SharedPreferencesUtil. onBindViewHolder binds the
 * item, sends card taps to onCardClick, and in the vertical layout alternates card backgrounds by
 * position.
 */
package com.vellabex.vellabex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.util.SharedPreferencesUtil;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;
import com.vellabex.vellabex.view.viewholder.SuggestionViewHolder;

public class SuggestionAdapter<T extends JuanEntity> extends JuanAdapter<T> {

    private SuggestionOnClickListener onClickListener;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * The layout resource id, fixed in the constructor and used for every holder this adapter
     * creates.
     */
    private int cardviewLayout;
    /**
     * True for every orientation except horizontal, so only the vertical cards get alternating
     * backgrounds.
     */
    private boolean listStriped;

    public SuggestionAdapter(Context context,
                             SuggestionOnClickListener onClickListener,
                             SharedPreferencesUtil sharedPreferencesUtil,
                             int orientation) {

        super(context);
        this.onClickListener = onClickListener;
        this.sharedPreferencesUtil = sharedPreferencesUtil;

        // Only LinearLayoutManager.HORIZONTAL selects the horizontal card. VERTICAL and any other
        // int fall to the default, giving the striped vertical layout.
        switch (orientation) {

            case LinearLayoutManager.HORIZONTAL:
                cardviewLayout = R.layout.cardview_suggestion_horizontal;
                listStriped = false;
                break;

            default:
                cardviewLayout = R.layout.cardview_suggestion_vertical;
                listStriped = true;
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(cardviewLayout, parent, false);
        return new SuggestionViewHolder<T>(v, context, onClickListener, sharedPreferencesUtil);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SuggestionViewHolder vh = (SuggestionViewHolder) holder;
        vh.bindData(itemList.get(position));
        // The lambda looks up itemList.get(position) at click time, using the position captured
        // when the row was bound.
        vh.itemView.setOnClickListener(v -> onClickListener.onCardClick(itemList.get(position)));

        int backgroundColor;

        // Horizontal cards are never recolored here, so they keep whatever background their layout
        // defines.
        if (listStriped) {

            // Even positions get colorSurface and odd ones colorSurfaceVariant. Positions 0, 1 and
            // 2 become surface, variant and surface. Both colors are resolved through context on
            // every bind.
            backgroundColor = position % 2 == 0 ? context.getColor(R.color.colorSurface) :
                    context.getColor(R.color.colorSurfaceVariant);

            ((CardView) vh.itemView).setCardBackgroundColor(backgroundColor);

        }
    }
}
