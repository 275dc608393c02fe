/*
 * Presenter contract driven by list item clicks at a position and an apply action, with the list
 * bound through a JuanAdapterV2.AdapterModel.
 */
package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanPresenter;

public interface AppIconPresenter extends JuanPresenter {

    void onItemClicked(int position);
    void onApplyClicked();
    void attachAdapter(JuanAdapterV2.AdapterModel model);
}
