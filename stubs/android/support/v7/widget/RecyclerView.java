// Stand-in for the Android support library's RecyclerView: a list that keeps one child view per
// adapter position, in order, in a column (or a row for a horizontal LinearLayoutManager), and
// scrolls them by dragging. Every notify* call rebinds all rows on the main thread, creating or
// removing rows as the item count and view types require.
package android.support.v7.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private static final int NO_POSITION = -1;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mSyncRows = new Runnable() {
        @Override
        public void run() {
            mSyncPosted = false;
            syncRows();
        }
    };
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private Adapter mAdapter;
    private LayoutManager mLayoutManager;
    private boolean mSyncPosted;
    private int mScrollRange;
    private float mLastTouch;
    private boolean mDragging;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayoutManager = layout;
        requestLayout();
    }

    /** Rows change without animation, so the animator is not used. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            // An adapter reports to one RecyclerView only, so setting it on a second one stops
            // syncs of the first; the library lets several RecyclerViews observe one adapter.
            adapter.mRecyclerView = this;
        }
        removeAllViews();
        mHolders.clear();
        requestSync();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    void requestSync() {
        if (!mSyncPosted) {
            mSyncPosted = true;
            mMainHandler.post(mSyncRows);
        }
    }

    @SuppressWarnings("unchecked")
    private void syncRows() {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int viewType = mAdapter.getItemViewType(position);
            ViewHolder holder = position < mHolders.size() ? mHolders.get(position) : null;
            if (holder == null || holder.mItemViewType != viewType) {
                if (holder != null) {
                    removeViewAt(position);
                    mHolders.remove(position);
                }
                holder = mAdapter.onCreateViewHolder(this, viewType);
                holder.mItemViewType = viewType;
                mHolders.add(position, holder);
                addView(holder.itemView, position);
            }
            holder.mPosition = position;
            mAdapter.onBindViewHolder(holder, position);
        }
        while (mHolders.size() > count) {
            removeViewAt(count);
            mHolders.remove(count).mPosition = NO_POSITION;
        }
    }

    /**
     * A layout manager other than LinearLayoutManager, or none at all, gives a column here; the
     * library lays out no rows while no layout manager is set.
     */
    private boolean isVertical() {
        return !(mLayoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) mLayoutManager).mOrientation == LinearLayoutManager.VERTICAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = isVertical();
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int length = 0;
        int breadth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, vertical ? widthMeasureSpec : unbounded, 0,
                    vertical ? unbounded : heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            length += vertical ? height : width;
            breadth = Math.max(breadth, vertical ? width : height);
        }
        setMeasuredDimension(
                resolveSize((vertical ? breadth : length) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((vertical ? length : breadth) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int end = vertical ? getPaddingTop() : getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = (vertical ? getPaddingLeft() : end) + lp.leftMargin;
            int top = (vertical ? end : getPaddingTop()) + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            end = vertical ? child.getBottom() + lp.bottomMargin : child.getRight() + lp.rightMargin;
        }
        mScrollRange = Math.max(0, vertical ? end + getPaddingBottom() - (b - t) : end + getPaddingRight() - (r - l));
        scrollContent(0);
    }

    private void scrollContent(int delta) {
        boolean vertical = isVertical();
        int to = Math.max(0, Math.min(mScrollRange, (vertical ? getScrollY() : getScrollX()) + delta));
        scrollTo(vertical ? 0 : to, vertical ? to : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    /**
     * Drags scroll by the finger's movement only, with no fling afterwards, unlike the library.
     */
    private boolean drag(MotionEvent event) {
        float at = isVertical() ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastTouch = at;
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!mDragging && mScrollRange > 0
                    && Math.abs(at - mLastTouch) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (mDragging) {
                scrollContent(Math.round(mLastTouch - at));
                mLastTouch = at;
            }
        }
        return mDragging;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            rowsChanged();
        }

        /**
         * The position is ignored here and every row is rebound, where the library rebinds only
         * the changed item.
         */
        public final void notifyItemChanged(int position) {
            rowsChanged();
        }

        public final void notifyItemRemoved(int position) {
            rowsChanged();
        }

        public final void notifyItemInserted(int position) {
            rowsChanged();
        }

        private void rowsChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.requestSync();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Both positions come from the last sync, so after a notify call they stay old until the
         * posted sync runs; the library's getAdapterPosition already counts pending changes.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }
}
