/*
 * Holds a list of keywords and, on show, rebuilds its children as one TextView per keyword placed
 * by left and top margins at random spots. The offsets are drawn so each text fits inside the view
 * when the view is larger than the text.
 */
package com.cyvirel.antivirus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvirel.antivirus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <p>随机位置显示关键字的 view</p>
 */
public class RandomTextView extends FrameLayout {

    private List<String> mKeyWords = new ArrayList<>();
    private Random mRandom = new Random();

    public RandomTextView(Context context) {
        this(context, null);
    }

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addKeyWord(String keyWord) {
        mKeyWords.add(keyWord);
    }

    /**
     * 每个关键字摆在 view 内的随机位置
     */
    public void show() {
        // Only earlier TextViews are removed; the keyword list keeps growing, so each call shows
        // every keyword added so far.
        removeAllViews();
        for (String keyWord : mKeyWords) {
            TextView textView = new TextView(getContext());
            textView.setText(keyWord);
            textView.setTextColor(getResources().getColor(R.color.colorRed));
            // Measured before layout so its natural size can bound the random offset.
            textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Example: a 500 px wide view and a 120 px text give a margin from 0 to 379. Math.max
            // keeps the bound at least 1 when the view is narrower than the text or not laid out
            // yet, which gives margin 0.
            params.leftMargin = mRandom.nextInt(Math.max(1, getWidth() - textView.getMeasuredWidth()));
            params.topMargin = mRandom.nextInt(Math.max(1, getHeight() - textView.getMeasuredHeight()));
            addView(textView, params);
        }
    }
}
