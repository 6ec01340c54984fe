/*
 * Shows a tire pressure reading and its unit inside a colored circle. The fill color depends on
 * where the value falls against the warning and danger thresholds, which come from XML with
 * defaults of 3 and 5. The value and unit come from XML or setTireBean, which redraws. onDraw
 * picks the color and border, then drawBg lays out the disc, border and two centered text lines
 * using the shared paints.
 */
package com.honeywell.tire.view;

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

import com.honeywell.tire.R;
import com.honeywell.tire.bean.TireBean;
import com.honeywell.tire.util.DpUtils;

public class TireView extends View {
    /**
     * Both paints are shared across draws and reconfigured inside drawBg each time.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String unit = "Bar";
    private float tire;
    private float warning = 3f;
    private float danger = 5f;
    TextPaint textPaint = new TextPaint();
    public static final String TAG = "TireView";


    public TireView(Context context) {
        this(context, null);
    }

    public TireView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TireView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.i(TAG, "TireView: ");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TireView);
        tire = typedArray.getFloat(R.styleable.TireView_tire, 0);
        String u = typedArray.getString(R.styleable.TireView_unit);
        // A missing or empty attribute keeps the default unit "Bar".
        if(!TextUtils.isEmpty(u)){
            unit = u;
        }
        warning = typedArray.getFloat(R.styleable.TireView_tireWarning, warning);
        danger = typedArray.getFloat(R.styleable.TireView_tireDanger, danger);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same rule as in TemperaView but with 50dp: EXACTLY keeps the spec size, AT_MOST caps
        // 50dp at the limit, and UNSPECIFIED uses 50dp.
        widthMeasureSpec = measureSpec(widthMeasureSpec);
        heightMeasureSpec = measureSpec(heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Danger is checked only once the value reaches warning. With 3 and 5, a value of 4 gets
        // the warning color and a border, 5 gets the danger color, and 2 gets the default color
        // with no border.
        if (tire >= warning) {
            if (tire >= danger) {
                drawBg(canvas, R.color.tireDanger, true);
            } else {
                drawBg(canvas, R.color.tireWarning, true);
            }
        } else {
            drawBg(canvas, R.color.tireDefault, false);
        }


    }

    private void drawText(Canvas canvas, String text, float x, float y) {

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this offset moves the baseline so the text
        // is vertically centered on y. For example, ascent -40 and descent 10 give 15.
        float baseline = -(fontMetrics.ascent + fontMetrics.descent) / 2;
        // 计算文字的宽度并且居中
        float textWidth = textPaint.measureText(text);
        // The paint uses left alignment, so half the measured width is subtracted to center the
        // text on x.
        float startX = x - textWidth / 2;
        canvas.drawText(text, startX, y + baseline, textPaint);

    }

    private void drawBg(Canvas canvas, @ColorRes int color, boolean isBorder) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // The drawable area excludes padding; the circle is centered within it.
        int width = getWidth() - paddingLeft - paddingRight;
        int height = getHeight() - paddingTop - paddingBottom;

        // 中心点x轴
        float centerX = paddingLeft + width / 2;
        // 中心点y轴
        float centerY = paddingTop + height / 2;
        // 半径
        float radius = Math.min(width, height) / 2;

        Log.i(TAG, "drawBg: width=" + width);
        Log.i(TAG, "drawBg: height=" + height);
        Log.i(TAG, "drawBg: centerX=" + centerX);
        Log.i(TAG, "drawBg: centerY=" + centerY);
        Log.i(TAG, "drawBg: radius=" + radius);

        Log.i(TAG, "drawBg: 18=" + DpUtils.dip2px(18));


        paint.setColor(ContextCompat.getColor(getContext(), color));
        paint.setStyle(Paint.Style.FILL);
        // The filled disc is inset 9dp from the radius, leaving a gap between it and the border
        // ring.
        canvas.drawCircle(centerX, centerY, radius - DpUtils.dip2px(9), paint);

        if (isBorder) {
            paint.setColor(ContextCompat.getColor(getContext(), color));
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            // Stroke width is not set anywhere here, so the ring uses the paint's current stroke
            // width. The style switches back to FILL on the next call.
            canvas.drawCircle(centerX, centerY, radius - DpUtils.dip2px(1), paint);
        }


        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(sp2px(22));
        textPaint.setFakeBoldText(true);
        // The value is drawn in white, bold, at 22sp, with its center 5dp above the circle's
        // center.
        drawText(canvas, String.valueOf(tire), centerX, centerY - DpUtils.dip2px(5));


        // Bold must be cleared because textPaint is shared, and the unit line below would
        // otherwise inherit it.
        textPaint.setFakeBoldText(false);
        textPaint.setTextSize(sp2px(14));


        drawText(canvas, String.valueOf(unit), centerX, centerY + DpUtils.dip2px(20));

    }

    private int measureSpec(int MeasureSpec) {
        int specMode = View.MeasureSpec.getMode(MeasureSpec);
        int specSize = View.MeasureSpec.getSize(MeasureSpec);
        int result = specSize;
        if (specMode != View.MeasureSpec.EXACTLY) { // wrap_content
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(DpUtils.dip2px(50), specSize);
            } else { // unspecified
                result = DpUtils.dip2px(50);
            }
        }
        return result;
    }


    public void setTireBean(TireBean tireBean) {
        // A null bean leaves the value and unit unchanged but still redraws; an empty unit keeps
        // the previous unit.
        if(tireBean!=null){
            tire = tireBean.getTire();
            if(!TextUtils.isEmpty(tireBean.getTireUnit())){
                unit = tireBean.getTireUnit();
            }
        }
        invalidate();
    }

    private int sp2px(float sp) {
        final float scale = getContext().getResources()
                .getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }
}
