/*
 * Circular gauge that draws one tire's pressure in Bar, Psi or Kpa and colors it by state. The
 * stored value tire is in Bar; Psi is shown as tire times 14.5 and Kpa as tire times 100. onDraw
 * picks a color and whether an outer ring is drawn, and drawBg draws the ring, a filled inner
 * circle, the value, an extra small digit for Bar, and the unit label. Thresholds come from XML
 * attributes or from setTireMin and setTireMax. setTire, setBindState and setShowLast redraw at
 * once, while setUnit, setTireMin and setTireMax wait for the next redraw.
 */
package com.honeywell.cardiagnose.device.tire.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.utils.DpUtils;
import com.honeywell.tire.bean.TirePressure;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class TireView extends View {


    public static final String TAG = "TireView";
    /**
     * Shared by every draw, so each use sets its color and style again before drawing.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float tire;
    private String unit = "Bar";
    /**
     * Lower limit for the warning color and upper limit for the danger color, both in Bar;
     * attributes or setters can replace them.
     */
    private float normal = 2.3f;
    private float danger = 2.8f;
    //0=BAR 1=PSI 2=KPA
    private int unit_int = 0;
    TextPaint textPaint = new TextPaint();
    private boolean bindState = false;
    private boolean showLast = false;

    /**
     * Shown in place of the number when the view is bound but tire is 0.
     */
    private String bindString;
    public boolean isBindState() {
        return bindState;
    }

    public void setBindState(boolean bindState) {
        this.bindState = bindState;
        invalidate();
    }

    public void setShowLast(boolean showLast) {
        this.showLast = showLast;
        invalidate();
    }

    /**
     * No invalidate here, so the new unit shows at the next redraw.
     */
    public void setUnit(int unit) {
        unit_int = unit;
    }

    public void setTireMax(float value) {
        danger = value;
    }

    public void setTireMin(float value) {
        normal = value;
    }

    public TireView(Context context) {
        this(context, null);
    }

    public TireView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TireView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.i(TAG, "TireView: ");
        this.bindString = context.getString(R.string.bind_text);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TireView);
        // With no attribute, the view starts at 0, which counts as no reading.
        tire = typedArray.getFloat(R.styleable.TireView_tire, 0f);
        // An empty or missing unit keeps "Bar".
        String temp_unit = typedArray.getString(R.styleable.TireView_unit);
        if (!TextUtils.isEmpty(temp_unit)) {
            unit = temp_unit;
        }
        normal = typedArray.getFloat(R.styleable.TireView_tireNormal, normal);
        danger = typedArray.getFloat(R.styleable.TireView_tireDanger, danger);

        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is not needed because both dimensions come from measureSpec.
        setMeasuredDimension(measureSpec(widthMeasureSpec), measureSpec(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bindState) {
            if(showLast) {
                drawBg(canvas, R.color.text_item, false);
            }else {
                // 0 means no reading, so it is excluded from the warning color. With 2.3 and 2.8:
                // 2.0 is a warning, 2.8 is danger, and 2.5 or a negative value gets the default
                // color.
                if (tire < normal && tire > 0) {
                    drawBg(canvas, R.color.tireWarning, true);
                } else if (tire >= danger) {
                    drawBg(canvas, R.color.tireDanger, true);
                } else {
                    drawBg(canvas, R.color.tireDefault, false);
                }
            }
        } else {
            // drawBg returns early when unbound and draws its own inset ring, so this isStroke
            // value is not used there.
            drawBg(canvas, R.color.tireDefault, true);
        }

    }

    private void drawText(Canvas canvas, String text, float x, float y){

        // ascent is negative and descent positive, so shifting by half their sum centers the text
        // vertically on y. For example, ascent -30 and descent 8 move the baseline 11 below y. x
        // is moved left by half the measured width.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.ascent + fontMetrics.descent;
        float offY = -fontTotalHeight / 2;
        float originY = y + offY;

        canvas.drawText(text, x - textPaint.measureText(text)/2, originY, textPaint);
    }



    private void drawBg(Canvas canvas, @ColorRes int colorbg, boolean isStroke) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int width = getWidth() - paddingLeft - paddingRight;
        int height = getHeight() - paddingTop - paddingBottom;
        // width / 2 and the min / 2 below are integer divisions done before the float conversion,
        // so a width of 101 gives 50.
        float x = paddingLeft + width / 2;
        float y = paddingTop + height / 2;
        float r = Math.min(width, height) / 2;

        // An unbound view shows only the prompt and a ring inset by 3 in the given color, and
        // returns before any value is drawn.
        if (!bindState) {
            textPaint.setColor(ContextCompat.getColor(getContext(), colorbg));
            textPaint.setTextSize(sp(15));

            textPaint.setFakeBoldText(true);
            drawText(canvas, getContext().getString(R.string.tire_bind_string), x, y - DpUtils.dip2px(4));

            paint.setColor(ContextCompat.getColor(getContext(), colorbg));
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            canvas.drawCircle(x, y, r - DpUtils.dip2px(3), paint);
            return;
        }

        String strTemp = "";
        String boost = "";
        String unitText = "";

        if (isStroke) {
            paint.setColor(ContextCompat.getColor(getContext(), colorbg));
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            canvas.drawCircle(x, y, r - DpUtils.dip2px(1), paint);
        }

        paint.setColor(ContextCompat.getColor(getContext(), colorbg));
        paint.setStyle(Paint.Style.FILL);
        // The fill is 9 smaller than the full radius, leaving a gap inside the outer ring, which
        // is inset by 1.
        r -= DpUtils.dip2px(9);
        canvas.drawCircle(x, y, r, paint);


        switch (unit_int) {
            case 0:
                strTemp = formatValue(tire);
                unitText = "Bar";
                break;
            case 1:
                // For example, 2.5 Bar gives "36.3" Psi (36.25 rounded half up) and, in the Kpa
                // case, "250.0". String.format uses the default locale, so the decimal separator
                // can differ.
                strTemp = String.format("%.1f", tire * 14.5f);
                unitText = "Psi";
                break;
            case 2:
                strTemp = String.format("%.1f", tire * 100);
                unitText = "Kpa";
                break;
        }

        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);

        // bindState is always true here because the unbound case returned earlier; it is the zero
        // check that chooses the prompt.
        if(tire == 0 && bindState){
            textPaint.setTextSize(sp(15));
            drawText(canvas, bindString, x, y - DpUtils.dip2px(5));
        }else {
            textPaint.setTextSize(sp(22));
            drawText(canvas, strTemp, x, y - DpUtils.dip2px(5));

            if (unitText.equals("Bar")) {
                textPaint.setTextSize(sp(10));
                String value2 = formatValue2(getTire());
                // Only a Bar value below 10 has four characters: 2.37 gives "2.37" and a small "7"
                // drawn beside the main "2.3", and 2.30 gives a small "0". A value of 10 or more,
                // such as "10.37", gets no extra digit.
                if (value2.length() == 4) {
                    boost = value2.substring(3, 4);
                    drawText(canvas, boost, x + DpUtils.dip2px(20), y - DpUtils.dip2px(2));
                }
            }
        }

        textPaint.setFakeBoldText(false);
        textPaint.setTextSize(sp(14));
        // The unit label is blank when the prompt replaces the number.
        String wps_unit = tire == 0 && bindState ? "" : unitText;

        drawText(canvas, wps_unit, x, y + DpUtils.dip2px(20));
    }


    /**
     * 格式化显示数值
     */
    public String formatValue(float value) {
        DecimalFormat df = new DecimalFormat("#0.0");
        df.setRoundingMode(RoundingMode.DOWN);
        // Going through Float.toString keeps the short decimal: 2.3f is stored as about
        // 2.29999995, which would truncate to "2.2", but "2.3" truncates to "2.3".
        return df.format(new BigDecimal(Float.toString(value)));
    }

    public String formatValue2(float value) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // DOWN truncates like formatValue, so 2.399 gives "2.39" to match the main text "2.3".
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(new BigDecimal(Float.toString(value)));
    }

    public void setTireBean(TirePressure bean) {

        // A null bean keeps the old value, but the view is still redrawn.
        if (bean != null) {
            tire = (float) bean.getPa();
        }

        invalidate();
    }

    public float getTire() {
        return tire;
    }

    public void setTire(float tire) {
        this.tire = tire;
        invalidate();
    }

    private int measureSpec(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int specSize = size;
        if (mode == MeasureSpec.EXACTLY) {
            specSize = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            // Same rule as TemperaView's measure, with a size of 50 instead of 30.
            specSize = Math.min(DpUtils.dip2px(50), size);
        } else {
            specSize = DpUtils.dip2px(50);
        }
        return specSize;
    }

    private int sp(float px) {
        final float scaleDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (px * scaleDensity + 0.5f);
    }

    /**
     * bindState is left as it is, so a view that is still bound then shows bindString; each setter
     * causes its own redraw.
     */
    public void unBind() {
        setShowLast(false);
        setTire(0);
    }


    public void startFlick(){
        // Fades from opaque to transparent over 500 ms and back, so one full blink takes 1 s; it
        // repeats until stopFlick clears it.
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);//设置动画持续时间
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        startAnimation(animation);
    }
    public void stopFlick(){
        clearAnimation();
    }
}
