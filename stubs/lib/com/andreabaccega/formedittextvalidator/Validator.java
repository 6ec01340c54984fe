// Stand-in for android-form-edittext (com.andreabaccega.formedittextvalidator): one rule for a field's text, with the error shown when it fails.
package com.andreabaccega.formedittextvalidator;

import android.widget.EditText;

public abstract class Validator {

    protected String errorMessage;

    public Validator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public abstract boolean isValid(EditText et);

    public String getErrorMessage() {
        return errorMessage;
    }
}
