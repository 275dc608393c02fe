/*
 * Lets a ViewPager page around endlessly by mapping logical indexes onto positions shifted by an
 * offset when the adapter is an InfinitePagerAdapter. The setters take logical indexes and add the
 * offset after reducing them modulo the adapter count. getCurrentItem reduces the raw position
 * modulo the real count, and the Real methods bypass the mapping. With any other adapter the
 * offset is 0.
 */
package com.vellabex.vellabex.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vellabex.vellabex.view.adapter.InfinitePagerAdapter;

public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(0);
    }

    public void setRealCurrentItem(int item, boolean smoothScroll){
        super.setCurrentItem(item, smoothScroll);
    }

    public int getRealCurrentItem(){
        return super.getCurrentItem();
    }


    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener){
        super.addOnPageChangeListener(listener);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }


    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if(getAdapter().getCount() == 0){
            super.setCurrentItem(item, smoothScroll);
            return;
        }
        // With a plain adapter of 5 pages the offset is 0, so item 7 becomes page 2.
        item = getOffsetAmount() + (item % getAdapter().getCount());
        super.setCurrentItem(item, smoothScroll);
    }

    public void goToNextItem(boolean smoothScroll) {
        int realCurrent = getCurrentItem();
        if(getAdapter().getCount() == 0){
            super.setCurrentItem(realCurrent, smoothScroll);
            return;
        }
        super.setCurrentItem(getOffsetAmount() + ((realCurrent + 1) % getAdapter().getCount()), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        if(getAdapter().getCount() == 0){
            return super.getCurrentItem();
        }
        int position = super.getCurrentItem();
        if(getAdapter() instanceof InfinitePagerAdapter){
            InfinitePagerAdapter infiniteAdapter = (InfinitePagerAdapter) getAdapter();
            // With a real count of 5, raw position 503 reads as logical item 3.
            return position % infiniteAdapter.getRealCount();
        } else {
            return super.getCurrentItem();
        }
    }

    private int getOffsetAmount() {
        if(getAdapter().getCount() == 0){
            return 0;
        }
        if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infiniteAdapter = (InfinitePagerAdapter) getAdapter();
            // The offset is a multiple of the real count, so the start position maps back to
            // logical 0: a real count of 5 gives 500, and 500 % 5 is 0.
            return infiniteAdapter.getRealCount() * 100;
        } else {
            return 0;
        }
    }

}
