/*
 * Declares fetching a device token and an access token, each reported through TokenReceiver as a
 * Token or an error message.
 */
package com.vellabex.vellabex.interactor;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.domain.wikibol.Token;

public interface TokenInteractor extends JuanInteractor {
    interface TokenReceiver {
        void onSuccess(Token token);
        void onFailure(String errorMessage);
    }

    void getDeviceToken(TokenReceiver receiver);
    void getAccessToken(TokenReceiver receiver);
}
