/*
 * Custom view that draws a track, a filled part up to the thumb, labels at both range ends and a
 * bubble with the value, and moves the thumb by touch. Its value is one float, mProgress, clamped
 * to mMin..mMax on every write. progressToX maps the value to a thumb x for drawing, and
 * xToProgress maps a touch x back to a value. A drag reports onProgressChanged with fromUser true,
 * and lifting the finger adds the up and final callbacks; setProgress reports change and final
 * with fromUser false. Every label goes through formatValue and Utils.formatPressure.
 */
package com.honeywell.cardiagnose.device.tire.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.device.tire.Utils;

/**
 * Threshold slider with a bubble above the thumb showing the value. The value is always kept in
 * bar (or degrees Celsius); setUnit only changes how it is shown, with the unit codes of
 * device.tire.Utils (0 bar, 1 psi, 2 kPa, 3 Celsius, 4 Fahrenheit). The range comes from the
 * bsb_min and bsb_max attributes.
 */
public class BubbleSeekBar extends View {

    /**
     * progress is the value rounded to an int, and progressFloat is the exact value.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        /**
         * Called once when the finger lifts, with the value reached.
         */
        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        /**
         * Called after every change is complete: a setProgress call or the end of a drag.
         */
        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /**
     * Listener with empty methods, so a caller overrides only what it needs.
     */
    public static abstract class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }

    /**
     * Indexed by unit code; formatValue falls back to a bare number for any code outside 0 to 4.
     */
    private static final String[] UNIT_NAMES = {"bar", "psi", "kPa", "\u2103", "\u2109"};

    private float mMin;
    private float mMax;
    /**
     * Kept within mMin..mMax by clamp on every write; it is a float so the bubble can show
     * decimals while getProgress rounds.
     */
    private float mProgress;
    private int mUnit = 0;
    private int mTrackColor = Color.LTGRAY;
    private int mSecondTrackColor = Color.parseColor("#2F80ED");
    /**
     * Thumb and bubble start in the second track colour but change independently through their
     * setters.
     */
    private int mThumbColor = mSecondTrackColor;
    private int mBubbleColor = mSecondTrackColor;
    private OnProgressChangedListener mListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBubbleRect = new RectF();
    /**
     * Pixels per dp, used to scale every size below.
     */
    private final float mDensity;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar);
        // The range defaults to 0 to 100; if bsb_max is below bsb_min, clamp returns mMin for any
        // input.
        mMin = a.getFloat(R.styleable.BubbleSeekBar_bsb_min, 0f);
        mMax = a.getFloat(R.styleable.BubbleSeekBar_bsb_max, 100f);
        // The start value defaults to mMin, and an out-of-range attribute lands on the nearer end.
        mProgress = clamp(a.getFloat(R.styleable.BubbleSeekBar_bsb_progress, mMin));
        a.recycle();
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The text is 12 sp, scaled by the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public float getMin() {
        return mMin;
    }

    public float getMax() {
        return mMax;
    }

    public int getProgress() {
        // Rounds half up, e.g. 2.5 gives 3 and 2.4 gives 2.
        return Math.round(mProgress);
    }

    public float getProgressFloat() {
        return mProgress;
    }

    /**
     * Sets the value (in bar or Celsius), kept within min..max, and tells the listener.
     */
    public void setProgress(float progress) {
        // Unlike a drag in moveTo, this notifies even when the value does not change.
        mProgress = clamp(progress);
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgress(), mProgress, false);
            mListener.getProgressOnFinally(this, getProgress(), mProgress, false);
        }
        invalidate();
    }

    /**
     * Unit code of device.tire.Utils for the shown texts; the value itself does not change.
     */
    public void setUnit(int unit) {
        mUnit = unit;
        invalidate();
    }

    /**
     * The value as shown in the bubble, converted to the unit, e.g. 2.0 bar with unit 1 gives
     * "29.0 psi".
     */
    public String getProgressText() {
        return formatValue(mProgress);
    }

    private String formatValue(float value) {
        // A null result or a unit code outside the table falls back to the raw value with one
        // decimal and no unit, e.g. 2.26 shows as 2.3 in a locale with a decimal point.
        String number = Utils.formatPressure(value, mUnit);
        if (number == null || mUnit < 0 || mUnit >= UNIT_NAMES.length) {
            return String.format("%.1f", value);
        }
        return number + " " + UNIT_NAMES[mUnit];
    }

    public void setSecondTrackColor(int color) {
        mSecondTrackColor = color;
        invalidate();
    }

    public void setThumbColor(int color) {
        mThumbColor = color;
        invalidate();
    }

    public void setBubbleColor(int color) {
        mBubbleColor = color;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    private float clamp(float value) {
        // Caps at mMax, then raises to mMin: with range 0 to 5, 7 gives 5 and -1 gives 0.
        return Math.max(mMin, Math.min(mMax, value));
    }

    private float thumbRadius() {
        return 8 * mDensity;
    }

    private float trackLeft() {
        // Each end is inset by the thumb radius plus 24 dp, so the thumb and the centred range
        // labels stay inside the view.
        return getPaddingLeft() + thumbRadius() + 24 * mDensity;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius() - 24 * mDensity;
    }

    private float trackY() {
        // The track sits near the bottom, leaving the space above it for the labels and the
        // bubble.
        return getHeight() - getPaddingBottom() - thumbRadius() - 2 * mDensity;
    }

    private float progressToX(float progress) {
        float span = mMax - mMin;
        // A zero or negative span puts the thumb at the left end instead of dividing by zero; with
        // range 0 to 5, a value of 2 gives ratio 0.4.
        float ratio = span <= 0 ? 0 : (progress - mMin) / span;
        return trackLeft() + (trackRight() - trackLeft()) * ratio;
    }

    private float xToProgress(float x) {
        float width = trackRight() - trackLeft();
        // Reverse of progressToX: with the track at 100 to 300 px and range 0 to 5, x = 200 gives
        // 2.5; a touch left of the track gives a negative ratio, which clamp turns into mMin.
        float ratio = width <= 0 ? 0 : (x - trackLeft()) / width;
        return clamp(mMin + (mMax - mMin) * ratio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 64 dp plus vertical padding; resolveSize applies any exact or at-most height
        // from the parent.
        int height = (int) (64 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture once the thumb is touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // The release point is applied too, so the thumb lands where the finger left even
                // without a final move.
                moveTo(event.getX());
                // The up and final callbacks run on every release, even if the value did not
                // change.
                if (mListener != null) {
                    mListener.getProgressOnActionUp(this, getProgress(), mProgress);
                    mListener.getProgressOnFinally(this, getProgress(), mProgress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float progress = xToProgress(x);
        // Only a real change notifies and redraws, so repeated events at the same x send no
        // callbacks.
        if (progress != mProgress) {
            mProgress = progress;
            if (mListener != null) {
                mListener.onProgressChanged(this, getProgress(), mProgress, true);
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = trackY();
        float thumbX = progressToX(mProgress);
        float textSize = mPaint.getTextSize();

        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(mTrackColor);
        // The full track is drawn first, then the filled part from the left end to the thumb on
        // top of it, then the thumb over both.
        canvas.drawLine(trackLeft(), y, trackRight(), y, mPaint);
        mPaint.setColor(mSecondTrackColor);
        canvas.drawLine(trackLeft(), y, thumbX, y, mPaint);
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(thumbX, y, thumbRadius(), mPaint);

        // Range ends above the two track ends, in the shown unit.
        mPaint.setColor(Color.GRAY);
        // The paint centres text, so each label is centred over its track end, with its baseline 4
        // dp above the thumb.
        canvas.drawText(formatValue(mMin), trackLeft(), y - thumbRadius() - 4 * mDensity, mPaint);
        canvas.drawText(formatValue(mMax), trackRight(), y - thumbRadius() - 4 * mDensity, mPaint);

        // Bubble with the current value above the thumb.
        String text = getProgressText();
        float halfWidth = mPaint.measureText(text) / 2 + 6 * mDensity;
        // The bubble's bottom sits one text height plus 8 dp above the thumb's top, which keeps it
        // clear of the range labels.
        float bubbleBottom = y - thumbRadius() - textSize - 8 * mDensity;
        // The rect is the text height plus 8 dp tall and the text width plus 6 dp on each side
        // wide, centred on the thumb.
        mBubbleRect.set(thumbX - halfWidth, bubbleBottom - textSize - 8 * mDensity, thumbX + halfWidth, bubbleBottom);
        mPaint.setColor(mBubbleColor);
        canvas.drawRoundRect(mBubbleRect, 4 * mDensity, 4 * mDensity, mPaint);
        mPaint.setColor(Color.WHITE);
        // The baseline is raised by the descent plus 4 dp, so descenders stay inside the bubble.
        canvas.drawText(text, thumbX, bubbleBottom - 4 * mDensity - mPaint.descent(), mPaint);
    }
}
