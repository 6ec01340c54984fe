/*
 * Button that shows the OBD bind and connection state through its text and background, and tints a
 * rounded outline while it is touched. init builds one GradientDrawable with a stroke and corner
 * radius and starts the button with no background. On every touch event, the listener installs
 * that drawable as the background, replacing any state color, and setColor fills it gray on press
 * and green on release or cancel. setBind and setConnect set the text and either a solid color or
 * no background.
 */
package com.honeywell.cardiagnose.device.tire.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.honeywell.cardiagnose.R;

public class OBDbutton extends AppCompatButton {

    private int pressedColor = Color.GRAY;
    private int normalColor = Color.GREEN;
    private float currCorner = 5;       //圆角大小
    private float strokeWidth = 3;      //画笔宽度
    private int strokeColor = Color.BLACK;//画笔颜色
    /**
     * Returned by the touch listener; true means the touch is consumed, so ordinary click handling
     * never sees it.
     */
    boolean isTouchPass = true;
    /**
     * Written only by setBind; setConnect leaves it unchanged.
     */
    boolean isBind = false;
    boolean isConnected = false;

    GradientDrawable gradientDrawable;

    public OBDbutton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OBDbutton(Context context) {
        this(context, null);
    }

    public OBDbutton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init() {

        setGravity(Gravity.CENTER);

        gradientDrawable = new GradientDrawable();
        // null means no fill, so before the first touch only the outline would show.
        gradientDrawable.setColor(null);                        // 内部颜色
        gradientDrawable.setStroke((int) strokeWidth, strokeColor); //第一个参数为画笔宽度，第二个为画笔颜色
        gradientDrawable.setCornerRadius(currCorner);           //圆角的大小

        /** 在事件中，对这四种状态做出相应的颜色改变，再更改相应的setting */
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Set on every event, so after a touch the outline drawable replaces whatever
                // color setBind or setConnect had set.
                setBackgroundDrawable(gradientDrawable);
                return setColor(ev.getAction());
            }
        });

        // The button starts with no background until it is touched or given a state.
        setBackgroundDrawable(null);

    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Once a click listener exists, touches must reach the button's own handling or the
        // listener would never fire, so the touch listener stops consuming them.
        isTouchPass = false;
    }

    /**
     * 在事件中，对这四种状态做出相应的颜色改变，再更改相应的setting
     */
    public boolean setColor(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:   //触摸按下
                gradientDrawable.setColor(pressedColor);
                break;
            case MotionEvent.ACTION_UP:     //触摸抬起
                gradientDrawable.setColor(normalColor);
                break;
            case MotionEvent.ACTION_CANCEL: //触摸取消
                gradientDrawable.setColor(normalColor);
                break;
            case MotionEvent.ACTION_MOVE:   //触摸移动
                // Moving keeps the current fill.
                break;
        }

        return isTouchPass;

    }


    public void setBind(boolean b, boolean isConnected) {
        isBind = b;
        this.isConnected = isConnected;
        // Bound and connected gives obd_connect on blue, and returns before the invalidate at the
        // end. Bound but not connected gives obd_bind on green. Unbound gives obd_unbind with no
        // background, whatever isConnected is.
        if (isConnected && b) {
            setText(R.string.obd_connect);
            setBackgroundColor(getResources().getColor(R.color.blue));
            return;
        } else {
            if (b) {
                setText(R.string.obd_bind);
                setBackgroundColor(Color.GREEN);
            } else {
                setText(R.string.obd_unbind);
                setBackgroundDrawable(null);
            }

        }
        invalidate();
    }


    public boolean isBind() {
        return isBind;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Same text and colors as the bound branches of setBind, but isBind is not touched, so false
     * shows obd_bind even on an unbound button.
     */
    public void setConnect(boolean connect) {
        isConnected = connect;
        if (connect) {
            setText(R.string.obd_connect);

            setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            setText(R.string.obd_bind);
            setBackgroundColor(Color.GREEN);
        }

    }

}
