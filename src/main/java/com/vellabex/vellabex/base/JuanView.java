package com.vellabex.vellabex.base;

/**
 * Base contract for views driven by a presenter.
 */
public interface JuanView {
    /**
     * Displays an error message
     *
     * @param message Message to be displayed
     */
    void showError(String message);

    /**
     * Displays informational or successful message
     *
     * @param message Message to be displayed
     */
    void showSuccess(String message);

    /**
     * Initializes all views
     */
    void setUpWidgets();
}
