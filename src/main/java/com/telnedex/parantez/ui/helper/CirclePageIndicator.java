/*
 * Draws one circle per adapter page and fills the circle of the current page. After setViewPager
 * it listens to the pager for page events and to its adapter for data changes; both paths update
 * currentPage, keep it within the page count and redraw. onMeasure sizes the view from the count,
 * and onDraw centres the row in the space it gets. Without a pager or adapter the count is zero
 * and nothing is drawn.
 */
package com.telnedex.parantez.ui.helper;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles under a ViewPager, one a page, the current page's circle filled. Page events
 * of the pager are forwarded to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both sizes are in pixels, converted from dp at construction: at density 2 the radius is 8px
     * and the gap between circles is 12px.
     */
    private final float radius;
    private final float gap;

    private ViewPager viewPager;
    /**
     * The adapter the observer was registered on, kept so it can be unregistered even if the pager
     * has since been given another adapter.
     */
    private PagerAdapter observedAdapter;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Index of the filled circle; notifyDataSetChanged keeps it below the page count.
     */
    private int currentPage;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // An adapter change can change the page count, so the indicator remeasures and
            // redraws.
            notifyDataSetChanged();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 6 * density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(0x66FFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(0xFFDDDDDD);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Returning early keeps the same pager from getting this view as a listener twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        viewPager = view;
        // view must not be null: a null fails here with NullPointerException, after the old pager
        // has already been released.
        viewPager.addOnPageChangeListener(this);
        // Only the adapter set at this moment is observed, so give the pager its adapter before
        // calling this.
        observedAdapter = viewPager.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(dataSetObserver);
        }
        currentPage = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after setViewPager, so the pager itself moves to the initial position, not just the
        // indicator.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        // Also set directly, so the filled circle moves even with no pager attached; the size is
        // unchanged, so only a redraw is needed.
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        int count = getCount();
        // Clamps when pages were removed: on page 4 with 3 pages left it moves to 2, and with no
        // pages it becomes 0.
        if (currentPage >= count) {
            currentPage = Math.max(0, count - 1);
        }
        // requestLayout is needed because the width depends on the count; invalidate redraws the
        // filled circle.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updated before forwarding, so the outside listener finds the indicator already on the
        // new page.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // The width is the row, plus padding, plus one stroke width on each side. At density 2
        // with 3 pages and no padding it is 3*16 + 2*12 + 2*2 = 76px, and the height is 16 + 4 =
        // 20px. resolveSize then applies the parent's limits.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * 2 * radius + Math.max(0, count - 1) * gap + 2 * strokePaint.getStrokeWidth());
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius
                + 2 * strokePaint.getStrokeWidth());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // The same row width without the stroke margin, centred in the padded area, so a wider
        // view keeps the row in the middle.
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        float left = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Centres are one diameter plus the gap apart: with radius 8 and gap 12 they sit 8, 36
            // and 64 px from left.
            float cx = left + radius + i * (2 * radius + gap);
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
            // The outline is drawn over every circle, filled or not, so each page's circle keeps a
            // visible edge.
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }
}
