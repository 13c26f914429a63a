/*
 * Turns touches on a square 3x3 grid into an ordered list of cells and draws it. ACTION_DOWN
 * clears and starts a pattern, each MOVE sample adds any cell whose hit circle it enters, and UP
 * hands a copy to the OnPatternListener. mPattern and mChosen are shared state kept in step by
 * addCell, and onDraw paints from them in the current DisplayMode. A caller shows a result with
 * setDisplayMode and resets with clearPattern, which is ignored while a finger is down.
 */
package com.cyvirel.antivirus.widget.LockPattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.cyvirel.antivirus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>3x3 手势图案 view：手指划过的点依次连成图案，抬起时交给 OnPatternListener</p>
 */
public class LockPatternView extends View {
    /**
     * 点的命中半径，占一格边长的比例
     */
    private static final float HIT_FACTOR = 0.35f;

    /**
     * Cells in the order chosen; mChosen mirrors it, so a cell appears at most once.
     */
    private final List<Cell> mPattern = new ArrayList<>();
    /**
     * Indexed [row][column].
     */
    private final boolean[][] mChosen = new boolean[3][3];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener mOnPatternListener;
    /**
     * Colours chosen cells and lines; clearPattern sets it back to Correct.
     */
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private boolean mInputEnabled = true;
    private boolean mTactileFeedbackEnabled;
    /**
     * True between DOWN and UP or CANCEL; it blocks clearPattern and turns on the trailing line in
     * onDraw.
     */
    private boolean mPatternInProgress;
    /**
     * Last touch point, the loose end of the trailing line.
     */
    private float mInProgressX, mInProgressY;
    private final int mCorrectColor, mWrongColor, mIdleColor;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mCorrectColor = getResources().getColor(R.color.colorPrimary);
        mWrongColor = getResources().getColor(R.color.colorRed);
        mIdleColor = getResources().getColor(R.color.colorTextLight);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mOnPatternListener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        mTactileFeedbackEnabled = enabled;
    }

    /**
     * 清空图案。手指正在画时不清，免得延时清除把新画的图案抹掉
     */
    public void clearPattern() {
        if (mPatternInProgress) {
            return;
        }
        mPattern.clear();
        mChosen[0] = new boolean[3];
        mChosen[1] = new boolean[3];
        mChosen[2] = new boolean[3];
        mDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    public void setDisplayMode(DisplayMode mode) {
        mDisplayMode = mode;
        invalidate();
    }

    public void enableInput() {
        mInputEnabled = true;
    }

    public void disableInput() {
        mInputEnabled = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cell size is width / 3 by height / 3, so taking the smaller side keeps the cells square.
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for DOWN means the rest of that gesture is not delivered to this view.
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Must run before the flag is set, because clearPattern returns early while a
                // pattern is in progress.
                clearPattern();
                mPatternInProgress = true;
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // A MOVE can batch several samples; feeding each one in keeps a fast swipe from
                // passing over a cell unseen.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // Cleared before invalidate so the redraw drops the trailing line.
                mPatternInProgress = false;
                invalidate();
                // A touch that never entered a hit circle leaves the pattern empty and is not
                // reported.
                if (!mPattern.isEmpty() && mOnPatternListener != null) {
                    // Passed a copy, so the listener's list survives a later clearPattern.
                    mOnPatternListener.onPatternDetected(new ArrayList<>(mPattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cleared first, otherwise clearPattern would return without resetting.
                mPatternInProgress = false;
                clearPattern();
                return true;
        }
        return false;
    }

    private void addCellAt(float x, float y) {
        mInProgressX = x;
        mInProgressY = y;
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        // Example: a 300 px view gives 100 px cells; x = 120 falls in column 1 and is 30 px from
        // its centre at 150, inside the 35 px hit radius, while x = 190 is 40 px away and misses.
        // Points at or past the right or bottom edge give index 3 and fail the range check.
        int row = (int) (y / cellHeight), column = (int) (x / cellWidth);
        if (row >= 0 && row < 3 && column >= 0 && column < 3 && !mChosen[row][column]
                && Math.abs(x - (column + 0.5f) * cellWidth) < cellWidth * HIT_FACTOR
                && Math.abs(y - (row + 0.5f) * cellHeight) < cellHeight * HIT_FACTOR) {
            // 跳过中间未选的点时（同一行、列或对角线相隔一格），把它先加进图案
            if (!mPattern.isEmpty()) {
                Cell last = mPattern.get(mPattern.size() - 1);
                // Both sums are even only when the two cells are two apart, or level, in each
                // direction, e.g. (0,0) to (2,2) gives (1,1) and (0,0) to (0,2) gives (0,1);
                // neighbours give an odd sum and add nothing.
                int midRow = last.row + row, midColumn = last.column + column;
                if (midRow % 2 == 0 && midColumn % 2 == 0 && !mChosen[midRow / 2][midColumn / 2]) {
                    addCell(Cell.of(midRow / 2, midColumn / 2));
                }
            }
            addCell(Cell.of(row, column));
            // Vibrates once per hit, even when a middle cell was added as well.
            if (mTactileFeedbackEnabled) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        }
        // Redraws on every sample, hit or not, so the trailing line follows the finger.
        invalidate();
    }

    private void addCell(Cell cell) {
        mChosen[cell.row][cell.column] = true;
        mPattern.add(cell);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        // Chosen dots are drawn at the full hit radius and idle dots at a third of it.
        float radius = Math.min(cellWidth, cellHeight) * HIT_FACTOR;
        int color = mDisplayMode == DisplayMode.Wrong ? mWrongColor : mCorrectColor;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                mPaint.setColor(mChosen[i][j] ? color : mIdleColor);
                canvas.drawCircle((j + 0.5f) * cellWidth, (i + 0.5f) * cellHeight, mChosen[i][j] ? radius : radius / 3, mPaint);
            }
        }
        mPaint.setColor(color);
        // Lines are a quarter of the radius wide.
        mPaint.setStrokeWidth(radius / 4);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell from = mPattern.get(i - 1), to = mPattern.get(i);
            canvas.drawLine((from.column + 0.5f) * cellWidth, (from.row + 0.5f) * cellHeight,
                    (to.column + 0.5f) * cellWidth, (to.row + 0.5f) * cellHeight, mPaint);
        }
        // The segment from the last cell to the finger is drawn only while a pattern is in
        // progress.
        if (mPatternInProgress && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine((last.column + 0.5f) * cellWidth, (last.row + 0.5f) * cellHeight, mInProgressX, mInProgressY, mPaint);
        }
    }

    /**
     * 图案中的一个点；每个位置只有一个实例，所以两个图案可用 equals 比较
     */
    public static class Cell {
        /**
         * The nine instances are built once, so of() returns the same object for a position and
         * the default identity equals is enough to compare patterns.
         */
        private static final Cell[][] sCells = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    sCells[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // Rows or columns outside 0 to 2 throw ArrayIndexOutOfBoundsException.
            return sCells[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * 图案的显示方式
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    /**
     * 图案输入完成时回调
     */
    public interface OnPatternListener {
        /**
         * Given a copy of the pattern, never an empty one.
         */
        void onPatternDetected(List<Cell> pattern);
    }
}
