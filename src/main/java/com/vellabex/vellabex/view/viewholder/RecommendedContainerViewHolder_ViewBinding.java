/*
 * Connects a RecommendedContainerViewHolder to its row view. The constructor looks up the pager,
 * title and indicator by id into the holder's public fields and routes clicks on the two tap areas
 * to onTapClick; unbind reverses all of it. The stored holder reference acts as the bound flag, so
 * unbind may run only once.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.view.custom.InfiniteViewPager;
import com.vellabex.vellabex.view.custom.ViewPagerIndicator;

public class RecommendedContainerViewHolder_ViewBinding implements Unbinder {
    private RecommendedContainerViewHolder target;

    /**
     * These fields keep the two tap views so that unbind can detach their click listeners.
     */
    private View view7f0a02d0;
    private View view7f0a02d1;

    @UiThread
    public RecommendedContainerViewHolder_ViewBinding(final RecommendedContainerViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the field when the id is absent
        // from the layout, and castView throws when the found view has the wrong type.
        view = Utils.findRequiredView(source, R.id.infinityviewpager_card_recommended, "field 'infinityViewPager'");
        target.infinityViewPager = Utils.castView(view, R.id.infinityviewpager_card_recommended, "field 'infinityViewPager'", InfiniteViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_card_recommended_title, "field 'tvTitle'");
        target.tvTitle = Utils.castView(view, R.id.tv_card_recommended_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.viewpagerindicator_card_recommended, "field 'vpIndicator'");
        target.vpIndicator = Utils.castView(view, R.id.viewpagerindicator_card_recommended, "field 'vpIndicator'", ViewPagerIndicator.class);
        view = Utils.findRequiredView(source, R.id.view_card_recommended_tap_left, "method 'onTapClick'");
        view7f0a02d0 = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding the tapped
        // view to onTapClick, which tells left from right by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTapClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_card_recommended_tap_right, "method 'onTapClick'");
        view7f0a02d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTapClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendedContainerViewHolder target = this.target;
        // Clearing target first marks this binding as used, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infinityViewPager = null;
        target.tvTitle = null;
        target.vpIndicator = null;

        // Detaching the listeners drops the anonymous classes that hold a reference to the holder.
        view7f0a02d0.setOnClickListener(null);
        view7f0a02d0 = null;
        view7f0a02d1.setOnClickListener(null);
        view7f0a02d1 = null;
    }
}
