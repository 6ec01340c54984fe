/*
 * Lets the user enter or edit a car's plate, VIN, engine number, displacement and engine type
 * through custom on-screen keyboards, then registers a new car or modifies an existing one through
 * CarService. A Car passed under the carEdit extra switches the screen into edit mode: fields are
 * prefilled, the VIN is locked, and save calls modify instead of register. Three KeyboardViews
 * share the screen; the province and letter keyboards each fill a one-character field and then
 * hand focus onward, while the shared number keyboard writes into whichever field keyType names.
 * Entry for a new car flows province, city letter, plate number, VIN, engine number.
 */
package com.honeywell.cardiagnose.person.car;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.dialog.IMessage;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.CarService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.PasswordUtils;
import com.honeywell.cardiagnose.utils.click.AntiShake;
import com.honeywell.obd.utils.PidUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public class CarEditActivity extends BaseActivity {


  /**
   * Result code that CarTypeActivity returns; onActivityResult forwards it to this screen's caller
   * so both activities close together.
   */
  public static final int SUCCESS = 311;

  /**
   * Intent extra key for the Car to edit; when it is absent, car stays null and the screen
   * registers a new car.
   */
  public static final String carEdit = "carEdit";
  @BindView(R.id.ed_province) EditText edProvince;
  @BindView(R.id.v_province) View vProvince;
  @BindView(R.id.ed_city) EditText edCity;
  @BindView(R.id.type) Spinner type;
  @BindView(R.id.ed_num) EditText edNum;
  @BindView(R.id.v_num) View vNum;
  @BindView(R.id.ed_vin) EditText edVin;
  @BindView(R.id.help_two) ImageView helpTwo;
  @BindView(R.id.v_vin) View vVin;
  @BindView(R.id.ed_eg_num) EditText edEgNum;
  @BindView(R.id.v_eg_num) View vEgNum;
  @BindView(R.id.ed_out) EditText edOut;
  @BindView(R.id.letter_keyboard) KeyboardView letterKeyboard;
  @BindView(R.id.province_keyboard) KeyboardView provinceKeyboard;
  @BindView(R.id.num_keyboard) KeyboardView numKeyboard;
  @BindView(R.id.lin_hide) LinearLayout linHide;
  @BindView(R.id.help) ImageView help;
  @BindView(R.id.save) Button save;
  Keyboard provinceKey;
  Keyboard letterKey;
  Keyboard numKey;
  /**
   * keyType picks the target field for numKeyboard; it starts at numType so the plate number field
   * receives keys until another field is chosen.
   */
  private static final int numType = 1;
  private static final int vinType = 2;
  private static final int egType = 3;
  private int keyType = numType;

  CarService carService = ServiceFactory.getInstance().createService(CarService.class);
  /**
   * Null when adding and non-null when editing; the VIN lock, the automatic field advance and the
   * register-or-modify choice on save all branch on it.
   */
  Car car;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_car_edit);
    ButterKnife.bind(this);
    setTitleText("爱车设置");
    // initBtn subscribes before initData sets any text, so the prefilled values flow through
    // textChanges and update the save button state.
    initKey();
    initBtn();
    initData();
  }

  private void initData() {
    car = getIntent().getParcelableExtra(carEdit);
    if (car != null) {
      edVin.setBackgroundResource(R.drawable.edit_no);
      String plateNumber = car.getPlateNumber();
      // Splits the stored plate into a one-character province, a one-character city letter and the
      // rest; "XB12345" gives "X", "B" and "12345". A plate of two or fewer characters leaves all
      // three fields empty.
      if (plateNumber != null && plateNumber.length() > 2) {
        edProvince.setText(plateNumber.substring(0, 1));
        edCity.setText(plateNumber.substring(1, 2));
        edNum.setText(plateNumber.substring(2, plateNumber.length()));
      }
      if (!TextUtils.isEmpty(car.getVin())) {
        edVin.setText(car.getVin());
      }
      if (!TextUtils.isEmpty(car.getEngineNumber())) {
        edEgNum.setText(car.getEngineNumber());
      }
      if (!TextUtils.isEmpty(car.getPl())) {
        edOut.setText(car.getPl());
      }
      // "0" selects spinner item 0 and any other value item 1, matching save, which sends "1" only
      // when the selected label is 涡轮增压.
      if (car.getEngineType().equals("0")) {
        type.setSelection(0);
      } else {
        type.setSelection(1);
      }
    }
  }

  @SuppressLint("CheckResult")
  private void initBtn() {
    // textChanges emits the current text on subscribe, so combineLatest produces a value at once
    // and again on every edit. Save shows as selected when the plate number has at least 5
    // characters, the engine number is non-empty, province and city hold exactly one character
    // each, the VIN passes PasswordUtils.isVin and the displacement is non-empty; this is only the
    // button's look, as onViewClicked repeats its own checks.
    Observable.combineLatest(RxTextView.textChanges(edNum), RxTextView.textChanges(edProvince),
        RxTextView.textChanges(edCity), RxTextView.textChanges(edVin),
        RxTextView.textChanges(edEgNum), RxTextView.textChanges(edOut),
        (num, pro, city, vin, egNum, out) -> num.toString().length() >= 5
            && egNum.toString().length() > 0
            && pro.length() == 1
            && city.length() == 1
            && PasswordUtils.isVin(vin.toString())
            && !TextUtils.isEmpty(out.toString())
    ).subscribe(aBoolean -> save.setSelected(aBoolean));
  }

  private void initKey() {
    provinceKey = new Keyboard(this, R.xml.keyboard_province);
    letterKey = new Keyboard(this, R.xml.keyboard_letter);
    numKey = new Keyboard(this, R.xml.keyboard_num);
    letterKeyboard.setKeyboard(letterKey);
    letterKeyboard.setEnabled(true);
    letterKeyboard.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
      @SuppressLint("SetTextI18n") @Override
      public void onKey(int primaryCode, int[] keyCodes) {
        // Fills edCity with one letter: delete clears only a one-character field, done hides the
        // keyboard only once a letter is present, and any other key replaces the whole text with
        // that character and moves on to the plate number via numKeyClick.
        Editable editable = edCity.getText();
        String s = editable.toString();
        switch (primaryCode) {
          case Keyboard.KEYCODE_DELETE:
            if (s.length() == 1) edCity.setText("");
            break;
          case Keyboard.KEYCODE_DONE:
            if (s.length() == 1) letterKeyboard.setVisibility(View.INVISIBLE);
            break;
          default:
            edCity.setText(Character.toString((char) primaryCode));
            numKeyClick();
        }
      }

      @Override
      public void onPress(int primaryCode) {

      }

      @Override
      public void onRelease(int primaryCode) {

      }

      @Override
      public void onText(CharSequence text) {

      }

      @Override
      public void swipeLeft() {

      }

      @Override
      public void swipeRight() {

      }

      @Override
      public void swipeDown() {

      }

      @Override
      public void swipeUp() {

      }
    });
    provinceKeyboard.setKeyboard(provinceKey);
    provinceKeyboard.setEnabled(true);
    provinceKeyboard.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
      @SuppressLint("SetTextI18n") @Override
      public void onKey(int primaryCode, int[] keyCodes) {
        // Fills edProvince with one character: delete always clears it, done hides the keyboard
        // only when exactly one character is present, and any other key replaces the text and
        // moves on to the city letter via cityClick.
        switch (primaryCode) {
          case Keyboard.KEYCODE_DELETE:
            edProvince.setText("");
            break;
          case Keyboard.KEYCODE_DONE:
            if (!TextUtils.isEmpty(edProvince.getText())) {
              if (edProvince.getText().toString().length() == 1) {
                provinceKeyboard.setVisibility(View.INVISIBLE);
              }
            }
            break;
          default:
            edProvince.setText(Character.toString((char) primaryCode));
            cityClick();
        }
      }

      @Override
      public void onPress(int primaryCode) {

      }

      @Override
      public void onRelease(int primaryCode) {

      }

      @Override
      public void onText(CharSequence text) {

      }

      @Override
      public void swipeLeft() {

      }

      @Override
      public void swipeRight() {

      }

      @Override
      public void swipeDown() {

      }

      @Override
      public void swipeUp() {

      }
    });

    // Focusing the displacement field hides all three custom keyboards, since none of them writes
    // into edOut.
    edOut.setOnFocusChangeListener((View v, boolean hasFocus) -> {
      {
        if (hasFocus) {
          initKeyInVisible();
        }
      }
    });

    numKeyboard.setKeyboard(numKey);
    numKeyboard.setEnabled(true);
    numKeyboard.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
      @Override public void onPress(int primaryCode) {

      }

      @Override
      public void onRelease(int primaryCode) {

      }

      @Override
      public void onKey(int primaryCode, int[] keyCodes) {
        // Sends each key to the field named by keyType, with length caps of 15 for the plate
        // number, 17 for the VIN and 30 for the engine number.
        switch (keyType) {
          case numType:
            initNumKeyDown(edNum, primaryCode, 15);
            break;
          case vinType:
            initNumKeyDown(edVin, primaryCode, 17);
            break;
          case egType:
            initNumKeyDown(edEgNum, primaryCode, 30);
            break;
        }
      }

      @Override
      public void onText(CharSequence text) {

      }

      @Override
      public void swipeLeft() {

      }

      @Override
      public void swipeRight() {

      }

      @Override
      public void swipeDown() {

      }

      @Override
      public void swipeUp() {

      }
    });
  }

  /**
   * Delete removes the last character and keeps the cursor at the end; done hides numKeyboard with
   * GONE, not INVISIBLE as elsewhere; any other key appends while the text is under vinMax. A key
   * on a full field appends nothing; for a new car it advances instead, so a 15-character plate
   * number followed by one more key opens the VIN field.
   */
  @SuppressLint("SetTextI18n") private void initNumKeyDown(EditText edNum, int primaryCode,
      int vinMax) {
    Editable editable = edNum.getText();
    String s = editable.toString();
    switch (primaryCode) {
      case Keyboard.KEYCODE_DELETE:
        if (s.length() > 0) {
          edNum.setText(s.substring(0, s.length() - 1));
          edNum.setSelection(edNum.getText().toString().length());
        }
        break;
      case Keyboard.KEYCODE_DONE:
        numKeyboard.setVisibility(View.GONE);
        break;
      default:
        if (s.length() < vinMax) {
          edNum.setText(s + Character.toString((char) primaryCode));
          edNum.setSelection(edNum.getText().toString().length());
        } else {
          // In edit mode a full field simply ignores further keys, with no automatic advance.
          if (car == null) {
            switch (keyType) {
              case numType:
                vinClick();
                break;
              case vinType:
                egNumClick();
                break;
              case egType:
                numKeyboard.setVisibility(View.INVISIBLE);
                break;
            }
          }
        }
        break;
    }
  }

  private void initKeyInVisible() {
    letterKeyboard.setVisibility(View.INVISIBLE);
    numKeyboard.setVisibility(View.INVISIBLE);
    provinceKeyboard.setVisibility(View.INVISIBLE);
  }

  /**
   * The v_ views are click targets over the fields, each opening the keyboard for its field;
   * lin_hide closes every keyboard.
   */
  @OnClick({
      R.id.v_province, R.id.v_city, R.id.v_num, R.id.lin_hide, R.id.v_vin, R.id.v_eg_num
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.v_province:
        proClick();
        break;
      case R.id.v_city:
        cityClick();
        break;
      case R.id.v_num:
        numKeyClick();
        break;
      case R.id.v_vin:
        vinClick();
        break;
      case R.id.v_eg_num:
        egNumClick();
        break;
      case R.id.lin_hide:
        hindAll();
        break;
    }
  }

  /**
   * cityClick and proClick show only their own one-character keyboard and leave keyType unchanged.
   */
  private void cityClick() {
    letterKeyboard.setVisibility(View.VISIBLE);
    provinceKeyboard.setVisibility(View.INVISIBLE);
    numKeyboard.setVisibility(View.INVISIBLE);
    getKeyFocus(edCity);
  }

  private void proClick() {
    letterKeyboard.setVisibility(View.INVISIBLE);
    provinceKeyboard.setVisibility(View.VISIBLE);
    numKeyboard.setVisibility(View.INVISIBLE);
    getKeyFocus(edProvince);
  }

  private void egNumClick() {
    hideOther();
    keyType = egType;
    getKeyFocus(edEgNum);
  }

  private void numKeyClick() {
    hideOther();
    keyType = numType;
    getKeyFocus(edNum);
  }

  /**
   * An existing car's VIN cannot be edited, so this shows a toast and returns before the number
   * keyboard opens or keyType changes.
   */
  private void vinClick() {
    if (car != null) {
      toast("Vin 码不能修改");
      return;
    }
    hideOther();
    keyType = vinType;
    getKeyFocus(edVin);
  }

  private void hindAll() {
    letterKeyboard.setVisibility(View.INVISIBLE);
    provinceKeyboard.setVisibility(View.INVISIBLE);
    numKeyboard.setVisibility(View.INVISIBLE);
  }

  /**
   * Shows only the number keyboard; callers then set keyType so following keys reach their field.
   */
  public void hideOther() {
    letterKeyboard.setVisibility(View.INVISIBLE);
    provinceKeyboard.setVisibility(View.INVISIBLE);
    numKeyboard.setVisibility(View.VISIBLE);
  }

  /**
   * Puts the cursor at the end, gives the field focus and hides the system soft keyboard so only
   * the custom keyboard takes input.
   */
  private void getKeyFocus(EditText editText) {
    editText.setSelection(editText.getText().toString().length());
    editText.setFocusable(true);
    editText.setFocusableInTouchMode(true);
    editText.requestFocus();
    InputMethodManager imm =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }

  @OnClick(R.id.save) public void onViewClicked() {
    // A tap is dropped whenever AntiShake.check reports true for the save button's id.
    if (AntiShake.check(save.getId())) {
      return;
    }
    String num = edNum.getText().toString();
    String city = edCity.getText().toString();
    String proName = edProvince.getText().toString();
    String vin = edVin.getText().toString();
    String outPut = edOut.getText().toString();
    String Egbun = edEgNum.getText().toString();
    // Checks run in order and the first failure shows its toast and returns; the VIN is checked
    // only for a new car, because an existing car's VIN is sent from car rather than from the
    // field.
    if (num.length() < 5) {
      toast("请将车牌号填写完整");
      return;
    } else if (city.length() != 1) {
      toast("请将车牌号填写完整");
      return;
    } else if (proName.length() != 1) {
      toast("请将车牌号填写完整");
      return;
    } else if (car == null && !PasswordUtils.isVin(vin)) {
      toast("车架号填写不正确");
      return;
    } else if (outPut.length() == 0) {
      toast("请填写排量");
      return;
    } else if (Egbun.length() == 0) {
      toast("请将发动机编号号填写完整");
      return;
    } else if (!PidUtils.isDouble(outPut)) {
      toast("排量填写不正确");
      return;
    } else if (Double.valueOf(outPut) > 20.0) {
      toast("排量不能大于20.0");
      return;
    } else if (car == null) {
      // The plate is sent as province, city and number joined, and EngineType is "1" only when the
      // spinner label is 涡轮增压, otherwise "0".
      JsonObject js = new JsonObject();
      js.addProperty("Vin", vin);
      js.addProperty("PlateNumber", proName + city + num);
      js.addProperty("EngineNumber", Egbun);
      js.addProperty("PL", outPut);
      js.addProperty("EngineType",
          type.getSelectedItem().toString().equals("涡轮增压") ? "1" : "0");
      showLoadingDialog();
      carService.register(getBody(js.toString()))
          .compose(compose(bindToLifecycle()))
          .subscribe(new ResultObserver<BaseBean>() {
            @Override protected void onHandleSuccess(BaseBean entity) {
              // The finish listener is attached before dismissLoadingDialog, so the dismissal it
              // causes closes the activity after the dialog goes away.
              mProgressDialog.setOnDismissListener(dialog -> finish());
              dismissLoadingDialog();
            }

            @Override protected void onHandleError(int code, String msg) {
              dismissLoadingDialog();
              // Code 107 offers the CarTypeActivity route with this request's JSON, code 124 shows
              // a message dialog with only its left button, and any other code shows the server's
              // message.
              switch (code) {
                case 107:
                  initType(js.toString());
                  break;
                case 124:
                  messageDialog.show(new IMessage() {
                    @Override public View.OnClickListener getLeftListener() {
                      return v -> messageDialog.dismiss();
                    }

                    @Override public View.OnClickListener getRightListener() {
                     return null;
                    }

                    @Override public String getMessageText() {
                      return "超过车辆注册限制";
                    }

                    @Override public String getLeftText() {
                      return "确定";
                    }

                    @Override public String getRightText() {
                      return "";
                    }

                    @Override public boolean disShowLeft() {
                      return false;
                    }

                    @Override public boolean disShowRight() {
                      return true;
                    }
                  });

                  break;
                default:
                  toast(msg);
              }
            }
          });
    } else {
      // The car is identified by its stored VIN rather than by edVin, and the edited values go in
      // the New-prefixed properties; unlike register, no loading dialog is shown.
      JsonObject js = new JsonObject();
      js.addProperty("Vin", car.getVin());
      js.addProperty("NewPlateNumber", proName + city + num);
      js.addProperty("NewEngineNumber", Egbun);
      js.addProperty("NewPL", outPut);
      js.addProperty("NewEngineType",
          type.getSelectedItem().toString().equals("涡轮增压") ? "1" : "0");
      carService.modify(getBody(js.toString()))
          .compose(compose(bindToLifecycle()))
          .subscribe(new ResultObserver<BaseBean>() {
            @Override protected void onHandleSuccess(BaseBean entity) {
              finish();
            }

            @Override protected void onHandleError(int code, String msg) {
              // For code 107 the CarTypeActivity dialog opens and the server's message is shown as
              // a toast too; other codes only show the toast.
              if (code ==107){
                initType(js.toString());
              }
              toast(msg);

            }
          });
    }
  }

  /**
   * Builds a two-button dialog: the left button dismisses it so the user can correct the input,
   * and the right one opens CarTypeActivity with the request JSON under "car_info" and request
   * code 0, whose result comes back through onActivityResult.
   */
  final void initType(String carInfo) {
    messageDialog.show(new IMessage() {
      @Override
      public View.OnClickListener getLeftListener() {
        return v -> messageDialog.dismiss();
      }


      @Override public View.OnClickListener getRightListener() {
        return   v -> startActivityForResult(
            new Intent(CarEditActivity.this, CarTypeActivity.class).putExtra("car_info", carInfo), 0);
      }

      @Override
      public String getMessageText() {
        return "输入vin错误无法解析，返回重填或是继续";
      }

      @Override public String getLeftText() {
        return "重填";
      }

      @Override public String getRightText() {
        return "继续";
      }

      @Override public boolean disShowLeft() {
        return false;
      }

      @Override public boolean disShowRight() {
        return false;
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // requestCode is not checked; any result equal to SUCCESS passes SUCCESS on to this screen's
    // caller and closes it.
    if (resultCode == SUCCESS) {
      setResult(SUCCESS);
      finish();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override public void onBackPressed() {
    // Back first closes any visible custom keyboard and leaves the screen only when none is
    // showing.
    if ((provinceKeyboard.getVisibility() == View.VISIBLE)
        || (numKeyboard.getVisibility() == View.VISIBLE)
        || (letterKeyboard.getVisibility() == View.VISIBLE)) {
      hindAll();
      return;
    }
    super.onBackPressed();
  }

  /**
   * Both help icons open the same CarImageActivity.
   */
  @OnClick({
      R.id.help, R.id.help_two
  }) public void onHelp(View view) {
    startActivity(new Intent(this, CarImageActivity.class));
  }
}
