/*
 * Presenter contract tied to the view's resume and pause, with a date setter and a calendar load
 * that can clear the RecyclerView first.
 */
package com.vellabex.vellabex.presenter;

import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanPresenter;

public interface TickerPresenter extends JuanPresenter {

    void onResume();
    void onPause();
    void setDate(String date);
    void loadCalendar(boolean clearRecyclerView);
    void attachAdapter(JuanAdapterV2.AdapterModel model);
}
