package com.cyvirel.antivirus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>内存清理进度 view</p>
 */
public class MemoryCleanView extends View {
    // TODO stage 2

    public MemoryCleanView(Context context) {
        this(context, null);
    }

    public MemoryCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
