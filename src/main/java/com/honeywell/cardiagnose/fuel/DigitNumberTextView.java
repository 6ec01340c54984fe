/*
 * Shows text in the digital-7 font, loaded from assets by its only constructor, the two-argument
 * one that layout inflation calls.
 */
package com.honeywell.cardiagnose.fuel;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.io.File;

/**
 * 数字字体TextView
 */
public class DigitNumberTextView extends AppCompatTextView {


    public DigitNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context){
//        设置字体
        String fontPath = "fonts"+ File.separator+"digital-7.ttf";
        // On Android File.separator is "/", so the asset path is "fonts/digital-7.ttf";
        // createFromAsset throws if that asset is absent.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),fontPath);
        setTypeface(typeface);
    }
}
