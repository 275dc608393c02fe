/*
 * Declares fetching the home content, reported through HomeReceiver as a HomeWrapper on success or
 * an error message.
 */
package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.pojo.HomeWrapper;

public interface HomeInteractor extends JuanInteractor {
    interface HomeReceiver {
        void onResponse(HomeWrapper response);
        void onFailure(String errorMessage);
    }

    void getHome(HomeReceiver receiver);
}
