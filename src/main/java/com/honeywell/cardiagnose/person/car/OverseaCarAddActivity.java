/*
 * A form for adding or editing the car record held by mTireDBManager, with four fields: brand,
 * type, plate number and pl. The "edit" extra selects edit mode, which fills the form from the
 * first stored car and saves with updateCar. Otherwise saving adds a new Car. Validators are
 * attached in onCreate, and the save click runs all of them before anything is written.
 */
package com.honeywell.cardiagnose.person.car;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.formedittextvalidator.Validator;
import com.andreabaccega.widget.FormEditText;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.database.bean.Car;

public class OverseaCarAddActivity extends BaseActivity {

    boolean isEditMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_add_oversea);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            isEditMode = getIntent().getBooleanExtra("edit", false);
        } else {
            // With no intent, add mode is the default.
            isEditMode = false;
        }
        if (isEditMode) {
            initData();
            mSaveCar.setText(R.string.edit_car_string);
        }
        setTitleText(getResources().getString(R.string.my_vehicle));
        mCarBrandEt.addValidator(new Validator(getString(R.string.add_car_error1)) {
            @Override
            public boolean isValid(EditText editText) {
                // The brand must have 1 to 19 characters.
                return editText.length() > 0 && editText.length() < 20;
            }
        });
        mCarPlEt.addValidator(new Validator(getString(R.string.add_car_error2)) {
            @Override
            public boolean isValid(EditText editText) {
                float pl;
                try {
                    // Text that does not parse as a float makes the field invalid.
                    pl = Float.parseFloat(editText.getText().toString());
                } catch (Exception ex) {
                    return false;
                }
                // The lower bound is inclusive and the upper bound exclusive: "0.1" and "2.0"
                // pass, "25" and "0.05" fail.
                if (pl >= 0.1 && pl < 25) {
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    public void initData() {
        // Edit mode needs at least one stored car, because it always takes the one at index 0.
        editCar = mTireDBManager.queryCar().get(0);
        mCarPlEt.setText(editCar.getPl());
        mCarBrandEt.setText(editCar.getPp());
        mCarTypeEt.setText(editCar.getCx());
        // The field bound to car_year_et shows and saves the plate number.
        mCarYearEt.setText(editCar.getPlateNumber());
    }

    @BindView(R.id.car_pl_et)
    FormEditText mCarPlEt;
    @BindView(R.id.car_brand_et)
    FormEditText mCarBrandEt;
    @BindView(R.id.car_type_et)
    FormEditText mCarTypeEt;
    @BindView(R.id.car_year_et)
    FormEditText mCarYearEt;
    @BindView(R.id.save_car)
    Button mSaveCar;
    Car editCar;

    @OnClick(R.id.save_car)
    public void onViewClicked() {
        FormEditText[] allFields = {mCarBrandEt, mCarTypeEt, mCarYearEt, mCarPlEt};
        boolean allValid = true;
        for (FormEditText field : allFields) {
            // testValidity is called before the && so that every field is checked and shows its
            // own error, not just the first invalid one.
            allValid = field.testValidity() && allValid;
        }
        if (allValid) {
            if (isEditMode) {
                // In edit mode the VIN is also replaced with the current car from shared
                // preferences.
                editCar.setVin(mSharedPreferences.getCurrentCar());
                editCar.setPl(mCarPlEt.getText().toString());
                editCar.setPp(mCarBrandEt.getText().toString());
                editCar.setCx(mCarTypeEt.getText().toString());
                editCar.setPlateNumber(mCarYearEt.getText().toString());
                mTireDBManager.updateCar(editCar);
                Toast.makeText(this, R.string.change_toast, Toast.LENGTH_SHORT).show();
            } else {
                Car car = new Car();
                car.setVin(mSharedPreferences.getCurrentCar());
                car.setPl(mCarPlEt.getText().toString());
                car.setPp(mCarBrandEt.getText().toString());
                car.setCx(mCarTypeEt.getText().toString());
                car.setPlateNumber(mCarYearEt.getText().toString());
                mTireDBManager.addCar(car);
                Toast.makeText(this, R.string.add_car_success, Toast.LENGTH_SHORT).show();
            }
            // The activity closes only after a valid save; with invalid fields it stays open with
            // the errors shown.
            finish();
        }
    }
}
