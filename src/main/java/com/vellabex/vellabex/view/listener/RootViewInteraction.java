/*
 * Groups three nested contracts that a parent activity implements so its fragments can reach the
 * activity's presenter and, for the home and follow screens, its view as well.
 */
package com.vellabex.vellabex.view.listener;

import com.vellabex.vellabex.presenter.FollowPresenter;
import com.vellabex.vellabex.presenter.HomePresenter;
import com.vellabex.vellabex.presenter.MatchPresenter;
import com.vellabex.vellabex.view.mvpview.FollowView;
import com.vellabex.vellabex.view.mvpview.HomeView;

/**
 * Interface for communication between fragments and parenting activity.
 */

public interface RootViewInteraction {

    interface HomeActivityListener {
        HomePresenter getHomePresenter();
        HomeView getHomeView();
        /**
         * Also lets a fragment change the home activity's action bar title to the given text.
         */
        void changeActionBarTitle(String displayed);
    }

    interface FollowActivityListener {
        FollowPresenter getParentPresenter();
        FollowView getParentView();
    }

    /**
     * Unlike the follow contract, this one exposes only the presenter, not a parent view.
     */
    interface MatchActivityListener {
        MatchPresenter getParentPresenter();
    }
}
