/*
 * Connects FuelActivity to its layout: the constructor looks up every view below by id, checks its
 * type, stores it in the activity's field, attaches click listeners to four of them and copies
 * string resources into fields. unbind undoes this by clearing the same fields and detaching the
 * four listeners. The binding keeps the activity in target from construction until unbind, so
 * unbind can succeed only once. Any missing id or wrong view type makes the constructor throw, so
 * the activity's content must already hold every one of these views when the binding is built.
 */
package com.honeywell.cardiagnose.fuel;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.honeywell.cardiagnose.R;

/**
 * Implements Unbinder so whoever builds this object can release every binding later through
 * unbind.
 */
public class FuelActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null afterwards is what marks the bindings as
   * already released.
   */
  private FuelActivity target;

  /**
   * Keeps the full_screen view so unbind can remove its click listener; the next three view fields
   * do the same for back, tal_icon_two and bt_speed_start.
   */
  private View view2131296721;

  private View view2131296367;

  private View view2131297311;

  private View view2131296424;

  /**
   * Searches from the window's decor view, so setContentView must have run before this or the
   * first required lookup throws.
   */
  @UiThread
  public FuelActivity_ViewBinding(FuelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view whose subtree holds all the ids below; target is final because the
   * anonymous click listeners capture it.
   */
  @UiThread
  public FuelActivity_ViewBinding(final FuelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the field description, if the
    // id is not found under source or the view found is not a TextView.
    target.insText = Utils.findRequiredViewAsType(source, R.id.ins_text, "field 'insText'", TextView.class);
    target.speedText = Utils.findRequiredViewAsType(source, R.id.speed_text, "field 'speedText'", TextView.class);
    target.revText = Utils.findRequiredViewAsType(source, R.id.rev_text, "field 'revText'", TextView.class);
    target.fuelNum = Utils.findRequiredViewAsType(source, R.id.fuel_num, "field 'fuelNum'", TextView.class);
    target.fuelAve = Utils.findRequiredViewAsType(source, R.id.fuel_ave, "field 'fuelAve'", TextView.class);
    target.insUnit = Utils.findRequiredViewAsType(source, R.id.ins_unit, "field 'insUnit'", TextView.class);
    target.fuel = Utils.findRequiredViewAsType(source, R.id.fuel, "field 'fuel'", FrameLayout.class);
    // Views that also get a click handler are fetched untyped first, so one reference can be cast
    // into the field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.full_screen, "field 'fullScreen' and method 'onViewClicked'");
    target.fullScreen = Utils.castView(view, R.id.full_screen, "field 'fullScreen'", ImageView.class);
    view2131296721 = view;
    // DebouncingOnClickListener filters rapid repeat taps, so quick double taps do not each reach
    // onViewClicked; the clicked view p0 is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The s-prefixed fields mirror the seven fields bound above, each with its own s_ id and the
    // same required lookup.
    target.sInsText = Utils.findRequiredViewAsType(source, R.id.s_ins_text, "field 'sInsText'", TextView.class);
    target.sInsUnit = Utils.findRequiredViewAsType(source, R.id.s_ins_unit, "field 'sInsUnit'", TextView.class);
    target.sSpeedText = Utils.findRequiredViewAsType(source, R.id.s_speed_text, "field 'sSpeedText'", TextView.class);
    target.sRevText = Utils.findRequiredViewAsType(source, R.id.s_rev_text, "field 'sRevText'", TextView.class);
    target.sFuelNum = Utils.findRequiredViewAsType(source, R.id.s_fuel_num, "field 'sFuelNum'", TextView.class);
    target.sFuelAve = Utils.findRequiredViewAsType(source, R.id.s_fuel_ave, "field 'sFuelAve'", TextView.class);
    target.sFuel = Utils.findRequiredViewAsType(source, R.id.s_fuel, "field 'sFuel'", FrameLayout.class);
    // The field is named myback while the id is back; the description strings carry the field name
    // so a lookup error points at the Java field.
    view = Utils.findRequiredView(source, R.id.back, "field 'myback' and method 'back'");
    target.myback = Utils.castView(view, R.id.back, "field 'myback'", ImageView.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // hudLink and hudView sit between the click-bound views and the tire views; both are required
    // like every other lookup here.
    target.hudLink = Utils.findRequiredViewAsType(source, R.id.hud_link, "field 'hudLink'", TextView.class);
    target.hudView = Utils.findRequiredViewAsType(source, R.id.hud_view, "field 'hudView'", LinearLayout.class);
    // These four fields bind the same fl_tv, fr_tv, bl_tv and br_tv views that mTireInfosPort
    // later collects, so both names refer to identical objects.
    target.tire_fl = Utils.findRequiredViewAsType(source, R.id.fl_tv, "field 'tire_fl'", TextView.class);
    target.tire_fr = Utils.findRequiredViewAsType(source, R.id.fr_tv, "field 'tire_fr'", TextView.class);
    target.tire_bl = Utils.findRequiredViewAsType(source, R.id.bl_tv, "field 'tire_bl'", TextView.class);
    target.tire_br = Utils.findRequiredViewAsType(source, R.id.br_tv, "field 'tire_br'", TextView.class);
    // Likewise these land_ views and the four land_error views after them reappear in
    // mTireInfosLand and mTireLandError below.
    target.mLandFlTv = Utils.findRequiredViewAsType(source, R.id.land_fl_tv, "field 'mLandFlTv'", TextView.class);
    target.mLandFrTv = Utils.findRequiredViewAsType(source, R.id.land_fr_tv, "field 'mLandFrTv'", TextView.class);
    target.mLandBlTv = Utils.findRequiredViewAsType(source, R.id.land_bl_tv, "field 'mLandBlTv'", TextView.class);
    target.mLandBrTv = Utils.findRequiredViewAsType(source, R.id.land_br_tv, "field 'mLandBrTv'", TextView.class);
    target.mFlTvLandError = Utils.findRequiredViewAsType(source, R.id.fl_tv_land_error, "field 'mFlTvLandError'", TextView.class);
    target.mFrTvLandError = Utils.findRequiredViewAsType(source, R.id.fr_tv_land_error, "field 'mFrTvLandError'", TextView.class);
    target.mBlTvLandError = Utils.findRequiredViewAsType(source, R.id.bl_tv_land_error, "field 'mBlTvLandError'", TextView.class);
    target.mBrTvLandError = Utils.findRequiredViewAsType(source, R.id.br_tv_land_error, "field 'mBrTvLandError'", TextView.class);
    // mCnHelp and mEnHelp must both exist in the layout, since each is a required lookup.
    target.mCnHelp = Utils.findRequiredViewAsType(source, R.id.cn_help, "field 'mCnHelp'", LinearLayout.class);
    target.mEnHelp = Utils.findRequiredViewAsType(source, R.id.en_help, "field 'mEnHelp'", LinearLayout.class);
    // Unlike the land_error views above, these four error views are held only in single fields and
    // belong to no array.
    target.mFlTvError = Utils.findRequiredViewAsType(source, R.id.fl_tv_error, "field 'mFlTvError'", TextView.class);
    target.mFrTvError = Utils.findRequiredViewAsType(source, R.id.fr_tv_error, "field 'mFrTvError'", TextView.class);
    target.mBlTvError = Utils.findRequiredViewAsType(source, R.id.bl_tv_error, "field 'mBlTvError'", TextView.class);
    target.mBrTvError = Utils.findRequiredViewAsType(source, R.id.br_tv_error, "field 'mBrTvError'", TextView.class);
    // The three yh_view ids must be LinearLayouts; any other container type at those ids fails the
    // cast.
    target.mYhView1 = Utils.findRequiredViewAsType(source, R.id.yh_view1, "field 'mYhView1'", LinearLayout.class);
    target.mYhView2 = Utils.findRequiredViewAsType(source, R.id.yh_view2, "field 'mYhView2'", LinearLayout.class);
    target.mYhView3 = Utils.findRequiredViewAsType(source, R.id.yh_view3, "field 'mYhView3'", LinearLayout.class);
    target.mSpeedUnitText = Utils.findRequiredViewAsType(source, R.id.speed_unit_text, "field 'mSpeedUnitText'", TextView.class);
    target.mLSpeedUnitText = Utils.findRequiredViewAsType(source, R.id.l_speed_unit_text, "field 'mLSpeedUnitText'", TextView.class);
    target.mFuelUseString = Utils.findRequiredViewAsType(source, R.id.fuel_use_string, "field 'mFuelUseString'", TextView.class);
    target.mFuelUseAvgString = Utils.findRequiredViewAsType(source, R.id.fuel_use_avg_string, "field 'mFuelUseAvgString'", TextView.class);
    target.mSFuelUseString = Utils.findRequiredViewAsType(source, R.id.s_fuel_use_string, "field 'mSFuelUseString'", TextView.class);
    target.mSFuelUseAvgString = Utils.findRequiredViewAsType(source, R.id.s_fuel_use_avg_string, "field 'mSFuelUseAvgString'", TextView.class);
    // mFuelModeTwo needs a RelativeLayout and mFuelModeOne a FrameLayout, so the mode containers
    // are not interchangeable in the layout.
    target.mFuelModeTwo = Utils.findRequiredViewAsType(source, R.id.fuel_mode_two, "field 'mFuelModeTwo'", RelativeLayout.class);
    target.mFuelModeOne = Utils.findRequiredViewAsType(source, R.id.fuel_mode_one, "field 'mFuelModeOne'", FrameLayout.class);
    // These three fields require views declared as DigitNumberTextView, or a subclass, at their
    // ids; a plain TextView there makes the cast throw.
    target.mSpeedTextTwoPort = Utils.findRequiredViewAsType(source, R.id.speed_text_two_port, "field 'mSpeedTextTwoPort'", DigitNumberTextView.class);
    target.mSpeedUnitTwoPort = Utils.findRequiredViewAsType(source, R.id.speed_unit_two_port, "field 'mSpeedUnitTwoPort'", TextView.class);
    target.mRpmTextTwoPort = Utils.findRequiredViewAsType(source, R.id.rpm_text_two_port, "field 'mRpmTextTwoPort'", DigitNumberTextView.class);
    target.mTimeTextTwoPort = Utils.findRequiredViewAsType(source, R.id.time_text_two_port, "field 'mTimeTextTwoPort'", DigitNumberTextView.class);
    target.mSpeedPort = Utils.findRequiredViewAsType(source, R.id.speed_port, "field 'mSpeedPort'", TextView.class);
    // The land_ ids with a 2 suffix are separate views from the land_ views bound earlier and are
    // in no array.
    target.mLandFlTv2 = Utils.findRequiredViewAsType(source, R.id.land_fl_tv2, "field 'mLandFlTv2'", TextView.class);
    target.mLandFrTv2 = Utils.findRequiredViewAsType(source, R.id.land_fr_tv2, "field 'mLandFrTv2'", TextView.class);
    target.mLandBlTv2 = Utils.findRequiredViewAsType(source, R.id.land_bl_tv2, "field 'mLandBlTv2'", TextView.class);
    target.mLandBrTv2 = Utils.findRequiredViewAsType(source, R.id.land_br_tv2, "field 'mLandBrTv2'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", ScrollView.class);
    // ScrollChooseView is checked like any other type: the view at hud_choose must be an instance
    // of it.
    target.mHudChoose = Utils.findRequiredViewAsType(source, R.id.hud_choose, "field 'mHudChoose'", ScrollChooseView.class);
    target.mAllSensor = Utils.findRequiredViewAsType(source, R.id.all_sensor, "field 'mAllSensor'", TextView.class);
    // mFuelModeThree is a LinearLayout, unlike the containers for modes one and two.
    target.mFuelModeThree = Utils.findRequiredViewAsType(source, R.id.fuel_mode_three, "field 'mFuelModeThree'", LinearLayout.class);
    target.mPressureSensor = Utils.findRequiredViewAsType(source, R.id.pressure_sensor, "field 'mPressureSensor'", TextView.class);
    target.mFuelTextThreePort = Utils.findRequiredViewAsType(source, R.id.fuel_text_three_port, "field 'mFuelTextThreePort'", TextView.class);
    target.mSpeedTextThreePort = Utils.findRequiredViewAsType(source, R.id.speed_text_three_port, "field 'mSpeedTextThreePort'", TextView.class);
    target.mRamTextThreePort = Utils.findRequiredViewAsType(source, R.id.ram_text_three_port, "field 'mRamTextThreePort'", TextView.class);
    target.mMagSensor = Utils.findRequiredViewAsType(source, R.id.mag_sensor, "field 'mMagSensor'", TextView.class);
    target.mHudChooseView = Utils.findRequiredViewAsType(source, R.id.hud_choose_view, "field 'mHudChooseView'", FrameLayout.class);
    // The tal_icon_two view is stored as addView; its handler onSettingClicked is the only one
    // here that receives the clicked view.
    view = Utils.findRequiredView(source, R.id.tal_icon_two, "field 'addView' and method 'onSettingClicked'");
    target.addView = Utils.castView(view, R.id.tal_icon_two, "field 'addView'", ImageView.class);
    view2131297311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked(p0);
      }
    });
    // bt_speed_start must be a Button, not just any view; its listener calls onSpeedStart with no
    // arguments.
    view = Utils.findRequiredView(source, R.id.bt_speed_start, "field 'mBtSpeedStart' and method 'onSpeedStart'");
    target.mBtSpeedStart = Utils.castView(view, R.id.bt_speed_start, "field 'mBtSpeedStart'", Button.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedStart();
      }
    });
    // mFuelModeFour and its two text fields are the last single-field lookups before the arrays.
    target.mFuelModeFour = Utils.findRequiredViewAsType(source, R.id.fuel_mode_four, "field 'mFuelModeFour'", LinearLayout.class);
    target.mSpeedTextFourPort = Utils.findRequiredViewAsType(source, R.id.speed_text_four_port, "field 'mSpeedTextFourPort'", TextView.class);
    target.mSpeedTextFourResult = Utils.findRequiredViewAsType(source, R.id.speed_text_four_result, "field 'mSpeedTextFourResult'", TextView.class);
    // Each array holds four entries in the order fl, fr, bl, br, so mTireInfosPort[0] is the fl_tv
    // view and [3] the br_tv view; code that indexes these arrays depends on that order.
    target.mTireInfosPort = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.fl_tv, "field 'mTireInfosPort'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.fr_tv, "field 'mTireInfosPort'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.bl_tv, "field 'mTireInfosPort'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.br_tv, "field 'mTireInfosPort'", TextView.class)
      );
    // Same order for the land_ views, so index i names matching positions across mTireInfosPort,
    // mTireInfosLand and mTireLandError.
    target.mTireInfosLand = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.land_fl_tv, "field 'mTireInfosLand'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.land_fr_tv, "field 'mTireInfosLand'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.land_bl_tv, "field 'mTireInfosLand'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.land_br_tv, "field 'mTireInfosLand'", TextView.class)
      );
    // The land_error views enter this array after their single fields were already set, so each
    // view is reachable by two names.
    target.mTireLandError = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.fl_tv_land_error, "field 'mTireLandError'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.fr_tv_land_error, "field 'mTireLandError'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.bl_tv_land_error, "field 'mTireLandError'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.br_tv_land_error, "field 'mTireLandError'", TextView.class)
      );
    // Strings are copied once at bind time; these fields do not follow later resource changes
    // unless a new binding is built.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getStringArray and getString throw Resources.NotFoundException if an id has no resource.
    target.mDirection = res.getStringArray(R.array.direction_array);
    target.unconnect = res.getString(R.string.hud_unconnect_text);
    target.connect = res.getString(R.string.hud_connect);
    target.startString = res.getString(R.string.start_hud_text);
    target.pauseString = res.getString(R.string.pause_hud_text);
    target.tireTempHighString = res.getString(R.string.tire_temp_high_text);
    target.tireHighString = res.getString(R.string.tire_high_text);
    target.tireLouString = res.getString(R.string.tire_lou_text);
    target.tireLowString = res.getString(R.string.tire_low_text);
    target.tireCheckString = res.getString(R.string.tire_check_text);
    // networkError and the dialog strings after it are plain copies like those above; a blank
    // resource gives an empty field, not null.
    target.networkError = res.getString(R.string.network_error);
    target.fuelingDialogText = res.getString(R.string.fueling_dialog);
    target.dialogCancel = res.getString(R.string.dialog_cancel);
    target.dialogExit = res.getString(R.string.dialog_exit);
    target.exitFuel = res.getString(R.string.exit_fuel);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first so the fields can still be cleared after this.target is
    // nulled.
    FuelActivity target = this.target;
    // A second call to unbind fails here instead of clearing fields on an activity that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call hits the check above, even if a step
    // below throws.
    this.target = null;

    // Nulling each view field drops the activity's references to the layout's views.
    target.insText = null;
    target.speedText = null;
    target.revText = null;
    target.fuelNum = null;
    target.fuelAve = null;
    target.insUnit = null;
    target.fuel = null;
    target.fullScreen = null;
    target.sInsText = null;
    target.sInsUnit = null;
    target.sSpeedText = null;
    target.sRevText = null;
    target.sFuelNum = null;
    target.sFuelAve = null;
    target.sFuel = null;
    target.myback = null;
    target.hudLink = null;
    target.hudView = null;
    target.tire_fl = null;
    target.tire_fr = null;
    target.tire_bl = null;
    target.tire_br = null;
    target.mLandFlTv = null;
    target.mLandFrTv = null;
    target.mLandBlTv = null;
    target.mLandBrTv = null;
    target.mFlTvLandError = null;
    target.mFrTvLandError = null;
    target.mBlTvLandError = null;
    target.mBrTvLandError = null;
    target.mCnHelp = null;
    target.mEnHelp = null;
    target.mFlTvError = null;
    target.mFrTvError = null;
    target.mBlTvError = null;
    target.mBrTvError = null;
    target.mYhView1 = null;
    target.mYhView2 = null;
    target.mYhView3 = null;
    target.mSpeedUnitText = null;
    target.mLSpeedUnitText = null;
    target.mFuelUseString = null;
    target.mFuelUseAvgString = null;
    target.mSFuelUseString = null;
    target.mSFuelUseAvgString = null;
    target.mFuelModeTwo = null;
    target.mFuelModeOne = null;
    target.mSpeedTextTwoPort = null;
    target.mSpeedUnitTwoPort = null;
    target.mRpmTextTwoPort = null;
    target.mTimeTextTwoPort = null;
    target.mSpeedPort = null;
    target.mLandFlTv2 = null;
    target.mLandFrTv2 = null;
    target.mLandBlTv2 = null;
    target.mLandBrTv2 = null;
    target.mTv1 = null;
    target.mSv = null;
    target.mHudChoose = null;
    target.mAllSensor = null;
    target.mFuelModeThree = null;
    target.mPressureSensor = null;
    target.mFuelTextThreePort = null;
    target.mSpeedTextThreePort = null;
    target.mRamTextThreePort = null;
    target.mMagSensor = null;
    target.mHudChooseView = null;
    target.addView = null;
    target.mBtSpeedStart = null;
    target.mFuelModeFour = null;
    target.mSpeedTextFourPort = null;
    target.mSpeedTextFourResult = null;
    // The arrays are replaced by null rather than emptied; their views were already cleared
    // through the single fields above.
    target.mTireInfosPort = null;
    target.mTireInfosLand = null;
    target.mTireLandError = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity; only then is the field cleared.
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131297311.setOnClickListener(null);
    view2131297311 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
