/*
 * Follow screen contract: redraw a numbered tab's table or one row in it, open a bottom sheet for
 * an entity, or start a showcase.
 */
package com.vellabex.vellabex.view.mvpview;

import android.view.View;

import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.base.JuanView;

public interface FollowView extends JuanView {
    void launchBottomSheetDialog(JuanEntity entity, int position);
    void updateTableInTab(int tabNumber);
    void updateRowInTab(int tabNumber, int position);
    void startShowcase(View targetView);
}
