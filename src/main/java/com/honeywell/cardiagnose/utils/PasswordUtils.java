package com.honeywell.cardiagnose.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Input rules of the account and car forms.
 */
public class PasswordUtils {

    /**
     * A mainland mobile number: 11 digits, "1" then 3-9.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9][0-9]{9}");
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * A VIN: 17 capital letters or digits, without I, O and Q.
     */
    public static boolean isVin(String vin) {
        return vin != null && vin.matches("[A-HJ-NPR-Z0-9]{17}");
    }

    /**
     * The eye box shows the password in plain text while checked and hides it otherwise.
     */
    public static void setLook(CheckBox eye, final EditText password) {
        eye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            password.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            password.setSelection(password.getText().length());
        });
    }
}
