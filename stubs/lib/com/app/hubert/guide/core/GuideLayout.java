// Stand-in for NewbieGuide (com.app.hubert.guide): one page on screen: dims everything but the highlighted views, places the hint layouts beside them, and handles taps.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a highlight with a click listener calls it and ends the page; any other tap ends the
 * page only when the page is cancelable everywhere. Touches never reach the views underneath.
 */
class GuideLayout extends FrameLayout {

    private final GuidePage mPage;
    private final Controller mController;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RectF> mRects = new ArrayList<>();
    private final List<View> mHints = new ArrayList<>();

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        mPage = page;
        mController = controller;
        setWillNotDraw(false);
        mPaint.setColor(page.getBackgroundColor());
        for (HighLight h : page.getHighLights()) {
            RelativeGuide guide = h.getOptions().relativeGuide;
            View hint = guide == null ? null : LayoutInflater.from(context).inflate(guide.layout, this, false);
            if (hint != null) addView(hint);
            mHints.add(hint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] me = new int[2];
        int[] it = new int[2];
        getLocationInWindow(me);
        mRects.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mPage.getHighLights().size(); i++) {
            View view = mPage.getHighLights().get(i).getView();
            view.getLocationInWindow(it);
            RectF r = new RectF(it[0] - me[0], it[1] - me[1], it[0] - me[0] + view.getWidth(), it[1] - me[1] + view.getHeight());
            mRects.add(r);
            View hint = mHints.get(i);
            if (hint == null) continue;
            RelativeGuide guide = mPage.getHighLights().get(i).getOptions().relativeGuide;
            float pad = guide.padding * density;
            int v = guide.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int h = guide.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            hint.setX(h == Gravity.LEFT ? r.left - pad - hint.getWidth() : h == Gravity.RIGHT ? r.right + pad : r.left);
            hint.setY(v == Gravity.TOP ? r.top - pad - hint.getHeight() : v == Gravity.BOTTOM ? r.bottom + pad : r.top);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Each highlight is cut out as exactly its view's rectangle; the library can also cut
        // circles, ovals and rounded rectangles and can widen the hole by a padding given with the
        // highlight.
        for (RectF r : mRects) shade.addRect(r, Path.Direction.CW);
        canvas.drawPath(shade, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        for (int i = 0; i < mRects.size(); i++) {
            HighLight h = mPage.getHighLights().get(i);
            if (h.getOptions().onClickListener != null && mRects.get(i).contains(event.getX(), event.getY())) {
                h.getOptions().onClickListener.onClick(h.getView());
                mController.showNext();
                return true;
            }
        }
        if (mPage.isEverywhereCancelable()) mController.showNext();
        return true;
    }
}
