/*
 * Stores an access token the stub refuses, runs the presenter's start, and polls the preferences
 * until a different token is stored. Only after that is the home feed requested with a new
 * interactor, so the request goes out with the renewed token, and its recommended list must not be
 * empty.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.data.pojo.HomeWrapper;
import com.vellabex.vellabex.data.prefs.UserPreferences;
import com.vellabex.vellabex.interactor.impl.HomeInteractorImpl;
import com.vellabex.vellabex.interactor.impl.ParsingTest.Answer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The server path the start takes: the stored token is checked, a refused one is replaced by a
 * new access token, and the home feed then loads.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void refusedTokenIsRenewedThenHomeLoads() throws Exception {
        AppTestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences preferences = new UserPreferences(context);
        // Seeded before onStartApp, so the start path finds a stored token to check.
        preferences.setAccessToken("refused-token");

        new HomePresenterImpl(context).onStartApp();
        // Both conditions are needed: a cleared, null token would also differ from the refused
        // one.
        assertTrue(AppTestSupport.waitFor(() -> preferences.getAccessToken() != null
                && !preferences.getAccessToken().equals("refused-token"), 10000));

        Answer<Void> home = new Answer<>();
        new HomeInteractorImpl(context).getHome(home);
        HomeWrapper wrapper = home.get();
        assertFalse(wrapper.getHome().getContent().getTop().getMixedRecommendedList().isEmpty());
    }
}
