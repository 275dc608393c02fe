package com.vellabex.vellabex.view.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps a PagerAdapter so an InfiniteViewPager can swipe endlessly: it reports a very large page
 * count and maps every virtual position onto a real one modulo the wrapped adapter's count, e.g.
 * with 5 real pages, virtual position 502 is real page 2.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    private PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Virtual count: effectively endless while there is at least one real page, 0 otherwise.
     */
    @Override
    public int getCount() {
        // With no real pages the count must be 0, since toRealPosition would otherwise divide by
        // zero.
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    /**
     * The page count of the wrapped adapter.
     */
    public int getRealCount() {
        return adapter.getCount();
    }

    private int toRealPosition(int position) {
        // ViewPager asks only for positions in 0..getCount()-1, so the result lies in
        // 0..realCount-1. An empty wrapped adapter makes this throw ArithmeticException.
        return position % getRealCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return adapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        adapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        adapter.setPrimaryItem(container, toRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Page objects come straight from the wrapped adapter, so matching them needs no position
        // mapping.
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(toRealPosition(position));
    }

    @Override
    public float getPageWidth(int position) {
        return adapter.getPageWidth(toRealPosition(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return adapter.getItemPosition(object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        // Saved state is the wrapped adapter's own; the virtual position is not part of it.
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }
}
