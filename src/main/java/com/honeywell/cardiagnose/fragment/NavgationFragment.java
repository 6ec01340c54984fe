/*
 * Shows a two-row list that opens the fuel screen or starts navigation, and for navigation it
 * first tries to link a Bluetooth LE HUD. A tap on either row needs a current car. The navigation
 * row asks for confirmation, then scanBleHud either opens the map search screen at once if the SDK
 * reports a link, or scans and posts each found device's MAC to mHandler, which calls connectHUD.
 * Connect errors retry through RECONNECT_BLE_HUD messages counted in reconnectTimes, and a success
 * pushes settings to the HUD and then posts START_NAV. The shared connectDialog spans scan to
 * outcome, and failures end in showStatusDialog, whose continue button still opens navigation
 * without the HUD.
 */
package com.honeywell.cardiagnose.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.materialviewpager.header.MaterialViewPagerHeaderDecorator;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseFragment1;
import com.honeywell.cardiagnose.device.hud.MapboxSearchActivity;
import com.honeywell.cardiagnose.fuel.FuelActivity;
import com.honeywell.cardiagnose.home.HomeItem;
import com.honeywell.cardiagnose.home.ProViewAdapter;
import com.pelrovan.hudble.HUDBluetoothSDK;
import com.pelrovan.hudble.HUDDevice;
import com.pelrovan.hudble.ble.OnHUDConnectListener;
import com.pelrovan.hudble.ble.OnHUDSearchListener;

import java.util.ArrayList;
import java.util.List;

public class NavgationFragment extends BaseFragment1 implements ProViewAdapter.OnItemChildClickListener {
    public static final String TAG = "NavgationFragment";
    private static final int ITEM_COUNT = 5;
    /**
     * Cap on retries after a failed connect; with the first attempt, a run of other error codes
     * makes at most six connectHUD calls before the error dialog appears.
     */
    public static final int RECONNECT_TIMES = 5;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private boolean GRID_LAYOUT = false;
    /**
     * Last device the scan reported; reset to null for each scan so onSearchStopped can tell
     * whether anything was found.
     */
    private HUDDevice currentDevice = null;
    /**
     * Retries made in the current attempt; reset by scanBleHud and compared with RECONNECT_TIMES
     * in onConnectError.
     */
    private int reconnectTimes = 0;
    HUDBluetoothSDK hudBluetoothSDK;
    /**
     * Created anew for each scan and not cancelable, so only the code paths below can dismiss it.
     */
    ProgressDialog connectDialog;

    public NavgationFragment() {

    }

    public static NavgationFragment newInstance() {
        NavgationFragment fragment = new NavgationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Row order fixes the positions onItemChildClick switches on: index 0 is fuel and index 1
        // is navigation.
        List<HomeItem> mHomeItems = new ArrayList<>();
        mHomeItems.add(new HomeItem(getString(R.string.fuel_title_name), R.mipmap.ic_gamepad_black_48dp, false));
        mHomeItems.add(new HomeItem(getString(R.string.navgation_bt_title), R.mipmap.ic_navigation_black_48dp, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());
        // The fragment itself is the adapter's click listener, so taps come back to
        // onItemChildClick with the row position.
        final ProViewAdapter adapter = new ProViewAdapter(this, mHomeItems);
        mRecyclerView.setAdapter(adapter);

    }

    public void setGridLayout(boolean toggle) {
        GRID_LAYOUT = toggle;
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // Both rows pass the current car on, so without one the tap only shows a toast.
        if (getCurrentCar() == null) {
            Toast.makeText(getContext(), R.string.add_car_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (position) {
            case 0: {
                Intent intent = new Intent(getActivity(), FuelActivity.class);
                // The car goes along under the CAR_INFO key, as it does in
                // startNavigationActivity.
                intent.putExtra("CAR_INFO", getCurrentCar());
                startActivity(intent);
                break;
            }
            case 1: {
                showBleNavgationDialog();
                break;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showBleNavgationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.nav_message_ble);
        builder.setPositiveButton(R.string.continue_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the continue button starts the HUD flow; cancel leaves all state untouched.
                scanBleHud();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Message codes for mHandler: the two connect codes share one branch and carry the MAC in obj,
     * while START_NAV carries nothing.
     */
    public static final int CONNECT_BLE_HUD = 100;
    public static final int RECONNECT_BLE_HUD = -101;
    public static final int START_NAV = 1000;
    /**
     * Search results post here instead of connecting directly, and retries loop back through the
     * same branch with the same MAC.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages and HUD callbacks that come after the fragment has left its screen (closed
            // or rotated) are dropped, as there is no screen left to show them on.
            if (!isAdded()) return;
            switch (msg.what) {
                case RECONNECT_BLE_HUD:
                case CONNECT_BLE_HUD: {
                    final String mac = (String) msg.obj;
                    hudBluetoothSDK.connectHUD(mac, 5000, 3, new OnHUDConnectListener() {
                        @Override
                        public void onConnectSuccess() {
                            // A retry still queued from an earlier error would start another
                            // connect, so it is cleared once the link is up.
                            mHandler.removeMessages(RECONNECT_BLE_HUD);
                            // Brightness, display and OBD modes go to the HUD once the link is up.
                            hudBluetoothSDK.setLight(mSharedPreferences.getBrightnessMode());
                            hudBluetoothSDK.setShowModelToDevice(1, 1, 1);
                            hudBluetoothSDK.setObdModel(mSharedPreferences.getHUDMode());
                            // The HUD settings are sent before this check, so the device is set up
                            // even when the fragment has left and the dialog update is skipped.
                            if (!isAdded()) return;
                            connectDialog.setMessage(getString(R.string.hud_success_message));
                            // The delay keeps the success message on screen before START_NAV
                            // closes the dialog and opens navigation.
                            mHandler.sendEmptyMessageDelayed(START_NAV, 1500);
                        }

                        @Override
                        public void onConnectError(int error) {
                            if (!isAdded()) return;
                            Log.e(TAG, "onConnectError" + error);
                            // Checked before any code-specific branch, so once five retries are
                            // spent, any further error ends the attempt with the error dialog.
                            if (reconnectTimes == RECONNECT_TIMES) {
                                connectDialog.dismiss();
                                showStatusDialog(getString(R.string.hud_ble_error));
                                return;
                            }
                            boolean isBleNotOn, isBleConnectError;
                            isBleNotOn = (error == 0);
                            isBleConnectError = (error == -12);
                            // 0, -12 and -101 are the codes the client reports; while the
                            // connect dialog is up, it gives way to the error dialog.
                            if ((isBleNotOn | isBleConnectError | error == -101) && connectDialog.isShowing()) {
                                connectDialog.dismiss();
                                showStatusDialog(getString(R.string.hud_ble_error));
                            }
                            // Codes 0 and -12 end the attempt here without a retry.
                            if (isBleNotOn | isBleConnectError) {
                                return;
                            }

                            // -101 also ends the attempt, with a toast after the dialog swap
                            // above.
                            if (error == -101) {
                                Toast.makeText(getContext(), R.string.ble_hud_disconnect, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Any other code counts a retry and reposts the same MAC; for example,
                            // a third such error in a row raises reconnectTimes from 2 to 3 and
                            // queues another RECONNECT_BLE_HUD message.
                            reconnectTimes++;
                            Message reMsg = new Message();
                            reMsg.obj = mac;
                            reMsg.what = RECONNECT_BLE_HUD;
                            mHandler.sendMessage(reMsg);
                        }
                    });
                    break;
                }
                case START_NAV: {
                    // End of a successful attempt: the progress dialog closes before the map
                    // search screen opens.
                    connectDialog.dismiss();
                    startNavigationActivity();
                    break;
                }

            }
        }
    };

    public void scanBleHud() {
        // Fresh state for each attempt, so neither the retry count nor a device found earlier
        // carries over.
        currentDevice = null;
        reconnectTimes = 0;
        hudBluetoothSDK = HUDBluetoothSDK.getInstance();

        // With a link already up, no scan or progress dialog is needed.
        if (hudBluetoothSDK.getConnectStatus()) {
            Log.e(TAG, "ble hud connected");
            startNavigationActivity();
        } else {
            Log.e(TAG, "ble hud disconnect");
            connectDialog = new ProgressDialog(getContext());
            connectDialog.setCancelable(false);
            connectDialog.setMessage(getString(R.string.hud_searching_message));
            connectDialog.show();

            // The search listener drives the rest: results hand off to mHandler, and stop or error
            // close the dialog when nothing came of the scan.
            hudBluetoothSDK.startScanLe(7000, new OnHUDSearchListener() {
                @Override
                public void onSearchResult(HUDDevice hudDevice) {
                    Log.e(TAG, "onSearchResult " + hudDevice.getName());
                    // Recording the device keeps onSearchStopped from reporting no result; each
                    // result posts its own CONNECT_BLE_HUD message.
                    currentDevice = hudDevice;
                    Message msg = new Message();
                    msg.obj = hudDevice.getMac();
                    msg.what = CONNECT_BLE_HUD;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSearchStopped() {
                    if (!isAdded()) return;
                    Log.e(TAG, "onSearchStopped ");
                    // When a device was found, the dialog stays up because the connect flow now
                    // owns it.
                    if (currentDevice == null) {
                        connectDialog.dismiss();
                        showStatusDialog(getString(R.string.hud_no_search_message));
                    }
                }

                @Override
                public void onSearchError(int error) {
                    if (!isAdded()) return;
                    Log.e(TAG, "onSearchError ");
                    connectDialog.dismiss();
                    // The error dialog is skipped if a link came up anyway.
                    if (!hudBluetoothSDK.getConnectStatus()) {
                        showStatusDialog(getString(R.string.hud_search_error));
                    }
                }
            });

        }
    }

    /**
     * Shared failure dialog: continue still opens navigation, only without the HUD, and cancel
     * just closes it.
     */
    public void showStatusDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.continue_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startNavigationActivity();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

    /**
     * Reached after a HUD link and also from the failure dialog, so the map search screen opens
     * with or without a HUD connection.
     */
    public void startNavigationActivity() {
        Intent intent = new Intent(getActivity(), MapboxSearchActivity.class);
        intent.putExtra("CAR_INFO", getCurrentCar());
        startActivity(intent);
    }
}
