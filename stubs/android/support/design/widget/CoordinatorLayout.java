// Stand-in for the Android design library's CoordinatorLayout: stacks its children from the top
// (the app bar, then the content, which may fill the rest); a child with a bottom layout_gravity
// lies over the bottom edge instead. An AppBarLayout child gets its AppBarLayout.Behavior.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class CoordinatorLayout extends ViewGroup {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp.mBehavior == null && child instanceof AppBarLayout) {
            lp.mBehavior = new AppBarLayout.Behavior();
        }
    }

    private static boolean isStacked(View child) {
        return (((LayoutParams) child.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.BOTTOM;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int used = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            boolean stacked = isStacked(child);
            // Each stacked child is measured with the height its predecessors used, so content
            // fits below the bar. In the library, children overlap at the top like a FrameLayout
            // unless a behavior places them.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, stacked ? used : 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (stacked) {
                used += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(used + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        Rect box = new Rect();
        Rect frame = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            boolean stacked = isStacked(child);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            box.set(getPaddingLeft() + lp.leftMargin, (stacked ? top : getPaddingTop()) + lp.topMargin,
                    r - l - getPaddingRight() - lp.rightMargin,
                    stacked ? top + lp.topMargin + child.getMeasuredHeight() : b - t - getPaddingBottom() - lp.bottomMargin);
            int gravity = lp.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : lp.gravity;
            Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), box, frame, getLayoutDirection());
            child.layout(frame.left, frame.top, frame.right, frame.bottom);
            if (stacked) {
                top = box.bottom + lp.bottomMargin;
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        int gravity = Gravity.NO_GRAVITY;
        Behavior mBehavior;

        LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_gravity});
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public Behavior getBehavior() {
            return mBehavior;
        }
    }

    public abstract static class Behavior<V extends View> {
    }
}
