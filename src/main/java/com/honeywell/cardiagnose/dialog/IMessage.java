/*
 * Supplies the message text, button labels, click handlers and hide flags that MessageDialog reads
 * each time it is shown.
 */
package com.honeywell.cardiagnose.dialog;

import android.view.View;

public interface IMessage {
    String getMessageText();

    String getLeftText();

    String getRightText();

    View.OnClickListener getLeftListener();

    View.OnClickListener getRightListener();

    /**
     * Returning true hides the left button.
     */
    boolean disShowLeft();

    boolean disShowRight();
}
