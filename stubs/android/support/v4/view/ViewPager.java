// Stand-in for the Android support library's ViewPager: lays its pages side by side and shows
// the current one in full; setCurrentItem switches pages, tells the listeners and applies the
// page transformer. Pages are not swiped.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private PagerAdapter mAdapter;
    private Object[] mItems = new Object[0];
    private int mCurItem;
    private PageTransformer mPageTransformer;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every page is instantiated at once here; the library creates pages only within the offscreen
     * limit around the current one.
     */
    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mItems = new Object[adapter == null ? 0 : adapter.getCount()];
        for (int i = 0; i < mItems.length; i++) {
            mItems[i] = adapter.instantiateItem(this, i);
        }
        mCurItem = 0;
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored, so the page changes at once, and onPageScrollStateChanged is never
     * called; the library can animate the change and reports its scroll states.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        item = Math.max(0, Math.min(item, mItems.length - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        requestLayout();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onPageScrolled(item, 0, 0);
                listener.onPageSelected(item);
            }
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /**
     * reverseDrawingOrder is ignored here; the library uses it to draw the pages in reverse order.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        mPageTransformer = transformer;
        requestLayout();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int pageWidth = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(pageWidth, pageHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            int offset = positionOf(page) - mCurItem;
            int left = getPaddingLeft() + offset * (r - l);
            page.layout(left, getPaddingTop(), left + page.getMeasuredWidth(), getPaddingTop() + page.getMeasuredHeight());
            if (mPageTransformer != null) {
                mPageTransformer.transformPage(page, offset);
            }
        }
    }

    private int positionOf(View page) {
        for (int i = 0; i < mItems.length; i++) {
            if (mAdapter.isViewFromObject(page, mItems[i])) {
                return i;
            }
        }
        return mCurItem;
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
