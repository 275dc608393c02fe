/*
 * Sets up the app's stored tokens at start: tokens kept in an older preference file are copied
 * into UserPreferences, a new access token is requested when none is stored, and otherwise the
 * stored token is checked by asking for the user's details. An invalid token is replaced by
 * requesting a device token when one is stored, or an access token otherwise. Every token request,
 * successful or not, ends in onTokenValidated, which repeats the move if still needed. When a
 * device token exists and the FCM refresh flag is not set, it then deletes the Firebase instance
 * id.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.wikibol.Token;
import com.vellabex.vellabex.data.pojo.AuthWrapper;
import com.vellabex.vellabex.data.prefs.UserPreferences;
import com.vellabex.vellabex.interactor.AuthInteractor;
import com.vellabex.vellabex.interactor.TokenInteractor;
import com.vellabex.vellabex.interactor.impl.AuthInteractorImpl;
import com.vellabex.vellabex.interactor.impl.TokenInteractorImpl;
import com.vellabex.vellabex.presenter.HomePresenter;
import com.vellabex.vellabex.util.SharedPreferencesUtil;

import java.io.IOException;

public class HomePresenterImpl extends JuanPresenterImpl implements HomePresenter {

    public static final String TAG = "HomePresenter";

    private AuthInteractor authInteractor;
    private TokenInteractor tokenInteractor;

    private UserPreferences userPreferences;

    /**
     * A response counts as a valid token only when both the wrapper and its principal are
     * non-null. A failed call is only logged, so onTokenValidated is not reached on that path.
     */
    private AuthInteractor.AuthReceiver authReceiver = new AuthInteractor.AuthReceiver() {
        @Override
        public void onFailure(String message) {
            Log.e(TAG, "AuthInteractor.onFailure: " + message);
        }

        @Override
        public void onResponse(AuthWrapper wrapper) {
            if (wrapper != null && wrapper.getPrincipal() != null) {
                Log.i(TAG, "AuthReceiver.onResponse: token is valid");
                onTokenValidated();
            } else {
                Log.w(TAG, "AuthReceiver.onResponse: token is invalid");
                // A stored device token decides which kind of token is requested again; both
                // requests report to tokenReceiver.
                if (userPreferences.getDeviceToken() != null) {
                    generateDeviceToken();
                } else {
                    generateAccessToken();
                }
            }
        }
    };

    /**
     * The token received is only checked for logging; storing it is left to TokenInteractorImpl.
     * Failure and success both continue to onTokenValidated.
     */
    private TokenInteractor.TokenReceiver tokenReceiver = new TokenInteractor.TokenReceiver() {
        @Override
        public void onFailure(String message) {
            Log.e(TAG, "TokenReceiver.onFailure: " + message);
            onTokenValidated();
        }

        @Override
        public void onSuccess(Token data) {
            if (data != null && data.getAccessToken() != null) {
                Log.i(TAG, "TokenReceiver.onSuccess: success");
            } else {
                Log.e(TAG, "TokenReceiver.onSuccess: error");
            }

            onTokenValidated();
        }
    };

    public HomePresenterImpl(Context context) {
        super(context);

        authInteractor = new AuthInteractorImpl(context);
        userPreferences = new UserPreferences(context);
        tokenInteractor = new TokenInteractorImpl(context);
    }

    /*** component methods ********************************************************/

    public UserPreferences getUserPreferences() {
        return userPreferences;
    }

    /*** view lifecycle ***********************************************************/

    public void onViewDetach() { }

    /*** abstract component methods ***********************************************/

    @Override
    public void onStartApp() {
        // Tokens kept in the old preference file are moved first, so they count as stored.
        if (!userPreferences.isTokenMoved()) {
            moveTokens();
        }
        if (userPreferences.getAccessToken() == null && userPreferences.getDeviceToken() == null) {
            generateAccessToken();
        } else {
            validateToken();
        }
    }

    /*** private methods **********************************************************/

    private void deleteInstanceId() {
        // FirebaseInstanceId.deleteInstanceId is a blocking call, so it runs on a new thread; an
        // IOException is only printed.
        new Thread(() -> {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
                Log.i(TAG, "deleteInstanceId called");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Copies each token found under the old preference file's keys into UserPreferences and
     * removes that key, so a token is moved once. The moved flag is set only when at least one
     * token was found; with neither present it stays false and the move is tried again at the next
     * start and after validation.
     */
    private void moveTokens() {
        SharedPreferencesUtil tokenPrefs = new SharedPreferencesUtil(context, context.getString(R.string.preference_token));
        String accessToken = tokenPrefs.get(context.getString(R.string.key_access_token));
        String deviceToken = tokenPrefs.get(context.getString(R.string.key_device_token));

        if (accessToken != null) {
            userPreferences.setAccessToken(accessToken);
            userPreferences.setTokenMoved(true);
            tokenPrefs.remove(context.getString(R.string.key_access_token));
            Log.v(TAG, "moveTokens: accessToken moved");
        }

        if (deviceToken != null) {
            userPreferences.setDeviceToken(deviceToken);
            userPreferences.setTokenMoved(true);
            tokenPrefs.remove(context.getString(R.string.key_device_token));
            Log.v(TAG, "moveTokens: deviceToken moved");
        }
    }

    private void generateAccessToken() {
        tokenInteractor.getAccessToken(tokenReceiver);
    }

    private void generateDeviceToken() {
        tokenInteractor.getDeviceToken(tokenReceiver);
    }

    private void validateToken() {
        authInteractor.getUserDetailsByToken(authReceiver);
    }

    /**
     * Repeats the move because onStartApp's earlier attempt leaves the flag false when the old
     * file held no token.
     */
    private void onTokenValidated() {
        Log.i(TAG, "onTokenValidated");
        if (!userPreferences.isTokenMoved()) {
            moveTokens();
        }

        // Requires both a stored device token and a false FCM refresh flag; this class never sets
        // that flag itself.
        if (userPreferences.getDeviceToken() != null && !userPreferences.isTokenFcmRefreshed()) {
            deleteInstanceId();
        }
    }
}
