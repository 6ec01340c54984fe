// Stand-in for android-form-edittext (com.andreabaccega.widget.FormEditText): an EditText that checks its validators and shows the first failure as its error.
package com.andreabaccega.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import java.util.ArrayList;
import java.util.List;

public class FormEditText extends EditText {

    private final List<Validator> mValidators = new ArrayList<>();

    public FormEditText(Context context) {
        super(context);
    }

    public FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addValidator(Validator validator) {
        mValidators.add(validator);
    }

    /** True when every validator passes (also with none); otherwise the first failing one's message becomes the error. */
    public boolean testValidity() {
        for (Validator v : mValidators) {
            if (!v.isValid(this)) {
                setError(v.getErrorMessage());
                return false;
            }
        }
        setError(null);
        return true;
    }
}
