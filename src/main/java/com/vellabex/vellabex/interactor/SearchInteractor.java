/*
 * Declares one search call whose results arrive through SearchReceiver, as a TagSearchWrapper on
 * success or as an error message on failure.
 */
package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.response.wrapper.TagSearchWrapper;

public interface SearchInteractor extends JuanInteractor {

    interface SearchReceiver {
        void onResponse(TagSearchWrapper response);
        void onFailure(String errorMessage);
    }

    /**
     * Searches players, coaches and teams for the query text.
     */
    void searchInCores(String queryText, SearchReceiver receiver);

}
