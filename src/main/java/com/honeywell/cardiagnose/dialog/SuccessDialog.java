/*
 * A PopupWindow subclass with no fields or methods of its own.
 */
package com.honeywell.cardiagnose.dialog;

import android.widget.PopupWindow;

public class SuccessDialog extends PopupWindow {
}
