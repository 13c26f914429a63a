package com.cyvirel.antivirus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>清理进度 view：标题、副标题与垃圾动画</p>
 */
public class CleanProgressView extends View {
    // TODO stage 2

    public CleanProgressView(Context context) {
        this(context, null);
    }

    public CleanProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param mode -1 扫描，1 清理
     */
    public void startAnimation(int mode) {
    }

    public void stopAnimation() {
    }

    public void setTitle(String title) {
    }

    public void setSubTitle(String subTitle) {
    }

    public void addRubbish() {
    }

    public void reloadRubbishes() {
    }
}
