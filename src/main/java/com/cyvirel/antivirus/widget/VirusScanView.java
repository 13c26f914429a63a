/*
 * Draws a circular scanning dial: two rings, a scaled background bitmap, a centred oval that
 * narrows and widens, optional centred text and, while scanning, a spinning sweep-gradient ring.
 * start() launches a ScanThread that posts a 5° step to the UI thread every 20 ms, where the
 * rotation matrix is rebuilt and the view invalidated. It also starts an endless 1.5 s animator
 * that drives the oval. stop() clears the flags, so the thread's loop exits and the ring is no
 * longer drawn.
 */
package com.cyvirel.antivirus.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cyvirel.antivirus.R;

/**
 * <p>扫描 view</p>
 */
public class VirusScanView extends View{

    // region 属性

    // 外界指定的属性
    private float mRadius;//圆半径
    private Paint mTextPaint;
    private Paint mCirclePaint, mOuterBgPaint, mSectorPaint, mOvalPaint;
    private int mShaderStartColor, mShaderCenterColor, mShaderEndColor;//渐变起始色、中心色、末尾色
    private int mInnerColor, mOuterColor, mCenterOvalColor;
    private String mText; // 圆内文字
    private int mTextColor;
    private float mTextSize; // 文字大小
    private Rect mTextBound;
    /**
     * Animator fraction from 0 to 1 that sets the oval's width in onDraw.
     */
    private float mRotateFraction;
    /**
     * Rotation about the view centre, replaced by each posted step and applied to the canvas
     * before the spinning ring is drawn.
     */
    private Matrix matrix;
    /**
     * Degrees, advanced by 5 only inside runnables posted to the UI thread and wrapped from 360 to
     * 0, so it cycles through 0..355.
     */
    private int mSectionAngle=0;
    private float mDensity;
    /**
     * This is the loop condition of the scan thread. It is written on the UI thread and read by the
     * scan thread, so it is volatile.
     */
    private volatile boolean mTreadRunning=false;
    private volatile ScanThread mThread;
    /**
     * Set together with the loop flag; stop() only acts while it is true.
     */
    private boolean mStart=false;

    private Bitmap mOuterBg;
    private Rect srcRect, dstRect;

    /**
     * Cached in onDraw and read by the posted rotation step as the pivot; both are zero until the
     * first draw.
     */
    private int mWidth, mHeight;

    private ValueAnimator mOvalAnim;

    // endregion

    // region 构造函数

    public VirusScanView(Context context) {
        this(context, null);
    }

    public VirusScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirusScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    // endregion

    //region 初始化

    private void initViews(Context context, AttributeSet attrs){

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mSectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSectorPaint.setStyle(Paint.Style.STROKE);
        mOvalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOvalPaint.setStyle(Paint.Style.STROKE);
        mOvalPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterBgPaint.setDither(true);
        mOuterBgPaint.setFilterBitmap(true);

        mTextBound = new Rect();

        mDensity = getResources().getDisplayMetrics().density;
        /**
         * 获取自定义属性
         */
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VirusScanView);
        // The default radius is 150 px per density unit, because applyDimension with PX returns
        // its input; the text size default is a fixed 50 px.
        mRadius = ta.getDimensionPixelSize(R.styleable.VirusScanView_radius, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 150f * mDensity, getResources().getDisplayMetrics()));
        mShaderStartColor = ta.getColor(R.styleable.VirusScanView_shaderStartColor, 0);
        mShaderCenterColor = ta.getColor(R.styleable.VirusScanView_shaderCenterColor, Color.parseColor("#AAE6E6E6"));
        mShaderEndColor = ta.getColor(R.styleable.VirusScanView_shaderEndColor, Color.parseColor("#DDEEE9E9"));
        mInnerColor = ta.getColor(R.styleable.VirusScanView_innerColor, Color.parseColor("#EE6DE053"));
        mOuterColor = ta.getColor(R.styleable.VirusScanView_outerColor, Color.parseColor("#665DD964"));
        mCenterOvalColor = ta.getColor(R.styleable.VirusScanView_centerOvalColor, Color.parseColor("#FFCCDDCC"));
        mText = ta.getString(R.styleable.VirusScanView_Text);
        mTextSize = ta.getDimensionPixelSize(R.styleable.VirusScanView_textSize, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 50f, getResources().getDisplayMetrics()));
        mTextColor = ta.getColor(R.styleable.VirusScanView_textColor, Color.WHITE);
        ta.recycle();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        // Decoded once here; onDraw scales it into a square with a side of 1.94 × radius.
        mOuterBg = BitmapFactory.decodeResource(getResources(), R.drawable.clean_center_light_bg);
        srcRect = new Rect(0, 0, mOuterBg.getWidth(), mOuterBg.getHeight());
        mOvalAnim = ValueAnimator.ofFloat(0, 1.0f);
        mOvalAnim.setRepeatCount(ValueAnimator.INFINITE);
        mOvalAnim.setDuration(1500);
        mOvalAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRotateFraction = animation.getAnimatedFraction();
                invalidate();
            }
        });

    }

    //endregion

    //region view测量、绘制流程

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Always a square of twice the radius, whatever the parent's specs; with the default
        // radius that is 300 dp.
        setMeasuredDimension((int)(2*mRadius), (int)(2*mRadius));
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Both rings use a 0.15r stroke: the inner covers 0.425r to 0.575r and the outer 0.575r to
        // 0.725r, so they meet edge to edge.
        mCirclePaint.setStrokeWidth(mRadius * 0.15f);
        mCirclePaint.setColor(mInnerColor);
        canvas.drawCircle(mWidth/2, mHeight/2, mRadius * 0.5f, mCirclePaint);
        mCirclePaint.setColor(mOuterColor);
        canvas.drawCircle(mWidth/2, mHeight/2, mRadius * 0.65f, mCirclePaint);
        dstRect = new Rect((int) (mWidth/2 - mRadius * 0.97f), (int) (mHeight/2 - mRadius * 0.97f), (int) (mWidth/2 + mRadius * 0.97f), (int) (mHeight/2 + mRadius * 0.97f));
        canvas.drawBitmap(mOuterBg, srcRect, dstRect, mOuterBgPaint);
        // The spinning ring, drawn at radius 0.57r with this 0.3r stroke, spans 0.42r to 0.72r.
        mSectorPaint.setStrokeWidth(mRadius * 0.3f);
        Shader sectorShader = new SweepGradient(mWidth/2, mHeight/2, new int[]{mShaderStartColor, mShaderCenterColor, mShaderEndColor}, new float[]{0, 0.925f, 1f});//设置颜色渐变为：幅度0~0.925，0.925~1 ；颜色 ：开始色 to 中心色 to 末尾色
        mSectorPaint.setShader(sectorShader);

        mOvalPaint.setColor(mCenterOvalColor);
        // Short vertical ticks from 0.3r to 0.42r above and below the centre, meeting the oval's
        // top and bottom.
        canvas.drawLine(mWidth/2, mHeight/2 - 0.42f*mRadius, mWidth/2, mHeight/2 - 0.3f*mRadius, mOvalPaint);
        canvas.drawLine(mWidth/2, mHeight/2 + 0.42f*mRadius, mWidth/2, mHeight/2 + 0.3f*mRadius, mOvalPaint);
        // Half-width is 0.6r·|0.5 − fraction|: 0.3r at fractions 0 and 1 and zero at 0.5, so the
        // oval collapses to a line and reopens every cycle, while its height stays 0.6r.
        RectF ovalRect = new RectF((int)(mWidth/2 - 0.6f*mRadius*Math.abs(0.5f-mRotateFraction)), (int)(mHeight/2 - 0.3f*mRadius), (int)(mWidth/2 + 0.6f*mRadius*Math.abs(0.5f-mRotateFraction)), (int)(mHeight/2 + 0.3f*mRadius));
        canvas.drawOval(ovalRect, mOvalPaint);

        if (mText != null) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
            int width = mTextBound.width();
            // Centred horizontally by the measured text bounds; the font-metric offset places the
            // baseline so the glyphs sit near the vertical centre.
            canvas.drawText(mText, mWidth/2-width/2, mHeight/2 - fm.descent+(fm.bottom-fm.top)/2, mTextPaint);
        }

        // The ring is drawn last because the concatenated rotation applies to everything drawn
        // after it in this pass.
        if(mTreadRunning&&canvas!=null){
            canvas.concat(matrix);//用matrix中的值对canvas进行操作
            canvas.drawCircle(mWidth/2, mHeight/2, mRadius*0.57f, mSectorPaint);
        }
    }

    //endregion

    /**
     * 开启定时绘制线程
     */
    public void start(){
        // Each call creates a new thread; an earlier one stops looping once it is no longer
        // mThread. The flags are set before the thread starts, so its loop sees them.
        mTreadRunning=true;
        mStart=true;
        mThread = new ScanThread(this);
        mThread.start();
        mOvalAnim.start();
    }

    public void stop(){
        // A second stop, or one before start, does nothing; the invalidate redraws without the
        // ring, since onDraw checks the cleared flag.
        if (mStart) {
            mTreadRunning=false;
            mStart=false;
            invalidate();
            if(mOvalAnim!=null&&mOvalAnim.isRunning()){
                mOvalAnim.end();
            }

        }
    }

    //region 定时绘制线程

    class ScanThread extends Thread {
        private VirusScanView view;

        public ScanThread(VirusScanView view){
            this.view=view;
        }

        @Override
        public void run() {
            super.run();
            // The loop ends once stop() clears the flag or start() replaces mThread; each pass
            // posts one step and sleeps 20 ms, giving 72 steps per turn, about 1.44 s plus
            // scheduling delay.
            while(mTreadRunning&&mThread==this){
                if(mStart){
                    // Angle and matrix change only inside this runnable on the UI thread, the same
                    // thread as onDraw, so a draw never sees a half-made rotation.
                    view.post(new Runnable() {

                        @Override
                        public void run() {
                            //将旋转角度加 5度 （线程每执行一次）
                            mSectionAngle += 5;
                            if(mSectionAngle==360)
                                mSectionAngle = 0;
                            //将旋转角度拷贝到 matrix中
                            matrix = new Matrix();
                            matrix.setRotate(mSectionAngle, mWidth/2, mHeight/2);
                            view.invalidate();
                        }
                    });
                    try {
                        Thread.sleep(20);//在线程中 每更新一次 休眠时间20毫秒
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop condition alone decides when the
                        // thread ends.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //endregion

    public void setText(String progress) {
        // Passing null makes onDraw skip the text.
        this.mText = progress;
        invalidate();
    }

}
