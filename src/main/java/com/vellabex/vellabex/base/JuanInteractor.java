package com.vellabex.vellabex.base;

import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.pojo.EntityWrapper;

public interface JuanInteractor {
    /**
     * Callback for endpoints that return a single entity; exactly one method is expected per call.
     */
    interface EntityReceiver<T> {
        /**
         * Processes response received after calling an endpoint
         *
         * @param response Wrapper with the parsed response received after calling the API
         */
        void onResponse(EntityWrapper<T> response);

        /**
         * Processes error received after calling an endpoint
         *
         * @param errorMessage Error message representing the error received
         */
        void onFailure(String errorMessage);
    }

    /**
     * Callback for endpoints that return a list; it is the list counterpart of EntityReceiver.
     */
    interface EntityListReceiver<T> {
        /**
         * Processes response received after calling an endpoint
         *
         * @param response Wrapper with the parsed response received after calling the API
         */
        void onResponse(EntityListWrapper<T> response);

        /**
         * Processes error received after calling an endpoint
         *
         * @param errorMessage Error message representing the error received
         */
        void onFailure(String errorMessage);
    }

    /**
     * Returns the name of the API being called
     *
     * @return API name
     */
    public String getRestName();

    /**
     * Cancel the API calls being executed
     */
    public void cancelAllCalls();
}
