/*
 * Drives the main screen: it shows the selected car's plate and brand/model and turns each tile
 * tap into an activity launch. The car comes in as a Parcelable argument from newInstance.
 * onCreate reads it back and creates the preference helper. onCreateView binds the views and fills
 * the car text, and onDestroyView releases the binding. Each click handler first asks AntiShake
 * whether to drop the tap for that view's id. The fragment also offers a sensor-mode dialog, which
 * can pass saved supported PIDs, and a one-page newbie guide over the tire tile.
 */
package com.honeywell.cardiagnose.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.cardata.allsensor.AllSensorActivity;
import com.honeywell.cardiagnose.cardata.livedata.LiveDataActivity;
import com.honeywell.cardiagnose.cardata.terminal.TerminalActivity;
import com.honeywell.cardiagnose.cardata.trouble.TroubleActivity;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.device.tire.TireActivity;
import com.honeywell.cardiagnose.fuel.FuelActivity;
import com.honeywell.cardiagnose.gadgets.ElectricTorchActivity;
import com.honeywell.cardiagnose.person.help.OverseaHelp;
import com.honeywell.cardiagnose.utils.click.AntiShake;
import com.honeywell.tire.util.TirePreferenceUtil;

import java.io.Serializable;
import java.util.Set;

/**
 * 展示主界面
 */
public class MainFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the car and onCreate reads it back.
     */
    private static final String CAR = "CAR";
    @BindView(R.id.car_detect_view)
    RelativeLayout carDetectView;
    @BindView(R.id.car_book_view)
    RelativeLayout carBookView;
    @BindView(R.id.car_hud_view)
    RelativeLayout carHudView;
    @BindView(R.id.mainscreen_detect_icon)
    ImageView mainscreenDetectIcon;
    @BindView(R.id.help)
    FrameLayout help;
    @BindView(R.id.know)
    ImageView know;
    @BindView(R.id.tp_detect_view)
    RelativeLayout tpDetectView;
    @BindView(R.id.car_plate_number)
    TextView carPlateNumber;
    @BindView(R.id.car_type)
    TextView carType;
    /**
     * Holds the ButterKnife binding from onCreateView so onDestroyView can release the bound
     * views.
     */
    Unbinder unbinder;
    Context mContext;
    /**
     * Created in onCreate, so useLastCarDialog and checkCurrentCar only work after onCreate has
     * run.
     */
    TirePreferenceUtil mSharedPreferences;
    private Car car;
    @BindView(R.id.about_us_view)
    RelativeLayout mAboutUsView;

    /**
     * car must be non-null because getId() is called on it, and a null car throws here before any
     * bundle is built.
     */
    public static MainFragment newInstance(Car car) {
        MainFragment fragment = new MainFragment();
        if (!TextUtils.isEmpty("" + car.getId())) {
            Bundle args = new Bundle();
            args.putParcelable(CAR, car);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments car stays null, and initSetData then shows the no-car text.
        if (getArguments() != null) {
            car = getArguments().getParcelable(CAR);
        }
        // Kept for the toast inside the guide's highlight click listener.
        mContext = getActivity();
        mSharedPreferences = new TirePreferenceUtil(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new, container, false);
        // initSetData must run after binding because it writes into the bound TextViews.
        unbinder = ButterKnife.bind(this, v);
        initSetData();
        return v;
    }

    private void initSetData() {
        if (car == null) {
            carPlateNumber.setText(R.string.no_car);
        } else {
            // An empty plate leaves whatever text the layout already holds in carPlateNumber.
            if (!TextUtils.isEmpty(car.getPlateNumber()))
                carPlateNumber.setText(car.getPlateNumber());
            Log.e("MainFragment","initSetData"+car.getPlateNumber());
            // Example: pp "Honda" and cx "Civic" give "Honda Civic"; pp "Honda" and cx "其他" give
            // "Honda"; empty pp and cx "X" give " X" with a leading space, since the space is
            // attached to the model part.
            String carType1 = TextUtils.isEmpty(car.getCx()) ? "" : (" " + car.getCx());
            String carType2 = TextUtils.isEmpty(car.getPp()) ? "" : car.getPp();
            // a model of "其他" (other) is not appended to the brand
            String carType0 = "其他".equals(car.getCx()) ? carType2 : carType2 + carType1;
            carType.setText(carType0);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are released, so no click handler or initSetData call may
        // touch them until onCreateView binds again.
        unbinder.unbind();
    }

    @OnClick(R.id.car_detect_view)
    public void detect() {
        // A tap is ignored whenever AntiShake.check reports true for this tile's id.
        if (AntiShake.check(carDetectView.getId())) {
            return;
        }
        startActivity(new Intent(getActivity(), AllSensorActivity.class));
    }

    /**
     * Both buttons call dismiss() first, which hides the help overlay (subject to its own
     * AntiShake check) before starting AllSensorActivity. The last-car button also attaches the
     * stored supported PID set under "support". That cast requires the returned Set's class to
     * implement Serializable.
     */
    public void useLastCarDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_mode_text);
        builder.setMessage(getString(R.string.last_use_car_message));
        builder.setPositiveButton(R.string.all_sensors_text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        Intent allSensorActivity =
                                new Intent(getActivity(), AllSensorActivity.class);
                        startActivity(allSensorActivity);
                    }
                });
        builder.setNegativeButton(R.string.last_use_car_text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        Set<String> pids = mSharedPreferences.getSupportPid();
                        Intent allSensorActivity =
                                new Intent(getActivity(), AllSensorActivity.class);
                        allSensorActivity.putExtra("support", (Serializable) pids);
                        startActivity(allSensorActivity);
                    }
                });
        builder.show();
    }

    /**
     * Only replaces the field; the shown plate and type change only when initSetData runs again in
     * onCreateView.
     */
    public void setCar(Car car) {
        this.car = car;
    }

    /**
     * Hides the help overlay; it is also called from both useLastCarDialog buttons, not only from
     * the know view.
     */
    @OnClick(R.id.know)
    public void dismiss() {
        if (AntiShake.check(know.getId())) {
            return;
        }
        help.setVisibility(View.GONE);
    }

    @OnClick(R.id.car_hud_view)
    public void hud() {
        if (AntiShake.check(carHudView.getId())) {
            return;
        }
        // The car goes under "CAR_INFO" and may be null when the fragment was created without
        // arguments.
        startActivity(new Intent(getContext(), FuelActivity.class).putExtra("CAR_INFO", car));
    }

    @OnClick(R.id.tp_detect_view)
    public void tp() {
        if (AntiShake.check(tpDetectView.getId())) {
            return;
        }
        Intent startTireActivity = new Intent(getContext(), TireActivity.class);
        // The "isoversea" extra is always true from this tile and from the guide highlight in
        // showGide.
        startTireActivity.putExtra("isoversea", true);
        startActivity(startTireActivity);
    }

    @OnClick(R.id.car_book_view)
    public void book() {
        if (AntiShake.check(carBookView.getId())) {
            return;
        }
        Intent intent = new Intent(getContext(), LiveDataActivity.class);
        // "isLive" true is passed so LiveDataActivity receives a live-mode marker from this tile.
        intent.putExtra("isLive", true);
        startActivity(intent);
    }

    /**
     * Writes the plate only when it differs from the stored one, e.g. stored "A1" and argument
     * "B2" saves "B2", while "A1" again writes nothing. getCurrentCar() must not return null,
     * since equals is called on its result.
     */
    public void checkCurrentCar(String plateNumber) {
        if (!mSharedPreferences.getCurrentCar().equals(plateNumber)) {
            mSharedPreferences.saveCurrentCar(plateNumber);
        }
    }

    @OnClick({R.id.about_us_view, R.id.car_vehicle_view, R.id.help_view, R.id.video_view})
    public void onViewClicked(View view) {
        // Each case debounces on its own view id, so a rapid tap on one tile does not block a
        // different tile.
        switch (view.getId()) {
            case R.id.about_us_view:
                if (AntiShake.check(R.id.about_us_view)) {
                    return;
                }
                startActivity(new Intent(getContext(), TerminalActivity.class));
                break;
            case R.id.car_vehicle_view://故障码诊断
                if (AntiShake.check(R.id.car_vehicle_view)) {
                    return;
                }
                startActivity(new Intent(getContext(), TroubleActivity.class));
                break;
            case R.id.video_view:
                if (AntiShake.check(R.id.video_view)) {
                    return;
                }
                startActivity(new Intent(getContext(), ElectricTorchActivity.class));
                break;
            case R.id.help_view:
                if (AntiShake.check(R.id.help_view)) {
                    return;
                }
                Intent intent = new Intent(getContext(), OverseaHelp.class);
                startActivity(intent);
                break;

                // Ids not listed above fall through and do nothing.
                default:
        }
    }

    /**
     * Builds one guide page that highlights the tire tile twice. The first highlight carries a
     * click listener that opens TireActivity the same way tp() does, plus a toast. The second
     * places the user_gide_main layout below the tile with an offset of 30.
     * setEverywhereCancelable(false) keeps a tap outside the highlights from closing the guide,
     * and alwaysShow(true) shows it under label "guide1" on each call.
     */
    public void showGide() {
        HighlightOptions options1 = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent startTireActivity = new Intent(getContext(), TireActivity.class);
                        startTireActivity.putExtra("isoversea", true);
                        startActivity(startTireActivity);
                        Toast.makeText(mContext,"highlight click",Toast.LENGTH_SHORT).show();
                    }
                })
                .build();
        GuidePage page = GuidePage.newInstance()
                .addHighLightWithOptions(tpDetectView, options1)
                .addHighLight(tpDetectView, new RelativeGuide(R.layout.user_gide_main, Gravity.BOTTOM, 30))
                .setEverywhereCancelable(false);
        NewbieGuide.with(this)
                .setLabel("guide1")
                .alwaysShow(true)
                .addGuidePage(page)
                .show();
    }
}
