/*
 * Activity that only runs BaseActivity's onCreate and sets no content view of its own.
 */
package com.honeywell.cardiagnose.device.tire;

import android.os.Bundle;

import com.honeywell.cardiagnose.base.BaseActivity;

public class TireLineChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
