package com.honeywell.cardiagnose.fuel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Horizontal mode chooser: a row of items (icon over title), three to a view width, with the
 * chosen one in the middle. Dragging scrolls the row; on release it settles on the item nearest
 * the middle and reports that item's position. A tap without dragging is an ordinary click.
 */
public class ScrollChooseView extends View {

    /**
     * Told the chosen position each time a drag ends.
     */
    public interface OnScrollEndListener {
        void currentPosition(int position);
    }

    private static final int VISIBLE_ITEMS = 3;

    private String[] mTitles = new String[0];
    private Bitmap[] mPics = new Bitmap[0];
    private OnScrollEndListener mListener;
    private int mPosition;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mPicRect = new Rect();
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public ScrollChooseView(Context context) {
        this(context, null);
    }

    public ScrollChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTitles(String[] titles) {
        mTitles = titles;
        invalidate();
    }

    public void setPicIds(int[] picIds) {
        mPics = new Bitmap[picIds.length];
        for (int i = 0; i < picIds.length; i++) {
            mPics[i] = BitmapFactory.decodeResource(getResources(), picIds[i]);
        }
        invalidate();
    }

    public void setOnScrollEndListener(OnScrollEndListener listener) {
        mListener = listener;
    }

    private int getItemWidth() {
        return Math.max(1, getWidth() / VISIBLE_ITEMS);
    }

    private int getMaxScroll() {
        return Math.max(0, (mTitles.length - 1) * getItemWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the chosen item in the middle at the new width.
        scrollTo(mPosition * getItemWidth(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastX = mDownX;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Dragging left moves the row left, i.e. towards later items.
                    int target = getScrollX() + (int) (mLastX - event.getX());
                    scrollTo(Math.max(0, Math.min(getMaxScroll(), target)), 0);
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    settle();
                } else {
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    settle();
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Snaps to the item nearest the middle and reports it.
     */
    private void settle() {
        if (mTitles.length == 0) {
            return;
        }
        int itemWidth = getItemWidth();
        int position = Math.round(getScrollX() / (float) itemWidth);
        position = Math.max(0, Math.min(mTitles.length - 1, position));
        mPosition = position;
        scrollTo(position * itemWidth, 0);
        if (mListener != null) {
            mListener.currentPosition(position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemWidth = getItemWidth();
        int height = getHeight();
        float textHeight = mTextPaint.getTextSize();
        int picSize = (int) Math.max(0, Math.min(itemWidth, height - textHeight * 2) * 0.8f);
        // Content coordinates: item i is centred at the middle of the view when scrollX is
        // i * itemWidth.
        int chosen = Math.round(getScrollX() / (float) itemWidth);
        for (int i = 0; i < mTitles.length; i++) {
            int centerX = getWidth() / 2 + i * itemWidth;
            if (i < mPics.length && mPics[i] != null && picSize > 0) {
                mPicRect.set(centerX - picSize / 2, 0, centerX + picSize / 2, picSize);
                canvas.drawBitmap(mPics[i], null, mPicRect, null);
            }
            mTextPaint.setColor(i == chosen ? Color.WHITE : Color.GRAY);
            mTextPaint.setFakeBoldText(i == chosen);
            canvas.drawText(mTitles[i], centerX, picSize + textHeight * 1.2f, mTextPaint);
        }
    }
}
