/*
 * Draws a horizontally scrollable line chart of string values clamped to 0–100, one point per x
 * label, with one highlighted point. onLayout works out the layout from the view size: the origin,
 * the point spacing, the dot radius and the scroll bounds. setValue loads the data, and onDraw
 * paints the line, the dots and a mask left of the axis. onTouchEvent drags xinit within the
 * bounds and treats each lift as a possible tap on a point. Every position comes from the shared
 * xinit and interval, and listeners report the scroll offset, reaching the left end and selection
 * changes. Each layout change recomputes the bounds from the loaded data and resets the view to
 * show the last point.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomeLineChartView extends View {
    String TAG = CustomeLineChartView.class.getSimpleName();
    private int width;
    private int heigth;
    private int xytextsize = 20;
    private int xylinecolor,xytextcolor;//坐标轴的颜色，宽度 ,坐标轴x，y刻度的颜色
    private int xylinewidth;
    private int xori;
    private int yori; // 坐标轴原点
    private int interval = 30; // 这3个变量决定界面展示多少个数据
    /**
     * X pixel of the first data point; point i sits at xinit + interval * i, so scrolling only
     * changes this value.
     */
    private int xinit;
    private int minXinit;// 第一个点显示的时候，距离y轴的距离
    private int linecolor; // 显示数据的折线颜色
    private int bgColor; // 界面的背景色
    private List<String> x_coords;// x轴的坐标
    private List<String> x_coord_values;// x轴坐标对应的值
    private float textwidth;
    //选中下标
    private int selectIndex = 1;
    /**
     * Rebuilt on every draw with the x pixel of each point, in data order.
     */
    private List<Integer> integerList = new ArrayList<>();

    private ScoreCallback scoreCallback;
    private int maxXinit;// 最多制造一个数据点距离y轴的距离，超过这个距离就不滑动了

    private ScrollToLeftListener mScrollToLeftListener;
    private ScrollOffsetListener scrollOffsetListener;

    private ItemSelectListener itemSelectListener;

    public void setScrollView(CustomScrollView mScrollView) {
        this.customScrollView = mScrollView;
    }

    /**
     * xinit after the previous drag step, so scrollLeft fires once when a drag first reaches
     * maxXinit rather than on every further move there.
     */
    private int xinitPre;

    private CustomScrollView customScrollView;

    /**
     * Top and bottom colors for drawGradient, loaded in the constructor.
     */
    private int[] indoorGradientColor;

    private static final int ZERO_POINT_LINE_INTERVAL = 50;
    private Context mContext;

    public CustomeLineChartView(Context context) {
        this(context, null);
    }

    public CustomeLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in the LineChar styleable, so indexes 0–6 must keep
        // matching its declaration order; the interval read here is replaced in onLayout once the
        // width is known.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LineChar); // 获得layout中定义的参数，主要定义linechar.xml
        xylinecolor = array.getColor(3, Color.GRAY);
        xylinewidth = array.getInt(4, 5);
        xytextcolor = array.getColor(5, Color.BLACK);
        xytextsize = array.getLayoutDimension(6, 25);
        linecolor = array.getColor(2, Color.BLUE);
        interval = array.getLayoutDimension(1, 100);
        bgColor = array.getColor(0, Color.WHITE);
        array.recycle();
        x_coords = new ArrayList<String>();
        x_coord_values = new ArrayList<String>();
        indoorGradientColor = new int[2];
        indoorGradientColor[0] = context.getResources().getColor(R.color.title_bg_color);
        indoorGradientColor[1] = context.getResources().getColor(R.color.chart_green_color_transparent);
        this.mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Geometry is recomputed only when the bounds change.
        if (changed) {
            Log.e("----------", "changed:" + changed + "left:" + left + "top:" + top + "right:" + right + "bottom：" + bottom);
            width = getWidth();
            heigth = getHeight();
            if(heigth<0)
                return;
            Log.e("----------", "w:" + width+"h:"+heigth);
            Paint xylinePaint = new Paint();
            xylinePaint.setTextSize(xytextsize);
            // The width of a three-digit label sizes the left margin xori.
            textwidth = xylinePaint.measureText("100");

            xori = (int) (6 + textwidth + xylinewidth * 2);
            yori = heigth - 50;
            Log.e("----------", "xori:" + xori+"yori:"+yori);

            // Spacing fits five intervals plus one and a half margins; e.g. width 1080 and xori 60
            // give (1080 - 90) / 5 = 198.
            interval = (width-xori*3/2)/5;
            xinit = interval/2 + xori;
            // Places the last point at width - xori; with 10 points, 1020 - 9 * 198 = -762, so the
            // last point lands at x 1020.
            minXinit = width - xori - (x_coords.size() -1) * interval;
            //显示最后的第一个
            maxXinit = xinit;
            setBackgroundColor(bgColor);
            xinit = minXinit;
            // Dot radius, e.g. (1080 - 396) / 50 = 13.
            radius = (width - interval * 2) /50;
            Log.e("----------", "radius:"+radius);
        }
        super.onLayout(changed, left, top, right, bottom);
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        drawX(canvas);
    }
    /**
     * 画折线和数据点
     *
     * @param canvas
     */
    @SuppressLint("ResourceAsColor")
    private void drawX(Canvas canvas) {
        Paint paintLine = new Paint();
        Paint paintArc = new Paint();
        Paint strokePaint = new Paint();
        Paint xylinePaint = new Paint();
        xylinePaint.setTextSize(xytextsize);
        xylinePaint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        // Cleared so the list holds only this frame's positions.
        integerList.clear();
        //画line
        for (int i = 0; i < x_coords.size(); i++) {
            int x = xinit + interval * i;
            float ySpace = getYValue(x_coord_values.get(i));
            // The path joins every point, including those scrolled off to the left; the mask drawn
            // last hides the part left of the axis.
            if (i == 0)
                path.moveTo(x, ySpace);
            else
                path.lineTo(x, ySpace);
            integerList.add(x);
        }
        xylinePaint.setStyle(Paint.Style.STROKE);
        xylinePaint.setStrokeWidth(5);
        xylinePaint.setColor(getResources().getColor(R.color.colorline));
        canvas.drawPath(path, xylinePaint);
        //画点
        paintArc.setStyle(Paint.Style.FILL);
        paintArc.setStrokeWidth(3);
        paintArc.setColor(mContext.getResources().getColor(R.color.title_bg_color));

        strokePaint.setStyle(Paint.Style.STROKE);

        // 分数的画笔
        Paint scorePaint = new Paint();
        scorePaint.setStyle(Paint.Style.FILL);
        scorePaint.setTextSize(adjustFontSize());
        scorePaint.setColor(getResources().getColor(R.color.white));
        scorePaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = scorePaint.getFontMetrics();
        float fontTotalHeight = fm.top - fm.bottom;

        xylinePaint.setStyle(Paint.Style.STROKE);
        xylinePaint.setStrokeWidth(10);
        xylinePaint.setColor(Color.GRAY);
        for (int i = 0; i < x_coords.size(); i++) {
            float x = xinit + interval * i;
            float ySpace = getYValue(x_coord_values.get(i));
            RectF ovalRectF = new RectF(x - radius, ySpace - radius, x + radius, ySpace + radius);
            RectF ovalRectFOutline = new RectF(x -  (radius + 5), ySpace - (radius + 5), x + radius + 5, ySpace + radius + 5);

            // The selected dot is a filled circle 5 px larger than the rest; unselected dots get a
            // fill plus a 1 px outline in line_color.
            if (i == selectIndex - 1) {
                scorePaint.setColor(getResources().getColor(R.color.colorline));
                paintArc.setColor(getResources().getColor(R.color.colorline));
                paintArc.setStyle(Paint.Style.FILL);
                canvas.drawArc(ovalRectFOutline, 0, 360, true, paintArc);
                float scorePaintBaseline = ovalRectF.centerY() - fontTotalHeight / 2;
            } else {
                scorePaint.setColor(getResources().getColor(R.color.line_color));
                paintArc.setColor(getResources().getColor(R.color.colorline));
                paintArc.setStyle(Paint.Style.FILL);
                strokePaint.setStrokeWidth(1);
                strokePaint.setColor(getResources().getColor(R.color.line_color));
                canvas.drawArc(ovalRectF, 0, 360, true, paintArc);
                canvas.drawArc(ovalRectF, 0, 360, true, strokePaint);
                float scorePaintBaseline = ovalRectF.centerY() - fontTotalHeight / 2;
            }
        }
        // 用背景色遮盖y轴左侧区域
        paintLine.setStyle(Paint.Style.FILL);
        paintLine.setColor(bgColor);
        paintLine.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Painted after the points, this covers any dot or line segment scrolled into the margin
        // left of xori.
        RectF rectF = new RectF(0, 0, xori, heigth);
        canvas.drawRect(rectF, paintLine);
    }

    /**
     * 得到y值的坐标点
     *
     * @return
     */
    private float getYValue(String str) {
        // Plot height leaves interval / 2 above the top value; non-numeric text counts as 0 and
        // values are clamped to 0–100. E.g. yori 350, interval 198: usable height 251, value 50
        // gives 350 - 125.5 = 224.5, value 100 gives 99.
        int heigth = yori - interval / 2;
        float data;
        if (StringUtil.isNumeric(str)) {
            data = Float.parseFloat(str);
        } else {
            data = 0.0f;
        }
        if (data > 100)
            data = 100;
        else if (data < 0)
            data = 0;
        float ret = (heigth * data) / 100;

        return yori - ret;
    }

    /**
     * 得到y值
     *
     * @return
     */
    private String getValue(String str) {
        // Unlike getYValue there is no numeric check, so non-numeric text throws
        // NumberFormatException; the clamped value is truncated, e.g. 87.9 gives "87".
        float data = Float.parseFloat(str);
        if (data > 100)
            data = 100;
        else if (data < 0)
            data = 0;
        return "" + (int) data;
    }

    /**
     * Last x seen in a drag; each move scrolls by the distance since the previous event, not since
     * touch-down.
     */
    private float startX = 0.0f;
    /**
     * Reset to 0 on lift, so oldY 0 marks the first move of a gesture, which only records the
     * position.
     */
    private int oldX = 0, oldY = 0;
    private int preLocation = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "chart onTouchEvent(),ACTION_DOWN");
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // If all points fit right of the axis there is nothing to scroll, so moves are
                // declined.
                if(interval*x_coord_values.size() <= width-xori)
                    return false;
                int newX = (int) event.getX();
                int newY = (int) event.getY();
                // Horizontal-dominant moves after the first stop the parent CustomScrollView from
                // scrolling; setScrollView must have been called, since it is used without a null
                // check.
                if (Math.abs(newX - oldX) > Math.abs(newY - oldY)) {
                    if(oldY!=0) {
                        customScrollView.setScrollingEnabled(false);
                    }
                    oldX = newX;
                    oldY = newY;
                }

                Log.d(TAG, "chart onTouchEvent(),ACTION_MOVE");
                float dis = event.getX() - startX;
                startX = event.getX();
                Log.e(TAG,  "xinit:" + xinit + ", dis:" + dis + ", maxXinit:" + maxXinit + ", minXinit:" + minXinit);
                // xinit stays within [minXinit, maxXinit], and dragging right raises it toward the
                // first point. Reaching maxXinit notifies the scroll-to-left listener, which must
                // be set because it is called unchecked.
                if (xinit + dis > maxXinit) {
                    xinit = maxXinit;
                    if(xinitPre!=xinit)
                        mScrollToLeftListener.scrollLeft();
                } else if (xinit + dis < minXinit) {
                    xinit = minXinit;
                } else {
                    xinit = (int) (xinit + dis);
                }
                if(this.scrollOffsetListener != null)
                    this.scrollOffsetListener.scrollOffet(xinit);
                xinitPre = xinit;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                oldX = 0;
                oldY = 0;
                customScrollView.setScrollingEnabled(true);
                Log.d(TAG, "chart onTouchEvent(),ACTION_UP");
                // Every lift, even one ending a drag, is also checked as a tap on a point.
                clickAction(event);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 点击处理:
     * 以每一个点为中心，边长一半为20dp的方形区域
     * 如果点中未选中的点，通知监听者选中位置发生改变，刷新界面
     *
     * @param event 事件
     */
    private void clickAction(MotionEvent event) {
        // The hit box is a square with a 20 dp half-side; at density 3 that is 60 px either way of
        // the point.
        int dp = dpToPx(20);
        float x = event.getX();
        float y = event.getY();
        for (int i = 0; i < x_coords.size(); i++) {
            float currentPointX = xinit + interval * i;
            float currentPointY = getYValue(x_coord_values.get(i));
            // Tapping the already selected point does nothing and the loop keeps looking, so an
            // overlapping neighbour's box can still take the tap; itemSelectListener must be set.
            if (x >= currentPointX - dp && x <= currentPointX + dp
                    && y >= currentPointY - dp && y <= currentPointY + dp) {
                //点中该区域
                if (selectIndex != i + 1) {
                    selectIndex = i + 1;
                    Log.e("TAG", "selectIndex:" + selectIndex);
                    invalidate();
                    itemSelectListener.selectItemIndex(selectIndex);
                    return;
                }
            }
        }
    }

    /**
     * 由外部联动设置xinit位置
     *
     * @param init
     */
    public void setXinit(int init) {
        // The value is not clamped to the scroll bounds.
        xinit = init;
        invalidate();
    }

    public void setSelectIndex(int index) {
        // One-based, matching the index clickAction reports; 0 highlights no point.
        selectIndex = index;
        invalidate();
    }

    public interface ItemSelectListener {
        void selectItemIndex(int index);
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface ScrollOffsetListener {
        void scrollOffet(int xinit);
    }

    public void setScrollOffsetListener(ScrollOffsetListener scrollOffsetListener) {
        this.scrollOffsetListener = scrollOffsetListener;
    }

    public interface ScoreCallback {
        void scoreCallback(int score);
    }

    public void setScroreCallback(ScoreCallback scroreCallback) {
        this.scoreCallback = scroreCallback;
    }

    public interface ScrollToLeftListener {
        void scrollLeft();
    }

    public void setScrollToLeftListener(ScrollToLeftListener mScrollToLeftListener) {
        this.mScrollToLeftListener = mScrollToLeftListener;
    }

    private int radius;


    private void drawGradient(Path path, Canvas canvas, int[] gradientColor) {
        Paint pLinearGradient = new Paint();
        // The gradient runs from the y of value 100 down to getShadowBottom and is mirrored beyond
        // that range.
        Shader shader = new LinearGradient(0, getYValue("100"), 0, getShadowBottom(), gradientColor, null,
                Shader.TileMode.MIRROR);
        pLinearGradient.setAntiAlias(true);
        pLinearGradient.setFilterBitmap(true);
        pLinearGradient.setShader(shader);
        canvas.drawPath(path, pLinearGradient);
    }

    /**
     * 阴影底部位置
     *
     * @return
     */
    private float getShadowBottom() {
        // getYValue("0") is yori, so this equals the view height heigth.
        return getYValue("0") + heigth - yori;
    }


    public void setValue(List<String> xcoords, List<String> ycoords, int location) {
        // Mismatched sizes show a toast and leave the current data unchanged.
        if (ycoords.size() != xcoords.size()) {
            Toast.makeText(mContext, "坐标轴点和坐标轴点的值的个数必须一样!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stores the caller's lists themselves, not copies.
        this.x_coord_values = ycoords;
        this.x_coords = xcoords;
        // Uses width, xori and interval from the last layout.
        minXinit = width - xori - (x_coords.size() -1) * interval;
        //用于记录上次的位置
        if(preLocation == 0)
            preLocation = minXinit;
        else
            preLocation = Math.max(minXinit, Math.min(xinit, maxXinit));
        // The first load starts at minXinit with the last point visible; later loads keep the
        // current xinit clamped to the new bounds, and preLocation 0 counts as not yet set.
        xinit = preLocation;
        invalidate();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 20 dp at density 2.75 is 55 + 0.5, which truncates to 55.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * @Title: adjustFontSize
     * @Description: 多分辨率适配修改
     * @return: int
     */
    public int adjustFontSize() {
        // 获取屏幕分辨率的宽高
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Scales 8 px per 320 px of the shorter screen side with a floor of 15: 1080 gives 27, and
        // 480 gives 12, raised to 15.
        int tempScreenWidth = screenWidth < screenHeight ? screenWidth : screenHeight;

        // 根据不同的分辨率展示不同的文字大小
        int fontSize = (int) (8 * tempScreenWidth / 320f);

        if (fontSize < 15) {
            fontSize = 15;
        }
        return fontSize;
    }
}
