package com.vellabex.vellabex.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.util.ViewUtil;
import com.vellabex.vellabex.view.adapter.InfinitePagerAdapter;

/**
 * Row of dots, one per real page of the bound ViewPager, with the current page's dot highlighted.
 * With an InfinitePagerAdapter the dots follow its real count, so position 502 of 5 pages lights
 * the third dot.
 */
public class ViewPagerIndicator extends View implements PageIndicator {

    private final Paint paintDefault = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int gap;

    private ViewPager viewPager;
    private int currentPage;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintDefault.setColor(context.getResources().getColor(R.color.screen_feed_indicator_default, null));
        paintSelected.setColor(context.getResources().getColor(R.color.screen_feed_indicator_selected, null));
        // Dot diameter 6dp with 6dp between dots, converted to pixels once here.
        radius = ViewUtil.dp2px(context, 3);
        gap = ViewUtil.dp2px(context, 6);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding first removes this listener from the old pager, so that pager stops moving
        // these dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // For an infinite pager this is a virtual position; onDraw reduces it to a dot.
        currentPage = viewPager.getCurrentItem();
        // The new adapter can change the dot count, so size and drawing are both redone.
        requestLayout();
        invalidate();
    }

    /**
     * Marks initialPosition (taken modulo the dot count) without moving the pager, which keeps its
     * own page: moving an infinite pager by a whole lap would rebuild the page it already shows.
     */
    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        currentPage = initialPosition;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    /**
     * Dots to draw: the wrapped adapter's count for an infinite pager, the plain count otherwise.
     */
    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter instanceof InfinitePagerAdapter
                ? ((InfinitePagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Width holds count dots and count-1 gaps. For example, 5 dots at xxhdpi (radius 9px, gap
        // 18px) need 90 + 72 = 162px plus padding.
        int width = getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap;
        int height = getPaddingTop() + getPaddingBottom() + 2 * radius;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // With no adapter or no pages nothing is drawn, and the modulo below would divide by zero.
        if (count == 0) {
            return;
        }
        // For example, currentPage 502 with 5 dots selects index 2.
        int selected = currentPage % count;
        // The dot row is centred in the view, whatever width the layout gives it.
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Each step is one diameter plus one gap, starting one radius in from the row's left
            // edge.
            float cx = left + radius + i * (2 * radius + gap);
            canvas.drawCircle(cx, cy, radius, i == selected ? paintSelected : paintDefault);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
