/*
 * Draws a battery gauge: a rounded outline, a fill whose width follows the power percentage, a
 * small head on the right, the percentage as centered text and, while plugged in, a plug-type icon
 * to the right of the body. Sizes and colors are read from XML attributes once in the constructor,
 * and the paints are built from them then. setPower and setPluged store state and invalidate, and
 * onDraw derives all geometry from the measured size. An endless ValueAnimator feeds alpha, which
 * pulses the empty part of the body while charging below 100. It is cancelled on detach and
 * restarted on attach. The plug icon is only loaded by setPluged, so a positive plug state must be
 * set through it before drawing.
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
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyvirel.antivirus.R;

import java.util.Random;

public class BatteryView extends View {

    /**
     * Plug state as passed to setPluged: 0 or less shows no icon, 1 and 2 pick their own icon and
     * turn on the pulse, and any other positive value shows the unknown icon.
     */
    private int pluged;
    /**
     * Percentage shown and filled; setPower clamps negatives to 0.
     */
    private int mPower = 10;
    private int mTotalWidth;
    private int mTotalHeight;
    private int batteryColor;
    private int batteryRemainingColor;
    private int batteryLineColor;
    private float batteryHeight;
    private float batteryWidth;
    private float batteryLineWidth;
    private float insideMargin;
    private float batteryHeadWidth;
    private float batteryHeadHeight;
    private Paint batteryLinePaint;
    private Paint batteryHeadPaint;
    private Paint batteryInsidePaint;
    private Paint batteryScaleTextPaint;
    private Paint batteryRemainingPowerPaint;
    /**
     * Current pulse alpha, 0 to 255, written by the animator and applied to the remaining-power
     * paint in onDraw.
     */
    private int alpha;

    private Handler handler;

    private ValueAnimator valueAnimator;

    float density;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        density = getResources().getDisplayMetrics().density;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);
        batteryColor = ta.getColor(R.styleable.BatteryView_batteryColor, Color.parseColor("#ffffff"));
        batteryRemainingColor = ta.getColor(R.styleable.BatteryView_batteryRemainingColor, Color.parseColor("#ffffff"));
        batteryLineColor = batteryColor;
        // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so each default is
        // value times density pixels; at density 2 the body defaults to 200 by 100 px.
        batteryWidth = ta.getDimension(R.styleable.BatteryView_batteryWidth, TypedValue.applyDimension(TypedValue
                .COMPLEX_UNIT_PX, 100 * density, getResources().getDisplayMetrics()));
        batteryHeight = ta.getDimension(R.styleable.BatteryView_batteryHeight, TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_PX, 50 * density, getResources().getDisplayMetrics()));
        batteryLineWidth = ta.getDimension(R.styleable.BatteryView_lineWidth, TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_PX, 2 * density, getResources().getDisplayMetrics()));
        insideMargin = ta.getDimension(R.styleable.BatteryView_insideMargin, TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_PX, 5 * density, getResources().getDisplayMetrics()));
        // The head is a quarter of the body height and as wide as the outline stroke, so a 100 px
        // tall body gets a 25 px head.
        batteryHeadHeight = batteryHeight / 4;
        batteryHeadWidth = batteryLineWidth;
        ta.recycle();

        batteryLinePaint = new Paint();
        batteryLinePaint.setColor(batteryLineColor);
        batteryLinePaint.setStyle(Paint.Style.STROKE);
        batteryLinePaint.setStrokeWidth(batteryLineWidth);

        // The head copies the outline color and stroke but is filled.
        batteryHeadPaint = new Paint(batteryLinePaint);
        batteryHeadPaint.setStyle(Paint.Style.FILL);

        batteryInsidePaint = new Paint();
        batteryInsidePaint.setColor(batteryColor);
        batteryInsidePaint.setStyle(Paint.Style.FILL);

        // Copies the outline paint and then overrides it; center alignment makes the x passed to
        // drawText the middle of the text.
        batteryScaleTextPaint = new Paint(batteryLinePaint);
        batteryScaleTextPaint.setStyle(Paint.Style.FILL);
        batteryScaleTextPaint.setColor(Color.GREEN);
        batteryScaleTextPaint.setTextSize(24 * density);
        batteryScaleTextPaint.setStrokeWidth(1);
        batteryScaleTextPaint.setTextAlign(Paint.Align.CENTER);

        handler = new Handler();

        // Pulses the alpha of the remaining-capacity area while charging
        valueAnimator = ValueAnimator.ofInt(0, 255);
        // -1 repeats forever; the animator starts here and keeps invalidating the view even when
        // nothing is charging, until the view is detached.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pulse cancelled on detach starts again when the view is shown again.
        if (!valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        valueAnimator.cancel();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTotalWidth = w;
        mTotalHeight = h;
    }

    private Random random;
    private Bitmap plugedBitmap;

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centers the whole drawing, subtracting head, margins and strokes from the view size;
        // with width 400, body 200, head 4, margin 10 and stroke 4 this gives (400-200-4-20-8)/2 =
        // 84.
        float battery_left = (getMeasuredWidth() - batteryWidth - batteryHeadWidth - insideMargin * 2 - batteryLineWidth * 2) / (float) 2.0;
        float battery_top = (getMeasuredHeight() - batteryHeight - batteryHeadHeight - insideMargin * 2 - batteryLineWidth * 2) / (float) 2.0;
        RectF bodyRect = new RectF(battery_left, battery_top, battery_left + batteryWidth, battery_top + batteryHeight);
        canvas.drawRoundRect(bodyRect, 10, 10, batteryLinePaint);

        float power_percent = mPower / (float) 100.0;
        // At 0 percent no fill, pulse, icon or text is drawn; only the outline and head appear.
        if (power_percent != 0) {
            float p_left = battery_left + insideMargin;
            float p_top = battery_top + insideMargin;
            // The fill starts one margin inside the body and is shortened by both margins; body
            // 200, 45 percent and margin 10 give 90-20 = 70 px, while 5 percent gives -10, clamped
            // to 0.
            float hold_power = batteryWidth * power_percent - insideMargin * 2;
            if (hold_power < 0) {
                hold_power = 0;
            }
            float p_right = p_left + hold_power;
            float p_bottom = battery_top + batteryHeight - insideMargin;
            RectF powerRect = new RectF(p_left, p_top, p_right, p_bottom);
            canvas.drawRect(powerRect, batteryInsidePaint);

            // The pulsing band covers from the end of the fill to the inner right edge, only while
            // below 100 percent and plugged with state 1 or 2.
            if (mPower < 100 && (pluged == 1 || pluged == 2)) {
                // Built lazily on the first charging frame and reused; only its alpha changes per
                // frame.
                if (batteryRemainingPowerPaint == null) {
                    batteryRemainingPowerPaint = new Paint(batteryInsidePaint);
                    batteryRemainingPowerPaint.setStyle(Paint.Style.FILL);
                    batteryRemainingPowerPaint.setColor(batteryRemainingColor);
                }
                batteryRemainingPowerPaint.setAlpha(alpha);

                float r_right = p_left + (batteryWidth - insideMargin * 2);
                RectF remainingRect = new RectF(p_right, p_top, r_right, p_bottom);
                canvas.drawRect(remainingRect, batteryRemainingPowerPaint);
            }

            if (pluged > 0) {
                // The icon starts 50 px past the inner right edge, spans the inner height and is
                // stretched 50 px wider than the bitmap.
                float i_right = p_left + (batteryWidth - insideMargin * 2) + 50;

                int bitmapWidth = plugedBitmap.getWidth();
                int bitmapHeight = plugedBitmap.getHeight();

                Rect srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                RectF destRect = new RectF(i_right, p_top, i_right + bitmapWidth + 50, p_bottom);
                canvas.drawBitmap(plugedBitmap, srcRect, destRect, batteryInsidePaint);
            }

            Paint.FontMetrics fontMetrics = batteryScaleTextPaint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            // fontMetrics.top is negative and bottom positive, so subtracting their half sum
            // centers the glyphs; with top -30 and bottom 8 the baseline lands 11 px below the
            // body center.
            int baseLineY = (int) (bodyRect.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
            canvas.drawText(mPower + "%", bodyRect.centerX(), baseLineY, batteryScaleTextPaint);
        }
        // The head sits flush against the right side of the body and is centered vertically; it is
        // drawn in every frame, whatever the power.
        float h_left = battery_left + batteryWidth;
        float h_top = battery_top + batteryHeight / 2 - batteryHeadHeight / 2;
        float h_right = h_left + batteryHeadWidth;
        float h_bottom = h_top + batteryHeadHeight;
        RectF headRect = new RectF(h_left, h_top, h_right, h_bottom);
        canvas.drawRoundRect(headRect, 5, 5, batteryHeadPaint);
    }

    /**
     * Creates the Random on first use and returns a value from 0 up to bound minus 1.
     */
    private int getRandomInt(int bound) {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(bound);
    }

    /**
     * Only negative values are clamped; the value is otherwise used as a percentage of the body
     * width.
     */
    public void setPower(int power) {
        this.mPower = power;
        if(mPower<0){
            mPower = 0;
        }
        invalidate();
    }

    /**
     * Decodes a new bitmap on each call: 1 picks the socket icon, 2 the USB icon, anything else
     * the unknown icon, and onDraw shows it only when the state is above 0.
     */
    public void setPluged(int pluged) {
        this.pluged = pluged;
        if (pluged == 1) {
            plugedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_socket);
        } else if (pluged == 2) {
            plugedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_usb);
        } else {
            plugedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_unkonwn);
        }
        invalidate();
    }
}
