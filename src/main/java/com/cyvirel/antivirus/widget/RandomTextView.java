package com.cyvirel.antivirus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * <p>随机位置显示关键字的 view</p>
 */
public class RandomTextView extends FrameLayout {
    // TODO stage 2

    public RandomTextView(Context context) {
        this(context, null);
    }

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addKeyWord(String keyWord) {
    }

    public void show() {
    }
}
