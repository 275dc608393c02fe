package com.vellabex.vellabex.view.mvpview;

import android.view.View;
import android.widget.Button;

import com.vellabex.vellabex.base.JuanView;

public interface HomeView extends JuanView {
    void startHomeShowcase();
    /**
     * Starts the discover showcase pointing at the follow button within the displayed row.
     */
    void startDiscoverShowcase(Button followButton, View rowView);
}
