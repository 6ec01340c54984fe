/*
 * Scans with classic Bluetooth discovery for OBD adapters and lets the user pick one, handing the
 * choice back to the caller as an activity result. Location permission is requested first, and
 * once it is granted initBtn turns Bluetooth on or starts discovery, then registers a receiver
 * that keeps discovery running and passes matching devices to addList. A tap on a row sets result
 * code OBD_SPAN with the chosen value under OBD_NAME and closes the screen, and a pull-to-refresh
 * runs initBtn again.
 */
package com.honeywell.cardiagnose.device.obd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class OBDScanActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    BtnAdapter adapter;

    private BluetoothAdapter mBluetoothAdapter;

    RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btn_span);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.blue_scan_title));
        initAdapter();
        // Scanning begins only in the permission callback, so nothing is discovered while the
        // request is pending, and a denial leaves the list empty with a toast.
        initPermissions();
        refreshLayout.setOnRefreshListener(() -> initBtn());
    }

    private void initPermissions(){
        rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
            if (aBoolean) {
                initBtn();
            } else {
                toast("请开启位置信息权限");
            }
        });
    }

    /**
     * Ignores a device whose name and address both match an entry already listed, so repeated
     * ACTION_FOUND broadcasts for one adapter (discovery restarts keep reporting it) give a single
     * row; every call also stops the refresh spinner.
     */
    private void addList(BluetoothDevice result) {
        setRefreshing(false);
        for (BluetoothDevice device : adapter.getmDatas()) {
            if (result.getName().equals(device.getName()) && result.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        adapter.getmDatas().add(result);
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("MissingPermission")
    private void initBtn() {
        // The spinner is stopped only by addList, so it keeps turning until the first matching
        // device arrives.
        setRefreshing(true);
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(OBDScanActivity.this, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
        } else {
            // When Bluetooth is off, enable() returns before the radio is on, so starting
            // discovery is left to the STATE_CHANGED broadcast handled in the receiver; when it is
            // already on, discovery starts at once.
            if (!mBluetoothAdapter.isEnabled())
                mBluetoothAdapter.enable();
            else
                mBluetoothAdapter.startDiscovery();
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(receiver, filter);
        }
    }

    private void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BtnAdapter();
        // The value is returned under OBD_NAME with result code OBD_SPAN, which
        // OBDSettingActivity.onActivityResult tests before it checks the name.
        adapter.setListener(result -> {
            setResult(OBDInputActivity.OBD_SPAN, new Intent().putExtra(OBDInputActivity.OBD_NAME,result));
            finish();
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only registered once an adapter was obtained
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.i("123",device.getName() + device.getAddress());
                // Only named devices whose name starts with HON or equals OBDII reach the list;
                // devices reporting no name are skipped.
                if (device != null && !TextUtils.isEmpty(device.getName())){
                    if (device.getName().startsWith("HON") || device.getName().equals("OBDII")){
                        addList(device);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // A discovery pass ends by itself, so restarting it here keeps scanning going for
                // as long as the receiver stays registered.
                mBluetoothAdapter.startDiscovery();
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                // Bluetooth finished turning on, so discovery can start now.
                mBluetoothAdapter.startDiscovery();
            }
        }
    };

    public void setRefreshing(final boolean refresh) {
        // Posting to the layout's queue applies the change on the UI thread after any pending
        // layout pass.
        refreshLayout.post(() -> refreshLayout.setRefreshing(refresh));
    }
}
