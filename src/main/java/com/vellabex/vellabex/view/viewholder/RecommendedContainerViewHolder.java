/*
 * Shows a paged carousel of Recommended entries inside a list row, with a title that follows the
 * selected page and two tap areas that step backward or forward. bindRecommendedList wraps the
 * list in an infinite adapter, attaches the pager and its indicator, and keeps the list for later
 * calls. updateHeader and onTapClick both read that stored list, so they rely on a bind having run
 * first. The page-change listener calls updateHeader each time a page is selected.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.pojo.Recommended;
import com.vellabex.vellabex.view.adapter.InfinitePagerAdapter;
import com.vellabex.vellabex.view.custom.InfiniteViewPager;
import com.vellabex.vellabex.view.custom.ViewPagerIndicator;
import com.vellabex.vellabex.view.pageradapter.RecommendedPagerAdapter;

import java.util.List;

public class RecommendedContainerViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "RecommendedContainerVH";

    @BindView(R.id.infinityviewpager_card_recommended)
    public InfiniteViewPager infinityViewPager;
    @BindView(R.id.tv_card_recommended_title)
    public TextView tvTitle;
    @BindView(R.id.viewpagerindicator_card_recommended)
    public ViewPagerIndicator vpIndicator;

    /**
     * Set by bindRecommendedList; onTapClick uses its size to wrap around, and updateHeader reads
     * titles from it.
     */
    private List<Recommended> recommendedList;
    /**
     * Becomes true after the first bind and is not reset in this class; callers read it through
     * isViewPagerStarted.
     */
    private boolean viewPagerStarted;

    public RecommendedContainerViewHolder(@NonNull View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    public boolean isViewPagerStarted() {
        return viewPagerStarted;
    }

    /**
     * The page-change listener is removed before it is added, so rebinding keeps a single one.
     */
    public void bindRecommendedList(List<Recommended> recommendedList, FragmentManager fragmentManager) {
        this.recommendedList = recommendedList;

        RecommendedPagerAdapter pagerAdapter = new RecommendedPagerAdapter(fragmentManager, recommendedList);
        InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(pagerAdapter);

        infinityViewPager.setAdapter(infinitePagerAdapter);
        infinityViewPager.removeOnPageChangeListener(onPageChangeListener);
        infinityViewPager.addOnPageChangeListener(onPageChangeListener);

        // The indicator is sized by the real item count from the wrapped adapter rather than by
        // the infinite adapter's own count.
        vpIndicator.setViewPager(infinityViewPager, infinitePagerAdapter.getRealCount());

        // Sets the title for the page shown right after binding, without waiting for a selection
        // event.
        updateHeader();

        viewPagerStarted = true;
    }

    @OnClick({R.id.view_card_recommended_tap_left, R.id.view_card_recommended_tap_right})
    public void onTapClick(View view) {
        // Steps are computed on the real list index and wrap both ways. For example, with size 3,
        // a left tap at 0 goes to 2, and a right tap at 2 leaves nextItem at its default of 0.
        int currentItem = infinityViewPager.getRealCurrentItem();
        int nextItem = 0;

        if (view.getId() == R.id.view_card_recommended_tap_left) {
            nextItem = currentItem == 0 ? recommendedList.size() - 1 : currentItem - 1;
        } else if (view.getId() == R.id.view_card_recommended_tap_right) {
            if (currentItem != recommendedList.size() - 1) {
                nextItem = currentItem + 1;
            }
        }

        infinityViewPager.setRealCurrentItem(nextItem, true);
    }

    private void updateHeader() {
        tvTitle.setText(recommendedList.get(infinityViewPager.getCurrentItem()).getTitle());
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateHeader();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
