/*
 * Fetches the signed-in user's details from the auth server with the authorization header from the
 * base class, decodes the JSON body into an AuthWrapper with Jackson and passes it to the
 * receiver. A network error, a missing body or a decode error each go to the receiver's onFailure
 * with a message, and cancelAllCalls can stop the stored Call.
 */
package com.vellabex.vellabex.interactor.impl;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.data.api.AuthConnect;
import com.vellabex.vellabex.data.pojo.AuthWrapper;
import com.vellabex.vellabex.interactor.AuthInteractor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AuthInteractorImpl extends JuanInteractorImpl implements AuthInteractor {

    private static final String TAG = "AuthInteractor";

    /**
     * Holds only the latest request; an earlier one still running can no longer be cancelled
     * through this field.
     */
    private Call callForUserDetailByToken;

    public AuthInteractorImpl(Context context) {
        super(context);
    }

    @Override
    public String getRestName() {
        return "user";
    }

    @Override
    public void getUserDetailsByToken(AuthReceiver receiver) {
        callForUserDetailByToken = AuthConnect.getUserByToken(getAuthorizationHeader(),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException error) {
                        receiver.onFailure(error.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.v(TAG, response.toString());
                        if (response.body() == null) {
                            receiver.onFailure("body is null");
                            return;
                        }
                        // Plain mapper with no view and no empty-string handling, unlike the
                        // article decoders; by Jackson's default, properties AuthWrapper does not
                        // declare or ignore make readValue throw.
                        ObjectMapper objectMapper = new ObjectMapper();
                        AuthWrapper wrapper;
                        try {
                            wrapper = objectMapper.readValue(response.body().byteStream(), AuthWrapper.class);
                        } catch (Exception error) {
                            receiver.onFailure(error.getMessage());
                            return;
                        }
                        receiver.onResponse(wrapper);
                    }
                }
        );
    }

    @Override
    public void cancelAllCalls() {
        if (callForUserDetailByToken != null) {
            callForUserDetailByToken.cancel();
        }
    }
}
