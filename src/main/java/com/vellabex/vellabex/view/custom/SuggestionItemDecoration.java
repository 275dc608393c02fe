/*
 * Adds horizontal gaps around RecyclerView items: one margin_suggestion unit between items and two
 * at the outer edges. The count is kept here, so updateItemCount must follow list size changes or
 * the last item gets the wrong gaps.
 */
package com.vellabex.vellabex.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;

public class SuggestionItemDecoration extends RecyclerView.ItemDecoration{

    private int space;
    private int itemCount;


    public SuggestionItemDecoration(Context context, int itemCount) {
        this.itemCount = itemCount;
        space = context.getResources().getDimensionPixelSize(R.dimen.margin_suggestion);
    }

    public void updateItemCount(int itemCount) {
        this.itemCount = itemCount;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // The first item gets a double left gap; a single item, also the last, gets the double
        // right gap too.
        if(position == 0){
            outRect.left = 2 * space;
            if(itemCount == 1) outRect.right = 2 * space;
        } else if(position == itemCount - 1){
            outRect.left = space;
            outRect.right = 2 * space;
        }
        else {
            // Middle items set only a left gap, so each gap between neighbours is one unit.
            outRect.left = space;

        }
    }
}
