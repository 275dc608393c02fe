package com.vellabex.vellabex.view.listener;

import android.view.View;
import android.widget.Button;

/**
 * Interface for communication between a screen that shows a showcase and the rows of its
 * RecyclerView.
 */
public interface ShowcaseListener {

    /**
     * Fired once a followed row is on screen, so a showcase can point at that view.
     */
    interface Followed {
        void onRowDisplayed(View v);
    }

    /**
     * Fired with the row's follow button as well, so the showcase can highlight it.
     */
    interface Discover {
        void onRowDisplayed(Button followButton, View v);
    }
}
