/*
 * Collapsed scorer display that adds access to its Android View on top of ScorerView.
 */
package com.vellabex.vellabex.view.mvpview;

import android.view.View;

public interface ScorerCollapsedView extends ScorerView {
    View getView();
}
