/*
 * Draws a four-blade fan of half discs around the view center while four bitmaps travel from the
 * corners along curved paths into the center. startAnim starts two animations with the same
 * duration: a RotateAnimation that spins the whole view around its center, and a ValueAnimator
 * that moves progress from 0 to 1 and redraws on each update. onDraw rebuilds the blade rectangles
 * and the four paths from the measured size on every frame, samples each path at progress with
 * PathMeasure, and draws the icons there before the blades so the blades cover them near the
 * center. stopAnim clears the rotation and cancels the progress animator.
 */
package com.cyvirel.antivirus.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.cyvirel.antivirus.R;

import java.util.ArrayList;
import java.util.List;

public class CoolerView extends View {
    /**
     * Radius of each half-disc blade; also sets the wrap_content size in onMeasure.
     */
    private float mCleanerRadius;
    private int mCleanerColor;
    private Paint mCleanerPaint;
    private long mRotateDuration;
    private RotateAnimation mCleanAnim;
    /**
     * Set true when the rotation starts and false when it ends, through the animation listener.
     */
    private boolean mIsAnimRunning;


    /**
     * Indices 0 to 3 are drawn on the leftIn, topIn, rightIn and bottomIn paths in that order.
     */
    private List<BitmapDrawable> mDrawables = new ArrayList<>();
    /**
     * Each pair receives the x and y that getPosTan returns for the point at the current progress.
     */
    private float[] leftPos = new float[2];
    private float[] topPos = new float[2];
    private float[] rightPos = new float[2];
    private float[] bottomPos = new float[2];
    private ValueAnimator mPathProgressAnim;
    /**
     * Fraction of each path's length already travelled, 0 to 1.
     */
    private float progress;
    private Path leftIn;
    private Path topIn;
    private Path rightIn;
    private Path bottomIn;

    private RectF leftRect;
    private RectF topRect;
    private RectF rightRect;
    private RectF bottomRect;

    private PathMeasure leftMeasure;
    private PathMeasure topMeasure;
    private PathMeasure rightMeasure;
    private PathMeasure bottomMeasure;

    private Rect mLRect;
    private Rect mTRect;
    private Rect mRRect;
    private Rect mBRect;
    private Rect mLDstRect;
    private Rect mTDstRect;
    private Rect mRDstRect;
    private Rect mBDstRect;
    private Paint mBitPaint;

    public CoolerView(Context context) {
        this(context, null);
    }

    public CoolerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoolerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        float density = getResources().getDisplayMetrics().density;
        mCleanerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCleanerPaint.setStyle(Paint.Style.FILL);

        mBitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitPaint.setFilterBitmap(true);
        mBitPaint.setDither(true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CoolerView);
        // The default is 30 times density pixels, truncated by the int cast; density 2.625 gives
        // 78.75, stored as 78.
        mCleanerRadius = ta.getDimension(R.styleable.CoolerView_cleanerRadius, (int)
                (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 30 * density,
                        getResources().getDisplayMetrics())));
        mCleanerColor = ta.getColor(R.styleable.CoolerView_cleanerColor, Color.parseColor("#4169E1"));
        // Default is 400 ms, used both for one full turn and for one flight of the icons.
        mRotateDuration = ta.getInt(R.styleable.CoolerView_rotateDuration, 400);
        ta.recycle();
        mCleanerPaint.setColor(mCleanerColor);

        leftIn = new Path();
        topIn = new Path();
        rightIn = new Path();
        bottomIn = new Path();

        leftMeasure = new PathMeasure();
        topMeasure = new PathMeasure();
        rightMeasure = new PathMeasure();
        bottomMeasure = new PathMeasure();

        // The pivot is the view's own center, so the blades and the moving icons all turn
        // together.
        mCleanAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mCleanAnim.setRepeatCount(RotateAnimation.INFINITE);
        mCleanAnim.setInterpolator(new LinearInterpolator());
        mCleanAnim.setRepeatMode(RotateAnimation.RESTART);
        // Keeps the last rotation after the animation ends, until clearAnimation removes it.
        mCleanAnim.setFillAfter(true);
        mCleanAnim.setDuration(mRotateDuration);
        mCleanAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Runs with the rotation (startAnim to stopAnim) and carries the icons along their paths.
        mPathProgressAnim = ValueAnimator.ofFloat(0, 1);
        mPathProgressAnim.setRepeatCount(RotateAnimation.INFINITE);
        // With the default factor the progress is the square of elapsed time, so icons start
        // slowly and speed up toward the center.
        mPathProgressAnim.setInterpolator(new AccelerateInterpolator());
        mPathProgressAnim.setDuration(mRotateDuration);
        mPathProgressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // For wrap_content the size is 8 radii plus a 30 px margin on each side; radius 60 gives
        // 540 px. If neither side is AT_MOST the size from super.onMeasure stays.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) (4 * 2 * mCleanerRadius + 30 * 2), (int) (4 * 2 * mCleanerRadius + 30 * 2));
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) (4 * 2 * mCleanerRadius + 30 * 2), MeasureSpec.getSize(heightMeasureSpec));
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (4 * 2 * mCleanerRadius + 30 * 2));
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Each blade sits in a 2r by 2r square with one edge on the center line; width / 2 is
        // integer division, so a 301 px width puts the center at 150.
        leftRect = new RectF((int) (width / 2 - 2 * mCleanerRadius), (int) (height / 2 - mCleanerRadius),
                width / 2, (int) (height / 2 + mCleanerRadius));
        topRect = new RectF((int) (width / 2 - mCleanerRadius), (int) (height / 2 - 2 * mCleanerRadius),
                (int) (width / 2 + mCleanerRadius), height / 2);
        rightRect = new RectF(width / 2, (int) (height / 2 - mCleanerRadius),
                (int) (width / 2 + 2 * mCleanerRadius), (int) (height / 2 + mCleanerRadius));
        bottomRect = new RectF((int) (width / 2 - mCleanerRadius), (int) (height / 2),
                (int) (width / 2 + mCleanerRadius), (int) (height / 2 + 2 * mCleanerRadius));

        // The paths are reset, so each frame holds one curve each, built for the current size.
        leftIn.reset();
        topIn.reset();
        rightIn.reset();
        bottomIn.reset();
        // The paths start 30 px in from the corners: leftIn top-left, topIn top-right, rightIn
        // bottom-right and bottomIn bottom-left.
        leftIn.moveTo(30, 30);
        topIn.moveTo(width - 30, 30);
        rightIn.moveTo(width - 30, height - 30);
        bottomIn.moveTo(30, height - 30);

        // Control points are pushed off the straight diagonal by one radius so each path bows, and
        // all four end at the view center.
        leftIn.quadTo(width / 4 + mCleanerRadius, height / 4 - mCleanerRadius, width / 2, height / 2);
        topIn.quadTo(0.75f * width + mCleanerRadius, height / 4 + mCleanerRadius, width / 2, height / 2);
        rightIn.quadTo(0.75f * width - mCleanerRadius, 0.75f * height + mCleanerRadius, width / 2, height / 2);
        bottomIn.quadTo(width / 4 - mCleanerRadius, 0.75f * height - mCleanerRadius, width / 2, height / 2);

        // getPosTan is taken at length times progress; at progress 0.5 on a 400 px path it returns
        // the point 200 px along.
        leftMeasure.setPath(leftIn, false);
        leftMeasure.getPosTan(leftMeasure.getLength() * progress, leftPos, null);
        topMeasure.setPath(topIn, false);
        topMeasure.getPosTan(topMeasure.getLength() * progress, topPos, null);
        rightMeasure.setPath(rightIn, false);
        rightMeasure.getPosTan(rightMeasure.getLength() * progress, rightPos, null);
        bottomMeasure.setPath(bottomIn, false);
        bottomMeasure.getPosTan(bottomMeasure.getLength() * progress, bottomPos, null);

        // Fall back to the launcher icon when fewer than four drawables were supplied
        if(mDrawables!=null && mDrawables.size()<4) {
            for(int i=0; i<4; i++){
                mDrawables.add((BitmapDrawable)getResources().getDrawable(R.drawable.ic_launcher_round));
            }
        }

        Bitmap lBitmap = mDrawables.get(0).getBitmap();
        Bitmap tBitmap = mDrawables.get(1).getBitmap();
        Bitmap rBitmap = mDrawables.get(2).getBitmap();
        Bitmap bBitmap = mDrawables.get(3).getBitmap();

        mLRect = new Rect(0, 0, lBitmap.getWidth(), lBitmap.getHeight());
        mTRect = new Rect(0, 0, tBitmap.getWidth(), tBitmap.getHeight());
        mRRect = new Rect(0, 0, rBitmap.getWidth(), rBitmap.getHeight());
        mBRect = new Rect(0, 0, bBitmap.getWidth(), bBitmap.getHeight());

        // Each icon is drawn at its own size, centered on its sampled point; integer halving makes
        // a 49 px wide bitmap span 48 px.
        mLDstRect = new Rect((int) (leftPos[0] - lBitmap.getWidth() / 2), (int) (leftPos[1] - lBitmap.getHeight() / 2), (int) (leftPos[0] + lBitmap.getWidth()
                / 2), (int) (leftPos[1] + lBitmap.getHeight() / 2));
        mTDstRect = new Rect((int) (topPos[0] - tBitmap.getWidth() / 2), (int) (topPos[1] - tBitmap.getHeight() / 2), (int) (topPos[0] + tBitmap.getWidth()
                / 2), (int) (topPos[1] + tBitmap.getHeight() / 2));
        mRDstRect = new Rect((int) (rightPos[0] - rBitmap.getWidth() / 2), (int) (rightPos[1] - rBitmap.getHeight() / 2), (int) (rightPos[0] + rBitmap.getWidth()
                / 2), (int) (rightPos[1] + rBitmap.getHeight() / 2));
        mBDstRect = new Rect((int) (bottomPos[0] - bBitmap.getWidth() / 2), (int) (bottomPos[1] - bBitmap.getHeight() / 2), (int) (bottomPos[0] + bBitmap.getWidth()
                / 2), (int) (bottomPos[1] + bBitmap.getHeight() / 2));

        // Icons stay hidden for the first tenth of each pass; with progress equal to time squared
        // that is about the first 32 percent of the duration, 126 ms of 400.
        if (progress >= 0.1f) {
            canvas.drawBitmap(lBitmap, mLRect, mLDstRect, mBitPaint);
            canvas.drawBitmap(tBitmap, mTRect, mTDstRect, mBitPaint);
            canvas.drawBitmap(rBitmap, mRRect, mRDstRect, mBitPaint);
            canvas.drawBitmap(bBitmap, mBRect, mBDstRect, mBitPaint);
        }

        // Drawn after the icons so the blades cover them as they arrive. With useCenter each 180
        // degree sweep is a filled half disc, and the start angles step by 90 degrees to form the
        // pinwheel.
        canvas.drawArc(leftRect, 0, 180, true, mCleanerPaint);
        canvas.drawArc(topRect, 90, 180, true, mCleanerPaint);
        canvas.drawArc(rightRect, 180, 180, true, mCleanerPaint);
        canvas.drawArc(bottomRect, -90, 180, true, mCleanerPaint);
    }

    /**
     * Stores the caller's list itself, so the fallback in onDraw appends to that same list.
     */
    public void setDrawables(List<BitmapDrawable> drawables){
        mDrawables = drawables;
    }

    /**
     * clearAnimation first makes a running rotation restart from 0 degrees instead of stacking,
     * and start restarts progress from 0.
     */
    public void startAnim() {
        clearAnimation();
        startAnimation(mCleanAnim);
        mPathProgressAnim.start();
    }

    /**
     * After cancel, progress keeps its last value, so later redraws show the icons where they
     * stopped.
     */
    public void stopAnim() {
        clearAnimation();
        mPathProgressAnim.cancel();
    }

    public boolean isAnimRunning() {
        return mIsAnimRunning;
    }

    /**
     * Period in milliseconds of one rotation and of one flight of the icons.
     */
    public long getDuration() {
        return mRotateDuration;
    }
}
