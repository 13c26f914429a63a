/*
 * Draws a circular memory gauge: two fading rings that grow outward from its edge, a grey and a
 * white disc, a rocket bitmap or a percentage number in the centre, a progress arc and a white
 * rim. Each ValueAnimator only writes a fraction into a field and calls invalidate, and onDraw
 * rebuilds every shape from those fields. startInitAnim fills the arc to the used rate and starts
 * the outer ring, whose animator starts the inner one. A tap released in the centre briefly
 * shrinks the middle and runs releaseMemory, which sweeps the arc down to 0, then up to full,
 * showing the percentage and notifying the listener.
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
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cyvirel.antivirus.R;

public class ReleaseMemoryView extends View {

    private Paint mTextPaint;
    private Paint mRocketPaint;
    private Paint mInnerCirclePaint;
    private Paint mProgressPaint;
    private Paint mOuterArcPaint;
    private Paint mInnerRipplePaint;
    private Paint mOuterRipplePaint;

    /**
     * Copied from the measured size at the start of each onDraw and also read by onTouchEvent for
     * hit testing, so they stay 0 until the first draw.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Share of the arc the start animation fills, 0.4 by default; set to 1 once a release
     * finishes.
     */
    private float mUsedRate;
    private int mProgressColor;
    private int mRippleColor;
    private int mTextColor;
    private float mDensity;
    private float mTextSize;
    private float mInnerRadius;
    /**
     * Thickness a ring reaches at fraction 1; initView sets it equal to mInnerRadius, so each ring
     * grows as wide as the gauge radius.
     */
    private float mRippleWidth;
    private float mProgressStrokeWidth;
    private PathMeasure mProgressMeasure;
    private Path mProgressPath;
    private RectF mProgressRect;
    private RectF mOuterRect;
    private RectF mOuterRippleRect;
    private RectF mInnerRippleRect;

    /**
     * Eased values copied from the animators below; each runs 0 to 1 except mReleaseFraction,
     * which follows the release animator's value through mUsedRate, 0 and 1.
     */
    private float mReleaseFraction;
    private float mStartFraction;
    private float mOuterRippleFraction;
    private float mInnerRippleFraction;
    private float mDownFraction;

    private ValueAnimator mReleaseAnim;
    private ValueAnimator mStartAnim;
    private ValueAnimator mOuterRippleAnim;
    private ValueAnimator mInnerRippleAnim;
    private ValueAnimator mDownAnim;

    private Rect dstRect;
    private Rect srcRect;

    /**
     * True from the release animator's start until its end; it switches onDraw's arc length to
     * mReleaseFraction and makes releaseMemory ignore further calls.
     */
    private boolean mHasDrawRelease = false;
    /**
     * Set when the inner ring's animator first starts, so the outer ring's update listener starts
     * it only once.
     */
    private boolean mIsInnerStart = false;

    private OnMemoryReleaseListener mOnReleaseListener;

    /**
     * True only while the 200 ms press animator runs; onDraw then scales the discs and the rocket
     * by mDownFraction.
     */
    private boolean isFingerDown = false;
    /**
     * When true the centre shows mText instead of the rocket; release updates set it and a delayed
     * Runnable clears it 500 ms after the release ends.
     */
    private boolean mByText = false;
    private String mText = "";
    private Rect mTextBound = new Rect();

    public void setOnMemoryReleaseListener(OnMemoryReleaseListener listener) {
        this.mOnReleaseListener = listener;
    }


    public ReleaseMemoryView(Context context) {
        this(context, null);
    }

    public ReleaseMemoryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReleaseMemoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Reads the styled attributes with pixel defaults scaled by density: at density 2 the radius
     * defaults to 120 px, the progress stroke to 10 px and the text size to 80 px. COMPLEX_UNIT_PX
     * returns its value unchanged, so multiplying by density is the only scaling. Only a used rate
     * above 1 is rejected.
     */
    private void initView(Context context, AttributeSet attrs) {
        mDensity = getResources().getDisplayMetrics().density;
        mRocketPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRocketPaint.setFilterBitmap(true);
        mRocketPaint.setDither(true);
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mInnerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerCirclePaint.setStyle(Paint.Style.FILL);
        mOuterArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterArcPaint.setStyle(Paint.Style.STROKE);
        mInnerRipplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerRipplePaint.setStyle(Paint.Style.STROKE);
        mOuterRipplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterRipplePaint.setStyle(Paint.Style.STROKE);
        mProgressPath = new Path();
        mProgressMeasure = new PathMeasure();
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ReleaseMemoryView);
        mInnerRadius = ta.getDimensionPixelSize(R.styleable.ReleaseMemoryView_innerRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 60 * mDensity, getResources().getDisplayMetrics()));
        mUsedRate = ta.getFloat(R.styleable.ReleaseMemoryView_usedRate, .4f);
        mProgressColor = ta.getColor(R.styleable.ReleaseMemoryView_progressColor, Color.parseColor("#F4A460"));
        mRippleColor = ta.getColor(R.styleable.ReleaseMemoryView_innerRippleColor, Color.parseColor("#DCDCDC"));
        mProgressStrokeWidth = ta.getDimensionPixelSize(R.styleable.ReleaseMemoryView_progressStrokeWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 5 * mDensity, getResources().getDisplayMetrics()));
        mTextColor = ta.getColor(R.styleable.ReleaseMemoryView_textColor, Color.parseColor("#FF262B48"));
        mTextSize = ta.getDimensionPixelSize(R.styleable.ReleaseMemoryView_textSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 40 * mDensity, getResources().getDisplayMetrics()));
        ta.recycle();
        mRippleWidth = mInnerRadius;
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        if (mUsedRate > 1) {
            throw new IllegalArgumentException("usedRate can't be larger than 1");
        }
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(mProgressStrokeWidth);
        mOuterArcPaint.setColor(Color.parseColor("#FFFFFF"));
        mOuterArcPaint.setStrokeWidth(5 * mDensity);
        mInnerRipplePaint.setColor(mRippleColor);
        mOuterRipplePaint.setColor(mRippleColor);
        // One-second fill of the arc from empty up to mUsedRate.
        mStartAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        mStartAnim.setDuration(1000);
        mStartAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        mStartAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStartFraction = animation.getAnimatedFraction();
                invalidate();
            }
        });
        mOuterRippleAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        mOuterRippleAnim.setDuration(3000);
        mOuterRippleAnim.setRepeatCount(ValueAnimator.INFINITE);
        mOuterRippleAnim.setInterpolator(new DecelerateInterpolator());
        mOuterRippleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOuterRippleFraction = animation.getAnimatedFraction();
                // getAnimatedFraction returns the eased value, so with DecelerateInterpolator's
                // 1-(1-t)² curve this fires about 0.88 s into the outer ring's 3 s cycle; the flag
                // set in the inner animator's onAnimationStart keeps later cycles from starting it
                // again.
                if (animation.getAnimatedFraction() >= .5f && !mIsInnerStart) {
                    mInnerRippleAnim.start();
                }
                invalidate();
            }
        });
        mInnerRippleAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        mInnerRippleAnim.setDuration(3000);
        mInnerRippleAnim.setRepeatCount(ValueAnimator.INFINITE);
        mInnerRippleAnim.setInterpolator(new DecelerateInterpolator());
        mInnerRippleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mInnerRippleFraction = animation.getAnimatedFraction();
                invalidate();
            }
        });
        mInnerRippleAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIsInnerStart = true;
            }
        });
        // Press feedback lasting 200 ms; once it ends isFingerDown is false and the centre is
        // drawn at full size again.
        mDownAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        mDownAnim.setDuration(200);
        mDownAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isFingerDown = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isFingerDown = false;
            }
        });
        mDownAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDownFraction = animation.getAnimatedFraction();
                invalidate();
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and sets a square of twice (ring width + radius + stroke) plus
        // 50 px: with the density-2 defaults, (120 + 120 + 10) × 2 + 50 = 550 px.
        setMeasuredDimension((int) ((mRippleWidth + mInnerRadius + mProgressStrokeWidth) * 2 + 50), (int) ((mRippleWidth + mInnerRadius + mProgressStrokeWidth) * 2 + 50));
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // Oval of radius mInnerRadius + stroke/2, just outside the progress stroke; the white rim
        // and both rings are drawn on it. mWidth / 2 is integer division.
        mOuterRect = new RectF(mWidth / 2 - mInnerRadius - mProgressStrokeWidth / 2, mHeight / 2 - mInnerRadius - mProgressStrokeWidth / 2,
                mWidth / 2 + mInnerRadius + mProgressStrokeWidth / 2, mHeight / 2 + mInnerRadius + mProgressStrokeWidth / 2);


        // for outer ripple
        mOuterRippleRect = new RectF(mWidth / 2 - mInnerRadius - mProgressStrokeWidth / 2 - mRippleWidth * mOuterRippleFraction / 2, mHeight / 2 - mInnerRadius - mProgressStrokeWidth / 2 - mRippleWidth * mOuterRippleFraction / 2,
                mWidth / 2 + mInnerRadius + mProgressStrokeWidth / 2 + mRippleWidth * mOuterRippleFraction / 2, mHeight / 2 + mInnerRadius + mProgressStrokeWidth / 2 + mRippleWidth * mOuterRippleFraction / 2);


        // for inner ripple
        mInnerRippleRect = new RectF(mWidth / 2 - mInnerRadius - mProgressStrokeWidth / 2 - mRippleWidth * mInnerRippleFraction / 2, mHeight / 2 - mInnerRadius - mProgressStrokeWidth / 2 - mRippleWidth * mInnerRippleFraction / 2,
                mWidth / 2 + mInnerRadius + mProgressStrokeWidth / 2 + mRippleWidth * mInnerRippleFraction / 2, mHeight / 2 + mInnerRadius + mProgressStrokeWidth / 2 + mRippleWidth * mInnerRippleFraction / 2);



        // must set the alpha
        mOuterRipplePaint.setAlpha((int) ((1 - mOuterRippleFraction) * 255));
        // must set the stroke width
        mOuterRipplePaint.setStrokeWidth(mRippleWidth * mOuterRippleFraction);

        // The stroke is centred on the oval's outline, so growing the oval by half the stroke
        // width keeps the ring's inner edge on the rim: at fraction 0.5 with defaults the stroke
        // is 60 px, the oval grows by 30 px, and the ring spans 60 px outward from the rim at
        // alpha 127.
        canvas.drawArc(mOuterRippleRect, 0.0f, 360.0f, false, mOuterRipplePaint);

        // must set the alpha
        mInnerRipplePaint.setAlpha((int) ((1 - mInnerRippleFraction) * 255));
        // must set the stroke width
        mInnerRipplePaint.setStrokeWidth(mRippleWidth * mInnerRippleFraction);



        // Same geometry for the inner ring, driven by its own fraction so the two rings are out of
        // step.
        canvas.drawArc(mInnerRippleRect, 0.0f, 360.0f, false, mInnerRipplePaint);


        // Grey translucent disc of radius mInnerRadius - stroke, then a white disc one stroke
        // smaller on top, leaving a grey band; during a press both scale by 1 - mDownFraction/4,
        // down to 0.75 at the end.
        mInnerCirclePaint.setColor(Color.parseColor("#AAD3D3D3"));
        if (!isFingerDown) {
            canvas.drawCircle(mWidth / 2, mHeight / 2, mInnerRadius - mProgressStrokeWidth, mInnerCirclePaint);
        } else {
            canvas.drawCircle(mWidth / 2, mHeight / 2, (mInnerRadius - mProgressStrokeWidth) * (1 - mDownFraction / 4), mInnerCirclePaint);
        }

        mInnerCirclePaint.setColor(Color.parseColor("#FFFFFFFF"));
        if (!isFingerDown) {
            canvas.drawCircle(mWidth / 2, mHeight / 2, mInnerRadius - mProgressStrokeWidth * 2, mInnerCirclePaint);
        } else {
            canvas.drawCircle(mWidth / 2, mHeight / 2, (mInnerRadius - mProgressStrokeWidth * 2) * (1 - mDownFraction / 4), mInnerCirclePaint);

        }

        // The whole bitmap is scaled into a centred square of side 4/3 of the radius (160 px at a
        // 120 px radius), which collapses to a point as mDownFraction reaches 1.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rocket_shoot);

        srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (!isFingerDown) {
            dstRect = new Rect((int) (mWidth / 2 - mInnerRadius * 2 / 3), (int) (mHeight / 2 - mInnerRadius * 2 / 3), (int) (mWidth / 2 + mInnerRadius * 2 / 3), (int) (mHeight / 2 + mInnerRadius * 2 / 3));
        } else {
            dstRect = new Rect((int) (mWidth / 2 - mInnerRadius * 2 / 3 * (1 - mDownFraction)), (int) (mHeight / 2 - mInnerRadius * 2 / 3 * (1 - mDownFraction)), (int) (mWidth / 2 + mInnerRadius * 2 / 3 * (1 - mDownFraction)), (int) (mHeight / 2 + mInnerRadius * 2 / 3 * (1 - mDownFraction)));
        }
        // When mByText is true but mText is empty, neither the rocket nor text is drawn.
        if (!mByText) {
            canvas.drawBitmap(bitmap, srcRect, dstRect, mRocketPaint);
        } else if (mByText && !TextUtils.isEmpty(mText)) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
            // Centres the text horizontally from its measured bounds and vertically by putting the
            // baseline half the font's full height (bottom - top) below the centre, less the
            // descent.
            canvas.drawText(mText, mWidth / 2 - mTextBound.width() / 2, mHeight / 2 - fm.descent + (fm.bottom - fm.top) / 2, mTextPaint);
        }
        // Progress oval is inset by half the stroke so the stroke's outer edge lies on
        // mInnerRadius, inside the white rim.
        mProgressRect = new RectF(mWidth / 2 - mInnerRadius + mProgressStrokeWidth / 2, mHeight / 2 - mInnerRadius + mProgressStrokeWidth / 2,
                mWidth / 2 + mInnerRadius - mProgressStrokeWidth / 2, mHeight / 2 + mInnerRadius - mProgressStrokeWidth / 2);

        // The arc starts at 180° (the left side) and sweeps 359° clockwise; getSegment takes a
        // prefix from that start, so the bar grows clockwise from the left.
        mProgressPath.addArc(mProgressRect, 180, 359);
        mProgressMeasure.setPath(mProgressPath, false);
        Path dstPath = new Path();
        // During a release the filled share is the release value; otherwise it is mStartFraction ×
        // mUsedRate, e.g. 0.5 × 0.4 fills 20% halfway through the start animation, and after a
        // release mUsedRate is 1 so the arc is full.
        if (mHasDrawRelease) {
            mProgressMeasure.getSegment(0, mProgressMeasure.getLength() * mReleaseFraction, dstPath, true);
        } else {
            mProgressMeasure.getSegment(0, mProgressMeasure.getLength() * mStartFraction * mUsedRate, dstPath, true);
        }

        canvas.drawPath(dstPath, mProgressPaint);

        // Drawn last, over the band where the rings begin.
        canvas.drawArc(mOuterRect, 0.0f, 360.0f, false, mOuterArcPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Hit area is the square of half-side mInnerRadius - stroke around the centre, the grey
        // disc's bounding box, so its corners outside the disc also count. Only ACTION_UP acts;
        // returning true for every event keeps ACTION_DOWN consumed so the later ACTION_UP is
        // delivered.
        if (x > mWidth / 2 - mInnerRadius + mProgressStrokeWidth && x < mWidth / 2 + mInnerRadius - mProgressStrokeWidth && y > mHeight / 2 - mInnerRadius + mProgressStrokeWidth && y < mHeight / 2 + mInnerRadius - mProgressStrokeWidth) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mDownAnim.start();
                releaseMemory();
            }
        }
        return true;
    }


    public void releaseMemory() {
        // A new animator and listeners are built per call; mHasDrawRelease is set in
        // onAnimationStart and cleared in onAnimationEnd.
        if (!mHasDrawRelease) {
            // Three evenly spaced keyframes: the value falls from mUsedRate to 0 over the first
            // half of the eased timeline and rises to 1 over the second, e.g. with 0.4 the text
            // reads 40, drops to 0, then climbs to 100.
            mReleaseAnim = ValueAnimator.ofFloat(mUsedRate, 0.0f, 1.0f);
            mReleaseAnim.setDuration(3000);
            mReleaseAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mReleaseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mReleaseFraction = (float) animation.getAnimatedValue();
                    // Truncates to a whole percent, e.g. 0.437 becomes "43".
                    mText = (int) (((float) animation.getAnimatedValue()) * 100) + "";
                    mByText = true;
                    invalidate();
                }
            });
            mReleaseAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mHasDrawRelease = true;
                    if (mOnReleaseListener != null) {
                        mOnReleaseListener.onStartRelease();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // After a release the gauge counts as full: mUsedRate becomes 1 and onDraw
                    // goes back to mStartFraction × mUsedRate.
                    mUsedRate = 1.0f;
                    mHasDrawRelease = false;
                    mText = "100";
                    // The Runnable clears mByText without calling invalidate, so the rocket comes
                    // back on the next redraw, such as one from a running ripple animator.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mByText = false;
                        }
                    }, 500);
                    if (mOnReleaseListener != null) {
                        mOnReleaseListener.onEndRelease();
                    }
                }
            });
            mReleaseAnim.start();
        }
    }

    /**
     * Until this is called mStartFraction is 0, so the arc stays empty; the inner ring is started
     * later by the outer ring's update listener.
     */
    public void startInitAnim() {
        mStartAnim.start();
        mOuterRippleAnim.start();
    }

    /**
     * end() jumps each running animator to its final value and fires its end listeners, so ending
     * a release here still sets mUsedRate to 1 and calls onEndRelease.
     */
    public void destroy(){
        if (mStartAnim != null && mStartAnim.isRunning()) {
            mStartAnim.end();
        }
        if (mReleaseAnim != null && mReleaseAnim.isRunning()) {
            mReleaseAnim.end();
        }
        if (mInnerRippleAnim != null && mInnerRippleAnim.isRunning()) {
            mInnerRippleAnim.end();
        }
        if (mOuterRippleAnim != null && mOuterRippleAnim.isRunning()) {
            mOuterRippleAnim.end();
        }
    }

    /**
     * No range check is made here; the new rate shows on the next draw as mStartFraction × rate
     * unless a release is running.
     */
    public void setUsedRate(float rate) {
        mUsedRate = rate;
        invalidate();
    }

    /**
     * Receives onStartRelease when the release animator starts and onEndRelease when it ends,
     * including an end forced by destroy.
     */
    public interface OnMemoryReleaseListener {
        void onStartRelease();

        void onEndRelease();
    }
}
