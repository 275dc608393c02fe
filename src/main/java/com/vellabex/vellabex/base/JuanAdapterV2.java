/*
 * Splits an adapter contract into two halves. The model half edits and reads the item list, and
 * the view half tells the RecyclerView what changed. JuanAdapterImpl implements both.
 */
package com.vellabex.vellabex.base;

import java.util.List;

public interface JuanAdapterV2 {

    public interface AdapterModel {
        public void addItem(int position, JuanAdapter.RecyclerItem item);
        public void addItem(JuanAdapter.RecyclerItem item);
        public void addItems(List<JuanAdapter.RecyclerItem> items);
        public int countItems();
        public List<JuanAdapter.RecyclerItem> getAllItems();
        public JuanAdapter.RecyclerItem getItem(int position);
        public boolean isValidIndex(int position);
        public void removeAllItems();
    }

    public interface AdapterView {
        public void refreshItems();
        /**
         * count is the number of items just appended at the end of the list.
         */
        public void refreshItems(int count);
        public void updateItem(int position, int payload);
        public void updateItemRange(int positionStart, int itemCount, int payload);
    }
}
