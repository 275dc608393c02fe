package com.vellabex.vellabex.base;

/**
 * Base contract for presenters. Call onViewDetach so that results stop reaching a detached view.
 */
public interface JuanPresenter {
    /**
     * Checks if the device is connected to the Internet
     *
     * @return true if the device is connected, false otherwise
     */
    boolean isConnected();

    /**
     * Performs necessary cleanup when the view is about to be detached
     */
    void onViewDetach();
}
