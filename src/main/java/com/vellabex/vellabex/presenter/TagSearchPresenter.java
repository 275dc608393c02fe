/*
 * Presenter contract that reacts to each change of the search query and binds its results through
 * an adapter that can be attached and detached.
 */
package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanPresenter;

public interface TagSearchPresenter extends JuanPresenter {

    void onQueryChange(String query);

    void attachAdapter(JuanAdapterV2.AdapterModel model);

    void detachAdapter();
}
