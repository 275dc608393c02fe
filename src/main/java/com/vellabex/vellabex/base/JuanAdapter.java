/*
 * Keeps a typed item list for a RecyclerView adapter and tells the view about appends, prepends
 * and clears. Subclasses supply the view holders and the binding.
 */
package com.vellabex.vellabex.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class JuanAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List<T> itemList;

    /**
     * The payload carries the data to bind, and the view type picks which holder shows it.
     */
    public interface RecyclerItem<P> {
        P getPayload();

        int getViewType();
    }

    public JuanAdapter(Context context) {
        this.context = context;
        this.itemList = new ArrayList<>();
    }

    public int getItemCount() {
        return this.itemList.size();
    }

    public void addItems(List<T> list) {
        int size = this.itemList.size();
        this.itemList.addAll(list);
        // The old size is read before addAll so the range starts at the first new position. With 5
        // items, adding 3 notifies positions 5 to 7.
        notifyItemRangeInserted(size, list.size());
    }

    public void addItemsOnTop(List<T> list) {
        this.itemList.addAll(0, list);
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        this.itemList = new ArrayList<>();
        notifyDataSetChanged();
    }
}
