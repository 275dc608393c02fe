/*
 * Base RecyclerView adapter over a list of RecyclerItem, where each item's view type picks its
 * holder. The empty-list type gets a message card, and every other type falls back to a striped
 * default card unless a subclass overrides the create and bind hooks. It also implements both
 * halves of JuanAdapterV2, so list edits and change notices are separate calls. addItem, addItems
 * and removeAllItems only change the list, and refreshItems or updateItem must follow before the
 * RecyclerView shows the change.
 */
package com.vellabex.vellabex.base;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.view.viewholder.DefaultViewHolder;
import com.vellabex.vellabex.view.viewholder.EmptyListViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class JuanAdapterImpl extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements JuanAdapterV2.AdapterModel, JuanAdapterV2.AdapterView {
    public static final String TAG = "JuanAdapterImpl";
    protected Context context;
    protected List<JuanAdapter.RecyclerItem> itemList;
    protected int colorSurface;
    protected int colorSurfaceVariant;

    public JuanAdapterImpl(Context context) {
        this.context = context;
        this.itemList = new ArrayList<>();
        // Both surface colors are resolved once here, and getStripedColorRes switches between them
        // by position.
        this.colorSurface = context.getResources().getColor(R.color.colorSurface, null);
        this.colorSurfaceVariant = context.getResources().getColor(R.color.colorSurfaceVariant, null);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is a resource id compared with view_type_empty. Any other id, including a
        // subclass type that has no override here, logs a warning and gets the default card.
        if (viewType == R.id.view_type_empty) {
            return onCreateEmptyListViewHolder(viewGroup);
        }
        Log.w(TAG, "onCreateViewHolder: creating default viewholder, viewType:" + viewType);
        return onCreateUnknownViewHolder(viewGroup);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This check matches onCreateViewHolder, so the holder bound here is the class created
        // there, which the casts in the bind hooks depend on.
        if (getItemViewType(position) == R.id.view_type_empty) {
            onBindEmptyListViewHolder(viewHolder, position);
        } else {
            Log.w(TAG, "onBindViewHolder: binding default viewholder, viewType:" + getItemViewType(position));
            onBindUnknownViewHolder(viewHolder, position);
        }
    }

    public int getItemCount() {
        return this.itemList.size();
    }

    public int getItemViewType(int position) {
        return this.itemList.get(position).getViewType();
    }

    protected int getStripedColorRes(int position) {
        // Even positions get colorSurface and odd ones colorSurfaceVariant, so position 3 gets the
        // variant.
        return position % 2 == 0 ? this.colorSurface : this.colorSurfaceVariant;
    }

    protected RecyclerView.ViewHolder onCreateEmptyListViewHolder(ViewGroup viewGroup) {
        return new EmptyListViewHolder(LayoutInflater.from(this.context).inflate(R.layout.cardview_emptylist_match_parent, viewGroup, false));
    }

    protected RecyclerView.ViewHolder onCreateUnknownViewHolder(ViewGroup viewGroup) {
        return new DefaultViewHolder(LayoutInflater.from(this.context).inflate(R.layout.cardview_default, viewGroup, false));
    }

    /**
     * The payload must be a String, as buildEmptyListMessageItem makes it, or the cast throws.
     */
    protected void onBindEmptyListViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((EmptyListViewHolder) viewHolder).bindData((String) this.itemList.get(position).getPayload());
    }

    /**
     * Casts the item view to CardView and tints it with the striped color for its position.
     */
    protected void onBindUnknownViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((CardView) viewHolder.itemView).setCardBackgroundColor(getStripedColorRes(position));
    }

    public boolean isValidIndex(int position) {
        return position > -1 && position < this.itemList.size();
    }

    public void addItem(JuanAdapter.RecyclerItem recyclerItem) {
        this.itemList.add(recyclerItem);
    }

    public void addItem(int position, JuanAdapter.RecyclerItem recyclerItem) {
        this.itemList.add(position, recyclerItem);
    }

    public void addItems(List<JuanAdapter.RecyclerItem> list) {
        this.itemList.addAll(list);
    }

    public int countItems() {
        return this.itemList.size();
    }

    /**
     * Out-of-range positions, negatives included, return null instead of throwing.
     */
    public JuanAdapter.RecyclerItem getItem(int position) {
        if (isValidIndex(position)) {
            return this.itemList.get(position);
        }
        return null;
    }

    public List<JuanAdapter.RecyclerItem> getAllItems() {
        // Returns the backing list itself, so edits made through it also skip any notification.
        return this.itemList;
    }

    public void removeAllItems() {
        // Clears the list in place, unlike JuanAdapter, which swaps in a new list. The view isn't
        // told until refreshItems runs.
        this.itemList.clear();
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    /**
     * Treats the last count items as newly appended. Example: size 10 and count = 4 marks positions
     * 6 to 9 inserted.
     */
    public void refreshItems(int count) {
        notifyItemRangeInserted(this.itemList.size() - count, count);
    }

    public void updateItem(int position, int payload) {
        // The int payload reaches RecyclerView as a partial-change payload for that position.
        notifyItemChanged(position, payload);
    }

    public void updateItemRange(int positionStart, int itemCount, int payload) {
        notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    /**
     * The item's view type is view_type_empty, so the base dispatch shows the message in the
     * empty-list card.
     */
    public static JuanAdapter.RecyclerItem buildEmptyListMessageItem(String message) {
        return new JuanAdapter.RecyclerItem() {
            @Override
            public String getPayload() {
                return message;
            }

            @Override
            public int getViewType() {
                return R.id.view_type_empty;
            }
        };
    }
}
