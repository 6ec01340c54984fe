/*
 * Main screen that hosts five fragment pages in a ViewPager kept in step with a tab bar, and
 * starts and stops the app's background services. onCreate registers with EventBus, builds the
 * tabs and pages, starts the services and may open an air-cleaner Bluetooth LE connection.
 * onResume loads the current car's tire thresholds into tireSettings. Each TirePressure event is
 * then checked against those thresholds and saved through mTireDBManager, as an error record where
 * needed and always as a reading. onDestroy stops the OBD manager, the tire scan and log services,
 * and any Bluetooth SPP connection that is being made.
 */
package com.honeywell.cardiagnose.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.UpdateUtils;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.database.bean.TireErrorBean;
import com.honeywell.cardiagnose.database.bean.TireInfoBean;
import com.honeywell.cardiagnose.device.AutoConnect;
import com.honeywell.cardiagnose.device.air.AirCleanCommond;
import com.honeywell.cardiagnose.device.air.AirCleanManager;
import com.honeywell.cardiagnose.device.obd.NewOBDManager;
import com.honeywell.cardiagnose.fragment.CarDataFragment;
import com.honeywell.cardiagnose.fragment.DetectionFragment;
import com.honeywell.cardiagnose.fragment.MyCarFragment;
import com.honeywell.cardiagnose.fragment.NavgationFragment;
import com.honeywell.cardiagnose.fragment.PersonFragment;
import com.honeywell.cardiagnose.user.account.LoginActivity;
import com.honeywell.cardiagnose.utils.LogService;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.tire.bean.TirePressure;
import com.honeywell.tire.service.TireScanService;
import com.honeywell.tire.util.ByteUtils;
import com.honeywell.tire.util.FileSaveUtil;
import com.honeywell.tire.util.TirePreferenceUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面Activiy
 */
public class HomeActivity extends BaseActivity {
    public static final String TAG = "HomeActivity";
    @BindView(R.id.tab_layout)
    SingleIconTextTabLayout mTabLayout;
    private ViewPager mViewPager;

    private ArrayList<Fragment> mFragments;
    private String[] mTitles;

    private RxPermissions rxPermissions;
    /**
     * Indexed together with mTitles and mIconSelectIds in onCreate, so each array needs at least
     * five entries. Both icon arrays hold the same ids in the same order, so a tab's icon looks
     * the same whether or not it is selected.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.devices_settings_detect,  R.mipmap.car_bind_help, R.mipmap.main_tp_detect,R.mipmap. main_car_detect,
            R.mipmap.bottom_me_normal};
    private int[] mIconSelectIds = {
            R.mipmap.devices_settings_detect,R.mipmap.car_bind_help,
            R.mipmap.main_tp_detect,R.mipmap.main_car_detect,
            R.mipmap.bottom_me_normal};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press that showed the exit prompt. Its starting value
     * of zero means the first press always prompts, because the current time is far more than 3000
     * ms past it.
     */
    private long exitTime = 0;
    private boolean isLoadCar;
    ArrayList<Car> list;

    Car mCurrentCar;
    private SlidingTabLayout slidingTabLayout;
    DeviceMirror mdeviceMirror;
    /**
     * Service and characteristic UUIDs shared by all three channel builders below, so the write
     * channel and both read channels target the same characteristic.
     */
    UUID serviceUUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    UUID characteristicUUID = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");
    /**
     * Tire thresholds for the current car, reloaded in every onResume. Event types below 2 use
     * index 1 as the lower bound and index 0 for the upper bound; types 2 and above use indices 3
     * and 2 the same way.
     */
    Float[] tireSettings;
    TirePreferenceUtil util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registration is undone in onDestroy. Until then, every posted TirePressure event reaches
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        mTitles = new String[5];
        mTitles[0] = getResources().getString(R.string.home_tab_car);
        mTitles[1] = getResources().getString(R.string.home_tab_navgation);

        mTitles[2] = getResources().getString(R.string.home_tab_diagnose);

        mTitles[3] = getResources().getString(R.string.home_tab_data);
        mTitles[4] = getResources().getString(R.string.home_tab_person);

        // Builds one tab entry per title, pairing title i with the icon at index i in both icon
        // arrays.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        rxPermissions = new RxPermissions(this);
        // Paired with initStop in onDestroy.
        NewOBDManager.getInstance().init(HomeActivity.this);
        initTire();
        hideBackButton();
        // When isSP is set the bar shows the text title; otherwise it shows the logo view.
        if(MyApplication.isSP){
            setTitleText("VMS");
        }else {
            showLogoView();
        }


        startService(new Intent(this, AutoConnect.class));
        startService(new Intent(this, LogService.class));
        UpdateUtils updateUtils = new UpdateUtils(this);
        updateUtils.checkUpdate();
        //get the fragments list
        mViewPager = (ViewPager) findViewById(R.id.vp_main);
        mFragments = new ArrayList<>();
        mFragments.add(new MyCarFragment());

        mFragments.add(new NavgationFragment());
        mFragments.add(new DetectionFragment());

         mFragments.add(new CarDataFragment());
        mFragments.add(new PersonFragment());
        // The adapter reads mFragments and mTitles when called, so both must be filled before this
        // line.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Five pages means no page has more than four neighbours, so a limit of 5 keeps every
        // fragment alive once it is created rather than destroying pages that are swiped away.
        mViewPager.setOffscreenPageLimit(5);

        mTabLayout.setTabData(mTabEntities);
        // This listener and the page listener below keep the two views in step: a tab tap moves
        // the pager, and a swipe moves the tab highlight.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Uses a non-short-circuit | on the two flags. The air cleaner is connected only when
        // isOversea and isSP are both false.
        if(!(MyApplication.isOversea|MyApplication.isSP))
            AirCleanManager.getInstance(HomeActivity.this).connectDevice("C-AIR");

    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG,"onResume");
        // Reloaded on every resume, so a change to the current car made on another screen is
        // applied to tire checks once this screen returns.
        tireSettings = mSharedPreferences.getTireSetting(mSharedPreferences.getCurrentCar());
    }

    private void initTire() {

        // The scan service started here is stopped in onDestroy, together with the stop broadcast
        // sent there.
        Intent tire = new Intent(this, TireScanService.class);
        startService(tire);

        FileSaveUtil.initDirectory();

    }

    @Override
    protected void onDestroy() {
        Log.e(TAG,"onDestroy start");
        // Teardown runs before super.onDestroy. It unregisters from EventBus, so no tire events
        // arrive during shutdown, then broadcasts the tire stop action and stops both services.
        NewOBDManager.getInstance().initStop();
        EventBus.getDefault().unregister(this);
        sendBroadcast(new Intent("com.honeywell.cardiagnose.tire.stop"));
        stopService(new Intent(this, TireScanService.class));
        stopService(new Intent(this, LogService.class));
        // Disconnects only when the SPP service reports that a connection is in progress.
        if (SppService.getInstance().isIsConnecting()) {
            SppService.getInstance().disconnect();
        }
        Log.e(TAG,"onDestroy end");
        super.onDestroy();

    }

    /**
     * Records each tire reading and classifies it. The compensated pressure is getPa() minus one
     * hundredth of getTempture(). For example, 2.4 at 30 gives 2.1, which is below a lower bound
     * of 2.2 and so produces an errortype 2 record. The upper limit is the stored bound minus 0.6,
     * so 3.0 becomes 2.4. The lower and upper checks run independently, so one event can produce
     * both error types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TirePressure event) {
        Log.e(TAG, "type " + event.getType() + " onEventMainThread " + event.getPa());
        // An event flagged as an error is saved with errortype 0 and as a reading. It then returns
        // without any threshold checks.
        if (event.isError()) {
            TireErrorBean error = new TireErrorBean();
            error.setData(event);
            error.setErrortype(0);
            mTireDBManager.addTireError(error);

            TireInfoBean info = new TireInfoBean();
            info.setData(event);
            mTireDBManager.addTireInfo(info);
            return;
        }

        if (event.getType() < 2) {
            //异常低压
            if ((event.getPa()-event.getTempture()*0.01)<tireSettings[1]) {
                TireErrorBean error = new TireErrorBean();
                error.setData(event);
                error.setErrortype(2);
                mTireDBManager.addTireError(error);
            }
            if ((event.getPa()-event.getTempture()*0.01)>tireSettings[0]+2.5-3.1) {
                TireErrorBean error = new TireErrorBean();
                error.setData(event);
                error.setErrortype(1);
                mTireDBManager.addTireError(error);
            }
 
        }
        // The same two checks as above, using the bounds at indices 3 and 2.
        if (event.getType() >= 2) {
            if ((event.getPa()-event.getTempture()*0.01)<tireSettings[3]) {
                TireErrorBean error = new TireErrorBean();
                error.setData(event);
                error.setErrortype(2);
                mTireDBManager.addTireError(error);
            }
             
            if ((event.getPa()-event.getTempture()*0.01)>tireSettings[2]+2.5-3.1) {
                TireErrorBean error = new TireErrorBean();
                error.setData(event);
                error.setErrortype(1);
                mTireDBManager.addTireError(error);
            }

        }
        // Every non-error event is stored as a reading, including events that also produced error
        // records above.
        TireInfoBean info = new TireInfoBean();
        info.setData(event);
        mTireDBManager.addTireInfo(info);
        Log.e(TAG, "type " + event.getType() + " onEventMainThread " + event.getPa());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press shows a toast and records the time. A second press within 3000 ms
        // finishes the activity. After a longer gap the prompt shows again. Returning true
        // consumes the key in both cases.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 3000) {
                Toast.makeText(getApplicationContext(), "再按一次退出守霍者程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves pages from mFragments and titles from mTitles by the same index, so the two must stay
     * the same length and in the same order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


    }

 


    /**
     * Connects to the given LE device. On success it stores the DeviceMirror in the field that the
     * write callback later reads. It binds the write and read channels, then sends QUERY_AIR.
     * Failure and disconnect are ignored.
     */
    public void connectAirClean(BluetoothLeDevice bluetoothLeDevice) {

     ViseBle.getInstance().connect(bluetoothLeDevice, new IConnectCallback() {
         @Override
         public void onConnectSuccess(final DeviceMirror mdeviceMirror) {
             Log.e(TAG, "onConnectSuccess");

             // The callback parameter shadows the field, so the field must be named through
             // HomeActivity.this.
             HomeActivity.this.mdeviceMirror=mdeviceMirror;
             registerWriteChannel(mdeviceMirror);
             registerReadChannel(mdeviceMirror);
             // The query is sent only after both channels are bound, so the reply can reach their
             // callbacks.
             mdeviceMirror.writeData(AirCleanCommond.QUERY_AIR);
         

         }

         @Override
         public void onConnectFailure(BleException exception) {

         }

         @Override
         public void onDisconnect(boolean isActive) {

         }
     });
 }
    /**
     * Binds a write channel on the shared characteristic. Each successful callback logs the bytes,
     * binds another read channel and triggers a read through readData, then acts on the second
     * byte of the data.
     */
    public void registerWriteChannel(DeviceMirror deviceMirror) {

        BluetoothGattChannel bluetoothGattChannel = new BluetoothGattChannel.Builder()
                .setBluetoothGatt(deviceMirror.getBluetoothGatt())
                .setPropertyType(PropertyType.PROPERTY_WRITE)
                .setServiceUUID(serviceUUID)
                .setCharacteristicUUID(characteristicUUID)
                .builder();

        deviceMirror.bindChannel(new IBleCallback() {

            @Override
            public void onSuccess(final byte[] data, BluetoothGattChannel bluetoothGattInfo, BluetoothLeDevice bluetoothLeDevice) {
                Log.e(TAG, "registerWriteChannel onSuccess" + ByteUtils.bytesToHex(data));
                // Uses the stored field, not the deviceMirror parameter. It relies on
                // connectAirClean having set the field first.
                readData(mdeviceMirror);

                // A second byte of 0x05 sends QUERY_AIR again. 0x26 and every other value take no
                // further action.
                switch (data[1]) {
                    case 0x26:
                        break;
                    case 0x05:
                        mdeviceMirror.writeData(AirCleanCommond.QUERY_AIR);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFailure(BleException exception) {

            }


        }, bluetoothGattChannel);
    }
    /**
     * Binds a new read channel on the shared characteristic and then starts a read. The result is
     * only logged.
     */
    public void readData(DeviceMirror mdeviceMirror){

        BluetoothGattChannel bluetoothGattChannel = new BluetoothGattChannel.Builder()
                .setBluetoothGatt(mdeviceMirror.getBluetoothGatt())
                .setPropertyType(PropertyType.PROPERTY_READ)
                .setServiceUUID(serviceUUID)
                .setCharacteristicUUID(characteristicUUID)
                .builder();

        mdeviceMirror.bindChannel(new IBleCallback() {

            @Override
            public void onSuccess(final byte[] data, BluetoothGattChannel bluetoothGattInfo, BluetoothLeDevice bluetoothLeDevice) {
                Log.e(TAG, "readData onSuccess" + ByteUtils.bytesToHex(data));


            }

            @Override
            public void onFailure(BleException exception) {

            }


        }, bluetoothGattChannel);

        // The read starts after the channel is bound, so its result reaches the callback above.
        mdeviceMirror.readData();
    }


    /**
     * 读取数据
     */
    public void registerReadChannel(DeviceMirror deviceMirror) {
        // Same characteristic and read property as readData, but this method never starts a read
        // itself. Its callback only logs.
        BluetoothGattChannel bluetoothGattChannel = new BluetoothGattChannel.Builder()
                .setBluetoothGatt(deviceMirror.getBluetoothGatt())
                .setPropertyType(PropertyType.PROPERTY_READ)
                .setServiceUUID(serviceUUID)
                .setCharacteristicUUID(characteristicUUID)
                .builder();

        deviceMirror.bindChannel(new IBleCallback() {

            @Override
            public void onSuccess(final byte[] data, BluetoothGattChannel bluetoothGattInfo, BluetoothLeDevice bluetoothLeDevice) {
                Log.e(TAG, "registerReadChannel onSuccess" + ByteUtils.bytesToHex(data));
            }
        
            @Override
            public void onFailure(BleException exception) {

            }


        }, bluetoothGattChannel);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG,"onActivityResult");
        // Reacts to LOGIN_OUT whatever the resultCode: it opens the login screen and closes this
        // one.
        if(requestCode==LOGIN_OUT){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    public Car getCurrentCar() {
        return mCurrentCar;
    }

    public void setCurrentCar(Car currentCar) {
        mCurrentCar = currentCar;
    }

    /**
     * Request codes. Only LOGIN_OUT is checked in this class.
     */
    public static final int LOGIN_OUT = 309;
    public static  final int CAR_EDIT = 310;
    public static  final int FIRST_CAR_ADD = 311;
}
