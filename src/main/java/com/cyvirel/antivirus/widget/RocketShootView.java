/*
 * Animates a rocket launched from a stretched band. Two thick side strokes rise from the bottom
 * edge, and a thinner line is strung between their midpoints. start() runs a decelerating drop
 * animator; its end starts a longer rise animator, and the rise's end starts a 500 ms fade that
 * leaves the view GONE. Each animator update stores its 0–1 progress in a field and invalidates.
 * onDraw then rebuilds all three paths from that progress and the isDownState flag on every frame,
 * placing the rocket on the line's midpoint or, later in the rise, on its own climbing track.
 */
package com.cyvirel.antivirus.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.cyvirel.antivirus.R;

public class RocketShootView extends View {
    // region 属性字段

    private int mSideColor;
    private float mSideStrokeWidth;
    private int mLineColor;
    private float mLineStrokeWidth;

    private Rect mRocketRect;
    private Rect mDstRect;

    private Paint mSidePaint;
    private Paint mLinePaint;
    /**
     * Rebuilt from scratch in every onDraw; the line path runs between the arc-length midpoints of
     * the two side paths.
     */
    private Path mLeftPath, mRightPath, mLinePath;
    private PathMeasure mLeftMeasure, mRightMeasure, mLineMeasure;
    /**
     * Output arrays for PathMeasure.getPosTan: index 0 holds x and index 1 holds y of each path's
     * midpoint.
     */
    private float[] mLeftCenter = new float[2];
    private float[] mRightCenter = new float[2];
    private float[] mLineCenter = new float[2];


    private Paint mRocketPaint;

    private long mDownDuration;
    private long mUpDuration;
    /**
     * Each runs from 0 to 1 via its animator; onDraw reads the drop value while isDownState is
     * true and the rise value afterwards.
     */
    private float mDownProgress, mUpProgress;
    private ValueAnimator mDownAnim, mUpAnim;
    private AlphaAnimation mAlphaAnim;

    /**
     * Whole-view fill drawn first in onDraw; it switches to the translucent color resource while
     * the drop runs and back to transparent once the fade ends.
     */
    private int mMessColor;

    private float mDensity;

    /**
     * Selects onDraw's branch: true from start() until the drop animator ends.
     */
    private boolean isDownState = true;

    /**
     * True from the drop's start until the rise ends, covering both animators but not the fade;
     * start() does nothing while it is set.
     */
    private boolean mIsAnimRunning = false;

    // endregion

    // region 构造函数

    public RocketShootView(Context context) {
        this(context, null);
    }

    public RocketShootView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RocketShootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    // endregion

    private void initView(Context context, AttributeSet attrs) {

        mDensity = getResources().getDisplayMetrics().density;
        mRocketPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRocketPaint.setFilterBitmap(true);
        mRocketPaint.setDither(true);
        mSidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSidePaint.setStyle(Paint.Style.STROKE);
        mSidePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RocketShootView);
        mSideColor = ta.getColor(R.styleable.RocketShootView_sideColor, Color.parseColor("#F4A460"));
        mLineColor = ta.getColor(R.styleable.RocketShootView_lineColor, Color.parseColor("#FF7F50"));
        // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so the default is 15 px
        // per density unit, e.g. 30 px at density 2; the line default works the same way with 5.
        mSideStrokeWidth = ta.getDimension(R.styleable.RocketShootView_sideStrokeWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15f * mDensity, getResources().getDisplayMetrics()));
        mLineStrokeWidth = ta.getDimension(R.styleable.RocketShootView_lineStrokeWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 5f * mDensity, getResources().getDisplayMetrics()));
        ta.recycle();
        mMessColor = getResources().getColor(R.color.colorTransparent);

        mSidePaint.setColor(mSideColor);
        mSidePaint.setStrokeWidth(mSideStrokeWidth);
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStrokeWidth(mLineStrokeWidth);

        mLeftPath = new Path();
        mRightPath = new Path();
        mLinePath = new Path();
        mLeftMeasure = new PathMeasure();
        mRightMeasure = new PathMeasure();
        mLineMeasure = new PathMeasure();

        // These values set the animators' durations here; the setters below pass new values on to
        // the animators.
        mDownDuration = 500L;
        mUpDuration = 1000L;
        mDownAnim = ValueAnimator.ofFloat(0, 1f);
        mDownAnim.setDuration(mDownDuration);
        mDownAnim.setInterpolator(new DecelerateInterpolator());
        mDownAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDownProgress = (float) animation.getAnimatedValue();
                invalidate();
                // Set on every frame of the drop; the fade's end listener restores the transparent
                // color.
                mMessColor = getResources().getColor(R.color.colorTranslucent);
            }
        });
        mDownAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIsAnimRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Chains the rise directly after the drop; isDownState flips right after, before
                // the rise's first redraw reaches onDraw.
                mUpAnim.start();
                isDownState = false;
            }
        });
        mUpAnim = ValueAnimator.ofFloat(0, 1f);
        mUpAnim.setDuration(mUpDuration);
        mUpAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        mUpAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mUpProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mUpAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The fade is a view Animation layered after the property animators;
                // mIsAnimRunning clears here, so start() already accepts a new launch while the
                // fade is still playing.
                startAnimation(mAlphaAnim);
                mIsAnimRunning = false;
            }
        });
        mAlphaAnim = new AlphaAnimation(1, 0);
        mAlphaAnim.setDuration(500);
        mAlphaAnim.setFillAfter(true);
        mAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Takes the view out of layout once it is fully faded.
                setVisibility(GONE);
                mMessColor = getResources().getColor(R.color.colorTransparent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        // An AT_MOST dimension, as from wrap_content, gets a default of 200 dp wide or 600 dp
        // tall, while the other dimension takes its spec size; if neither is AT_MOST, the result
        // of super.onMeasure stands.
        if (widthModel == MeasureSpec.AT_MOST && heightModel == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) (200 * mDensity), (int) (600 * mDensity));
        } else if (widthModel == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) (200 * mDensity), MeasureSpec.getSize(heightMeasureSpec));
        } else if (heightModel == MeasureSpec.AT_MOST) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (600 * mDensity));
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The full bitmap is the source rectangle; the rocket is always drawn at its own pixel
        // size, and only the destination position changes per frame.
        Bitmap rocket = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rocket_shoot);
        mRocketRect = new Rect(0, 0, rocket.getWidth(), rocket.getHeight());

        mLeftPath.reset();
        mRightPath.reset();
        mLinePath.reset();
        // Both side paths start on the bottom edge at 20% and 80% of the width; their curve
        // control point stays at 0.8 of the height in both phases.
        mLeftPath.moveTo(0.2f * width, height);
        mRightPath.moveTo(0.8f * width, height);
        if (isDownState) {
            // During the drop, the left end moves from (0.2w, 0.8h) to (0.3w, 0.77h), mirrored on
            // the right; e.g. at progress 0.5 the left end sits at (0.25w, 0.785h).
            mLeftPath.quadTo(0.2f * width, 0.8f * height, 0.2f * width + mDownProgress * 0.1f * width, 0.8f * height - mDownProgress * 0.03f * height);
            mRightPath.quadTo(0.8f * width, 0.8f * height, 0.8f * width - mDownProgress * 0.1f * width, 0.8f * height - mDownProgress * 0.03f * height);
            mLeftMeasure.setPath(mLeftPath, false);
            mRightMeasure.setPath(mRightPath, false);
            mLeftMeasure.getPosTan(mLeftMeasure.getLength() * 0.5f, mLeftCenter, null);
            mRightMeasure.getPosTan(mRightMeasure.getLength() * 0.5f, mRightCenter, null);
            // The band line is only built when all four midpoint coordinates are nonzero;
            // otherwise mLinePath stays empty after the reset.
            if (mLeftCenter[0] != 0 && mLeftCenter[1] != 0 && mRightCenter[0] != 0 && mRightCenter[1] != 0) {
                mLinePath.moveTo(mLeftCenter[0], mLeftCenter[1]);
                // The control point sags from 0.9h to 1.05h as the drop progresses, ending below
                // the bottom edge and pulling the line down.
                mLinePath.quadTo(width / 2, 0.9f * height + mDownProgress * 0.15f * height, mRightCenter[0], mRightCenter[1]);
            }
            mLineMeasure.setPath(mLinePath, false);
            mLineMeasure.getPosTan(mLineMeasure.getLength() / 2, mLineCenter, null);
            // Centred horizontally with its bottom edge on the line's midpoint, so the rocket
            // rides the line as it sags.
            mDstRect = new Rect(width / 2 - rocket.getWidth() / 2, (int) (mLineCenter[1] - rocket.getHeight()), width / 2 + rocket.getWidth() / 2, (int) mLineCenter[1]);
        } else {
            // In the first third of the rise, each end springs back from the drop's final (0.3w,
            // 0.77h) to the control point (0.2w, 0.8h), reached exactly at 1/3; after that each
            // side is a straight segment to that point.
            if (mUpProgress < 0.33333334f) {
                mLeftPath.quadTo(0.2f * width, 0.8f * height, 0.3f * width - mUpProgress * 0.3f * width, 0.77f * height + mUpProgress * 0.09f * height);
                mRightPath.quadTo(0.8f * width, 0.8f * height, 0.7f * width + mUpProgress * 0.3f * width, 0.77f * height + mUpProgress * 0.09f * height);
            } else if (mUpProgress <= 1) {
                mLeftPath.lineTo(0.2f * width, 0.8f * height);
                mRightPath.lineTo(0.8f * width, 0.8f * height);
            }
            // Piecewise control height for the band line over the first third of the rise, then
            // fixed at 0.9h; e.g. at progress 0.05 it is h − 0.135h = 0.865h, and the first piece
            // reaches 0.7h at 1/9.
            float boundHeight = 0f;
            if (mUpProgress < 0.11111111f) {
                boundHeight = height - mUpProgress * 2.7f * height;
            } else if (mUpProgress < 0.22222222f) {
                boundHeight = 0.7f * height + mUpProgress / 2 * 1.9f * height;
            } else if (mUpProgress < 0.33333334F) {
                boundHeight = 0.91f * height - mUpProgress * 0.5f * height;
            } else if (mUpProgress <= 1) {
                boundHeight = 0.9f * height;
            }
            mLeftMeasure.setPath(mLeftPath, false);
            mRightMeasure.setPath(mRightPath, false);
            mLeftMeasure.getPosTan(mLeftMeasure.getLength() * 0.5f, mLeftCenter, null);
            mRightMeasure.getPosTan(mRightMeasure.getLength() * 0.5f, mRightCenter, null);
            mLinePath.moveTo(mLeftCenter[0], mLeftCenter[1]);
            mLinePath.quadTo(width / 2, boundHeight, mRightCenter[0], mRightCenter[1]);
            mLineMeasure.setPath(mLinePath, false);
            mLineMeasure.getPosTan(mLineMeasure.getLength() / 2, mLineCenter, null);
            // For the first ninth of the rise the rocket still sits on the line; afterwards its
            // bottom follows 0.7h·(1 − 9p/8): 0.6125h at p = 1/9, 0 at p = 8/9 and −0.0875h at p =
            // 1, so it finishes above the top edge.
            if (mUpProgress < 0.11111111f) {
                mDstRect = new Rect(width / 2 - rocket.getWidth() / 2, (int) (mLineCenter[1] - rocket.getHeight()), width / 2 + rocket.getWidth() / 2, (int) mLineCenter[1]);
            } else {
                mDstRect = new Rect(width / 2 - rocket.getWidth() / 2, (int) (0.7f * height * (1 - mUpProgress * 9 / 8) - rocket.getHeight()), width / 2 + rocket.getWidth() / 2, (int) (0.7f * height * (1 - mUpProgress * 9 / 8)));
            }
        }

        // The band line is drawn under the side strokes, and the rocket over everything.
        canvas.drawColor(mMessColor);
        canvas.drawPath(mLinePath, mLinePaint);
        canvas.drawPath(mLeftPath, mSidePaint);
        canvas.drawPath(mRightPath, mSidePaint);
        canvas.drawBitmap(rocket, mRocketRect, mDstRect, mRocketPaint);
    }

    public boolean isAnimRunning() {
        return mIsAnimRunning;
    }

    /**
     * Ignored while either animator runs; otherwise restarts the chain from the drop.
     */
    public void start() {
        if (!mIsAnimRunning) {
            // Drops the last launch's finished fade, which fill-after would keep at alpha 0.
            clearAnimation();
            mDownAnim.start();
            isDownState = true;
        }

    }

    /**
     * If the drop is running, ending it fires its end listener, which starts the rise; the next
     * line then ends that too, so the view jumps to its launched state and begins fading.
     */
    public void stop() {
        mDownAnim.end();
        mUpAnim.end();
    }

    public void setDownDuration(long duration) {
        this.mDownDuration = duration;
        mDownAnim.setDuration(duration);
        invalidate();
    }

    public void setUpDuration(long duration) {
        this.mUpDuration = duration;
        mUpAnim.setDuration(duration);
        invalidate();
    }
}
