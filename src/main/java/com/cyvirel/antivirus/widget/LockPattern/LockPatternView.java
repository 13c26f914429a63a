package com.cyvirel.antivirus.widget.LockPattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * <p>3x3 手势图案 view</p>
 */
public class LockPatternView extends View {
    // TODO stage 2

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
    }

    public void clearPattern() {
    }

    public void setDisplayMode(DisplayMode mode) {
    }

    public void enableInput() {
    }

    public void disableInput() {
    }

    /**
     * 图案中的一个点；每个位置只有一个实例，所以两个图案可用 equals 比较
     */
    public static class Cell {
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
        Correct, Animate, Wrong
    }

    /**
     * 图案输入完成时回调
     */
    public interface OnPatternListener {
        void onPatternDetected(List<Cell> pattern);
    }
}
