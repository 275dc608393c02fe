/*
 * Abstract base presenter that holds a Context for subclasses and answers isConnected from the
 * system ConnectivityManager.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellabex.vellabex.base.JuanPresenter;

/**
 * Base presenter: keeps the context and answers the connectivity check shared by the presenters.
 */
public abstract class JuanPresenterImpl implements JuanPresenter {
    protected Context context;

    public JuanPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so that case is answered
        // false before isConnected is asked.
        return networkInfo != null && networkInfo.isConnected();
    }
}
