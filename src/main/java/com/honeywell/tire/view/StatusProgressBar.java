/*
 * Draws a half-circle gauge: a 180° track arc, a level label at the center, and a progress arc
 * that covers currentCount/maxCount of the half circle and is colored by that fraction. setScore
 * maps a score to one of four labels and redraws. setCurrentCount clamps to the current maxCount
 * and redraws, so setMaxCount should be called before it. onMeasure stores width and height in
 * fields that onDraw reads for the arc bounds and text position. initPaint resets both paints at
 * the start of each onDraw, because drawing changes their color, shader and text size.
 */
package com.honeywell.tire.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class StatusProgressBar extends View {

    // 宽度
    private int mWidth;
    // 高度
    private int mHeight;
    // 画圆弧的画笔
    private Paint mPaint;
    // 画文本的画笔
    private Paint mTextPaint;
    // 分数
    private int score;
    // 不同分数查询显示的文本
    private  String crrentLevel;
    // 最大值
    private float maxCount;
    // 当前值
    private float currentCount;

    /**
     * 各部分的颜色
     */
    private static final int[] SECTION_COLORS = {Color.GREEN, Color.RED, Color.RED};

    /**
     * 不同的文本
     */
    private static final String[] ALARM_LEVEL = {"LOW", "NORMAL", "HIGH", "DANGEROUS"};

    public StatusProgressBar(Context context) {
        this(context, null);
    }

    public StatusProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化画笔
     *
     * @param context
     */
    private void init(Context context) {
        mPaint = new Paint();
        mTextPaint = new Paint();

    }

    /**
     * 画背景和进度
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();
        // Inset by 20px on every side because the stroke is 40px wide and half of it lies outside
        // the path, so this keeps the arc inside the view.
        RectF rectF = new RectF(20, 20, mWidth - 20, mHeight - 20);
        //1.先画背景
        canvas.drawArc(rectF, 180, 180, false, mPaint);//绘制0 - 100 的弧线
        //2.画文本
        mPaint.setColor(Color.BLACK);
        // Overrides the size of 50 that initPaint sets, so the label is always drawn at 100px.
        mTextPaint.setTextSize(100);
        if (crrentLevel != null) {
            // The paint is center-aligned, so x is the horizontal center; y is the baseline, not
            // the vertical center of the text.
            canvas.drawText(crrentLevel, mWidth / 2, mHeight / 2, mTextPaint);
        }


        //3.画进度
        float sectionWidth = mWidth - 3;//渐变分布的边长
        // 根据当前的进度，在分割的View上进行颜色的显示
        float section = maxCount != 0 ? currentCount / maxCount : 0;//当前进度占比
        final int sectionNumber;
        // Fractions up to one third get solid green, for example 30/100 = 0.3; exactly 0 gets
        // color 0, which is fully transparent.
        if (section <= (float) 1 / 3) {
            if (section != 0.0f) {
                mPaint.setColor(SECTION_COLORS[0]);
            }else {
                mPaint.setColor(0);
            }
        } else {
            // Above one third the arc gets a gradient: up to two thirds it uses the first two
            // colors (green to red), otherwise all three. For example, 0.5 gives 2 and 0.8 gives
            // 3.
            sectionNumber = section <= (float) 2 / 3 ? 2 : SECTION_COLORS.length;

            int[] colors = new int[sectionNumber];
            // Takes the first sectionNumber entries of SECTION_COLORS, in order.
            System.arraycopy(SECTION_COLORS, 0, colors, 0, sectionNumber);

            float[] positions = new float[sectionNumber];
            if (sectionNumber == 2) {
                positions[0] = 0;
                positions[1] = 1 - positions[0];
            } else {
                positions[0] = 0;
                positions[1] = (float) maxCount / 3 / currentCount;
                positions[2] = 1 - positions[0] * 2;
            }

            positions[positions.length - 1] = 1f;
            // The gradient runs from (3,3) to the x reached by the progress. For example, width
            // 600 and section 0.5 give an end x of 597 × 0.5 = 298.5. With null positions the
            // colors are spaced evenly, and MIRROR reflects them beyond the end point.
            LinearGradient shader = new LinearGradient(3, 3, sectionWidth * section, mHeight - 3,
                    colors, null, Shader.TileMode.MIRROR);

            mPaint.setShader(shader);
        }
        // Starts at 180° (the left end) and sweeps clockwise over the top. For example, section
        // 0.4 sweeps 72°.
        canvas.drawArc(rectF, 180, section * 180, false, mPaint);//绘制0-当前进度，当前进度占比*弧度（180）的角度
        Log.e("CLJ", "progress  section * 360 " + section * 360 );
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Clears the shader and color left from the previous draw; otherwise the last gradient
        // would tint the next track arc.
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(40);
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔为描边。
        mPaint.setStrokeCap(Paint.Cap.ROUND);//圆角或圆形。
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setShader(null);

        mTextPaint.setAntiAlias(true);
        mTextPaint.setStrokeWidth(3);
        mTextPaint.setTextAlign(Paint.Align.CENTER);//对齐方式
        mTextPaint.setTextSize(50);//字体大小
        mTextPaint.setColor(Color.BLACK);
    }

    /**
     * 将dp转化为px
     *
     * @param dip
     * @return
     */
    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero. For example, 15dp at density 2 gives 30 + 0.5 = 30.5, which
        // truncates to 30.
        return (int) (dip * density + (dip >= 0 ? 1 : -1) * 0.5f);
    }

    public int getScore() {
        return score;
    }

    public String getCrrentLevel() {
        return crrentLevel;
    }

    public void setCrrentLevel(String crrentLevel) {
        this.crrentLevel = crrentLevel;
    }

    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    /**
     * 分数改变
     *
     * @param score
     */
    public void setScore(int score) {
        this.score = score;

        // Ranges: below 30 is LOW, 30–69 is NORMAL, 70–99 is HIGH, and 100 or more is DANGEROUS.
        // The score only picks the label and does not change the arc.
        if (score < 30) {
            crrentLevel = ALARM_LEVEL[0];
        } else if (score >= 70 && score < 100) {
            crrentLevel = ALARM_LEVEL[2];
        } else if (score >= 30 && score < 70) {
            crrentLevel = ALARM_LEVEL[1];
        } else {
            crrentLevel = ALARM_LEVEL[3];
        }
        invalidate();
    }

    public void setMaxCount(float maxCount) {
        // Does not redraw, and does not re-clamp a currentCount that is now above the new maximum.
        this.maxCount = maxCount;
    }

    public void setCurrentCount(float currentCount) {
        // Only values above maxCount are clamped; for example, maximum 100 and input 150 store
        // 100. Negative values pass through unchanged.
        this.currentCount = currentCount > this.maxCount ? this.maxCount : currentCount;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        /**
         * 设置寬度
         */
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY and AT_MOST both take the offered size; UNSPECIFIED gives a width of 0.
        if (specModeWidth == MeasureSpec.EXACTLY || specModeWidth == MeasureSpec.AT_MOST) {
            mWidth = specSizeWidth;
        } else {
            mWidth = 0;
        }
        /**
         * 设置高度
         */
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Only EXACTLY uses the offered height; wrap_content or unspecified falls back to 15dp.
        if (specModeHeight == MeasureSpec.AT_MOST || specModeHeight == MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(15);
        } else {
            mHeight = specSizeHeight;
        }
        setMeasuredDimension(mWidth, mHeight);
    }
}
