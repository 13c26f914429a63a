package com.cyvirel.antivirus.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <p>清理进度 view：标题、副标题与垃圾动画</p>
 * A ring with the title in its middle and the subtitle below it. Rubbish dots gather inside the
 * ring while scanning; cleaning sucks them into the centre while the ring empties.
 */
public class CleanProgressView extends View {
    /**
     * This cap bounds drawing cost. addRubbish calls beyond it are ignored.
     */
    private static final int MAX_RUBBISH = 24;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Random mRandom = new Random();
    /**
     * Each dot is {angle in degrees, distance from the centre as a fraction of the radius}.
     * Scan callbacks add dots from worker threads, so the list is only used under its own lock.
     */
    private final List<float[]> mRubbishes = new ArrayList<>();
    private String mTitle = "";
    private String mSubTitle = "";
    /**
     * Mode 0 is idle and draws a full ring, -1 is scanning, and 1 is cleaning.
     */
    private int mMode;
    private float mProgress;
    private ValueAnimator mAnimator;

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
        // The old animator is stopped first, so only one ever drives mProgress. Progress also
        // restarts from 0.
        stopAnimation();
        mMode = mode;
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.setInterpolator(new LinearInterpolator());
        if (mode == 1) {
            // as long as the callers' own 100% to 0% count
            mAnimator.setDuration(2500);
        } else {
            mAnimator.setDuration(1500);
            // Scanning loops until stopAnimation is called.
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                // Dots are removed at the end of a clean. Otherwise they would reappear at full
                // reach once the mode resets.
                if (mMode == 1 && mProgress == 1) {
                    synchronized (mRubbishes) {
                        mRubbishes.clear();
                    }
                }
                // This listener runs on the animator's own thread, so invalidate is used here. The
                // public setters use postInvalidate so worker threads can call them.
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Mode 0 makes onDraw show the full ring again.
        mMode = 0;
        mProgress = 0;
        postInvalidate();
    }

    public void setTitle(String title) {
        mTitle = title;
        postInvalidate();
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
        postInvalidate();
    }

    public void addRubbish() {
        synchronized (mRubbishes) {
            if (mRubbishes.size() < MAX_RUBBISH) {
                // Angle is 0 to 359 degrees and distance is 0.35 to 0.85 of the radius, so dots
                // sit inside the ring and off the exact centre. For example, nextFloat 0.5 gives
                // 0.6.
                mRubbishes.add(new float[]{mRandom.nextInt(360), 0.35f + mRandom.nextFloat() * 0.5f});
            }
        }
        postInvalidate();
    }

    /**
     * Fills the ring with a full set of dots for the clean animation to sweep away.
     */
    public void reloadRubbishes() {
        synchronized (mRubbishes) {
            mRubbishes.clear();
            while (mRubbishes.size() < MAX_RUBBISH) {
                mRubbishes.add(new float[]{mRandom.nextInt(360), 0.35f + mRandom.nextFloat() * 0.5f});
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops animator updates reaching a detached view.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = 6 * density;
        // The radius is pulled in by one stroke so the ring fits the view. For example, a 300x400
        // px view at density 2 gives stroke 12 and radius 150 - 12 = 138.
        float radius = Math.min(cx, cy) - stroke;
        // A view too small for the stroke draws nothing.
        if (radius <= 0) {
            return;
        }
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.argb(70, 255, 255, 255));
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        if (mMode == -1) {
            // a quarter arc running round the ring while scanning
            canvas.drawArc(mRect, 360 * mProgress - 90, 90, false, mPaint);
        } else if (mMode == 1) {
            // Cleaning empties the ring clockwise from the top. Progress 0.25 leaves 270 degrees.
            canvas.drawArc(mRect, -90, 360 * (1 - mProgress), false, mPaint);
        } else {
            canvas.drawCircle(cx, cy, radius, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(160, 255, 235, 59));
        // cleaning draws the dots ever nearer the centre; scanning turns them slowly
        float reach = mMode == 1 ? 1 - mProgress : 1;
        // Scanning turns the dots up to 30 degrees per cycle, then they jump back when the cycle
        // repeats.
        float turn = mMode == -1 ? 30 * mProgress : 0;
        synchronized (mRubbishes) {
            for (float[] rubbish : mRubbishes) {
                double angle = Math.toRadians(rubbish[0] + turn);
                float distance = radius * rubbish[1] * reach;
                canvas.drawCircle(cx + (float) (distance * Math.cos(angle)),
                        cy + (float) (distance * Math.sin(angle)), 4 * density, mPaint);
            }
        }

        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Text sizes follow the radius. At radius 138 the title is about 46 px, and the subtitle
        // about 19.7 px drawn 69 px below the centre.
        mPaint.setTextSize(radius / 3);
        canvas.drawText(mTitle, cx, cy + radius / 9, mPaint);
        mPaint.setTextSize(radius / 7);
        canvas.drawText(mSubTitle, cx, cy + radius / 2, mPaint);
    }
}
