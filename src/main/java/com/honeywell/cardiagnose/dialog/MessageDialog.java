/*
 * Builds a two-button message dialog whose text, labels, handlers and button visibility come from
 * an IMessage. show(IMessage) stores the message. Each onStart then resets every view to its
 * defaults and applies the message's values over them, so one dialog instance can be reused for
 * different messages.
 */
package com.honeywell.cardiagnose.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;

public class MessageDialog extends Dialog {
    private TextView message;
    private Button buttonLeft;
    private Button buttonRight;
    private View line;
    /**
     * Kept after the dialog closes, so a plain show() shows the previous message again.
     */
    private IMessage iMessage;

    public MessageDialog(Context context) {
        super(context, R.style.alert_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        message = (TextView) findViewById(R.id.message);
        buttonLeft = (Button) findViewById(R.id.button_left);
        buttonRight = (Button) findViewById(R.id.button_right);
        line = findViewById(R.id.line);
    }

    @Override
    protected void onStart() {
        // Resetting first stops the label, listener or hidden state of an earlier message from
        // carrying over. onCreate has already run by this point, so the views are bound.
        initView();
        // A null message leaves the defaults: empty text, the confirm and cancel labels, and
        // buttons that do nothing when clicked.
        if (iMessage == null) return;
        if (!TextUtils.isEmpty(iMessage.getMessageText())) {
            message.setText(iMessage.getMessageText());
        }
        if (!TextUtils.isEmpty(iMessage.getLeftText())) {
            buttonLeft.setText(iMessage.getLeftText());
        }
        if (!TextUtils.isEmpty(iMessage.getRightText())) {
            buttonRight.setText(iMessage.getRightText());
        }
        if (iMessage.getLeftListener() != null) {
            buttonLeft.setOnClickListener(iMessage.getLeftListener());
        }
        if (iMessage.getRightListener() != null) {
            buttonRight.setOnClickListener(iMessage.getRightListener());
        }
        // The divider goes whenever either button is hidden, so hiding one button also removes the
        // line.
        if (iMessage.disShowRight()) {
            buttonRight.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (iMessage.disShowLeft()) {
            line.setVisibility(View.GONE);
            buttonLeft.setVisibility(View.GONE);
        }
    }

    /**
     * A button that gets no listener has none at all and does not close the dialog by itself.
     */
    private void initView() {
        message.setText("");
        buttonRight.setText(R.string.sure);
        buttonLeft.setText(R.string.cancel);
        buttonRight.setVisibility(View.VISIBLE);
        buttonLeft.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        buttonLeft.setOnClickListener(null);
        buttonRight.setOnClickListener(null);
    }

    public void show(IMessage iMessage) {
        this.iMessage = iMessage;
        this.show();
    }
}
