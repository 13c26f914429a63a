// Stand-in for the Android design library's AppBarLayout: a vertical LinearLayout that is either
// expanded or collapsed to the height of its Toolbar, which then stays in sight at its top. Each
// change of the offset (0 expanded, -getTotalScrollRange() collapsed) is told to the listeners.
// A vertical drag on the bar collapses or expands it unless its Behavior's DragCallback refuses.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {

    private final List<OnOffsetChangedListener> mListeners = new ArrayList<>();
    private boolean mExpanded = true;
    private int mTotalScrollRange;
    private int mOffset;
    private float mDownY;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setExpanded(boolean expanded) {
        setExpanded(expanded, true);
    }

    /**
     * animate is ignored and the change is immediate, whereas the library animates the bar when
     * animate is true.
     */
    public void setExpanded(boolean expanded, boolean animate) {
        mExpanded = expanded;
        requestLayout();
        dispatchOffset(expanded ? 0 : -getTotalScrollRange());
    }

    public int getTotalScrollRange() {
        return mTotalScrollRange;
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        mListeners.add(listener);
    }

    public void removeOnOffsetChangedListener(OnOffsetChangedListener listener) {
        mListeners.remove(listener);
    }

    private void dispatchOffset(int offset) {
        mOffset = offset;
        for (OnOffsetChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onOffsetChanged(this, offset);
        }
    }

    private static View findToolbar(View view) {
        if (view instanceof Toolbar) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View toolbar = findToolbar(((ViewGroup) view).getChildAt(i));
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View toolbar = findToolbar(this);
        // The library takes the range from the heights of children with scroll flags; here it is
        // the bar's height minus its toolbar's, whatever the flags.
        mTotalScrollRange = Math.max(0, getMeasuredHeight() - (toolbar == null ? 0 : toolbar.getMeasuredHeight()));
        if (!mExpanded) {
            // Collapsed, the bar itself measures only the toolbar's height; in the library it
            // keeps its height and is moved up by its behavior instead.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - mTotalScrollRange);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int offset = mExpanded ? 0 : -mTotalScrollRange;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(offset);
        }
        // Collapsed, the toolbar is moved to the visible top of the bar.
        View toolbar = findToolbar(this);
        if (toolbar != null) {
            int top = 0;
            for (View view = toolbar; view != this; view = (View) view.getParent()) {
                top += view.getTop();
            }
            toolbar.setTranslationY(mExpanded ? 0 : -top);
        }
        if (offset != mOffset) {
            dispatchOffset(offset);
        }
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

    private boolean drag(MotionEvent event) {
        float distance = event.getRawY() - mDownY;
        boolean dragged = Math.abs(distance) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragged && canDrag();
            case MotionEvent.ACTION_UP:
                if (dragged && canDrag()) {
                    setExpanded(distance > 0);
                }
                return false;
            default:
                return false;
        }
    }

    private boolean canDrag() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        Object behavior = lp instanceof CoordinatorLayout.LayoutParams ? ((CoordinatorLayout.LayoutParams) lp).getBehavior() : null;
        Behavior.DragCallback callback = behavior instanceof Behavior ? ((Behavior) behavior).mDragCallback : null;
        return callback == null || callback.canDrag(this);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public static class Behavior extends CoordinatorLayout.Behavior<AppBarLayout> {

        private DragCallback mDragCallback;

        public void setDragCallback(DragCallback callback) {
            mDragCallback = callback;
        }

        public abstract static class DragCallback {
            public abstract boolean canDrag(AppBarLayout appBarLayout);
        }
    }
}
