/*
 * Declares fetching the user's details for the current auth token, reported through AuthReceiver
 * as an AuthWrapper or an error message.
 */
package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.pojo.AuthWrapper;

public interface AuthInteractor extends JuanInteractor {
    interface AuthReceiver {
        void onResponse(AuthWrapper response);
        void onFailure(String errorMessage);
    }

    /**
     * Get user details by auth token
     */
    void getUserDetailsByToken(AuthReceiver receiver);
}
