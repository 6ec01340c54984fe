/*
 * Describes the logout confirmation for SettingActivity's message dialog. It supplies the question
 * text, null left and right labels and false for both disShow flags. Its left listener just
 * dismisses, and its right listener logs out after the dialog closes. The activity is kept so both
 * listeners can reach its messageDialog and loginOutUser.
 */
package com.honeywell.cardiagnose.person.settings;

import android.view.View;

import com.honeywell.cardiagnose.dialog.IMessage;

class LogoutMessage implements IMessage {
    final SettingActivity activity;

    LogoutMessage(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getMessageText() {
        return "确定要退出登录吗？";
    }

    @Override
    public String getLeftText() {
        return null;
    }

    @Override
    public String getRightText() {
        return null;
    }

    @Override
    public View.OnClickListener getLeftListener() {
        return view -> activity.messageDialog.dismiss();
    }

    @Override
    public View.OnClickListener getRightListener() {
        return view -> {
            // log out only once the dialog has been dismissed
            activity.messageDialog.setOnDismissListener(dialog -> {
                activity.loginOutUser();
            });
            activity.messageDialog.dismiss();
        };
    }

    @Override
    public boolean disShowLeft() {
        return false;
    }

    @Override
    public boolean disShowRight() {
        return false;
    }
}
