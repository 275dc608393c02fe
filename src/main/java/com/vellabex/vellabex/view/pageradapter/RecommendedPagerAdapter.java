/*
 * Pages through a list of recommendations with one TabRecommendedFragment per entry, taking the
 * page count from the list size. It keeps no references to the fragments it creates, so callers
 * cannot look them up afterwards.
 */
package com.vellabex.vellabex.view.pageradapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vellabex.vellabex.data.pojo.Recommended;
import com.vellabex.vellabex.view.fragment.TabRecommendedFragment;

import java.util.List;

public class RecommendedPagerAdapter extends FragmentStatePagerAdapter {

    private List<Recommended> recommendedList;

    public RecommendedPagerAdapter(FragmentManager fragmentManager, List<Recommended> recommendedList) {
        super(fragmentManager);
        this.recommendedList = recommendedList;
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions return null instead of reaching List.get, which would throw.
        if (position < recommendedList.size()) {
            return TabRecommendedFragment.newInstance(recommendedList.get(position));
        }

        return null;
    }

    @Override
    public int getCount() {
        return recommendedList.size();
    }

}
