/*
 * Draws a full ring as a track, an arc over it for the fraction done and the whole percent in the
 * centre. setProgress stores the fraction and redraws, and onDraw fits the ring to the view's
 * current size, so the view looks round only when laid out square.
 */
package com.cyvirel.antivirus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvirel.antivirus.R;

/**
 * <p>内存清理进度 view：圆环上的进度弧，中间是百分比</p>
 */
public class MemoryCleanView extends View {

    private Paint mRingPaint;
    private Paint mArcPaint;
    private Paint mTextPaint;
    private RectF mRect = new RectF();
    /**
     * 0 到 1
     */
    private float mFraction;

    public MemoryCleanView(Context context) {
        this(context, null);
    }

    public MemoryCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStyle(Paint.Style.STROKE);
        // 8 dp in pixels, e.g. 16 px at density 2.
        mRingPaint.setStrokeWidth(8 * density);
        mRingPaint.setColor(getResources().getColor(R.color.colorTextLight));
        // The copy keeps the stroke style and width, so only the colour differs from the track.
        mArcPaint = new Paint(mRingPaint);
        mArcPaint.setColor(getResources().getColor(R.color.colorAccent));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(32 * density);
        mTextPaint.setColor(getResources().getColor(R.color.colorText));
    }

    /**
     * 扫描进度，例如 3 / 4 画出四分之三的圆弧和 "75%"
     */
    public void setProgress(int current, int max) {
        // A max of 0 or less draws as complete; e.g. 3 of 4 gives 0.75.
        mFraction = max > 0 ? current * 1.0f / max : 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the full stroke width keeps the stroke, which is centred on the oval's
        // edge, inside the view.
        float inset = mRingPaint.getStrokeWidth();
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        // The arc starts at the top and runs clockwise.
        canvas.drawArc(mRect, -90, 360 * mFraction, false, mArcPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The cast truncates, so 0.999 shows "99%". Ascent is negative, so subtracting half of
        // ascent plus descent moves the baseline down to centre the glyphs; ascent -30 and descent
        // 8 put it 11 px below the middle.
        canvas.drawText((int) (mFraction * 100) + "%", getWidth() / 2f,
                getHeight() / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
