/*
 * Tag search view whose presenter only asks it to redraw its tag adapter.
 */
package com.vellabex.vellabex.view.mvpview;

import com.vellabex.vellabex.base.JuanView;

public interface TagSearchView extends JuanView {
    void updateTagAdapter();
}
