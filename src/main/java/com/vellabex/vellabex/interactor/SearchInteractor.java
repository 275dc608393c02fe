package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.response.wrapper.TagSearchWrapper;

/**
 * Tag search, with results through SearchReceiver.
 */
public interface SearchInteractor extends JuanInteractor {

    interface SearchReceiver {
        void onResponse(TagSearchWrapper response);
        void onFailure(String errorMessage);
    }

    /**
     * The caller supplies the bearer value itself.
     */
    void searchInCores(String bearer, SearchReceiver receiver);

}
