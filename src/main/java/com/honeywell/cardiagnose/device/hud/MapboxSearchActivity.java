/*
 * Takes a destination typed as latitude and longitude and starts MapboxNavgationActivity from the
 * phone's last known position. Tapping the start button first asks for fine location through
 * RxPermissions, and startNavigation runs only if it is granted. startNavigation parses and
 * range-checks both fields, then asks lastLocation for a fix. Each failure shows a toast and
 * starts nothing.
 */
package com.honeywell.cardiagnose.device.hud;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.mapbox.geojson.Point;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Destination entry for HUD navigation: the destination as latitude and longitude, the start at
 * the phone's last known position. Starts MapboxNavgationActivity with the two Points as START
 * and END.
 */
public class MapboxSearchActivity extends BaseActivity {

    EditText mLatitude;
    EditText mLongitude;
    Button mStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapbox_search);
        setTitleText(getString(R.string.navgation_bt_title));
        mLatitude = findViewById(R.id.destination_latitude);
        mLongitude = findViewById(R.id.destination_longitude);
        mStart = findViewById(R.id.start_navigation);
        // The permission is requested again on each tap, so a user who refused can still grant it
        // later.
        mStart.setOnClickListener(v -> new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        startNavigation();
                    } else {
                        toast(getString(R.string.location_permission_toast));
                    }
                }));
    }

    private void startNavigation() {
        double latitude;
        double longitude;
        try {
            // trim lets surrounding spaces pass; an empty field throws NumberFormatException and
            // ends in the error toast.
            latitude = Double.parseDouble(mLatitude.getText().toString().trim());
            longitude = Double.parseDouble(mLongitude.getText().toString().trim());
        } catch (NumberFormatException e) {
            toast(getString(R.string.destination_error_toast));
            return;
        }
        // Bounds are inclusive: 90 and -180 pass, 90.5 fails.
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            toast(getString(R.string.destination_error_toast));
            return;
        }
        // The location is looked up only after the destination is valid, so bad input is reported
        // first.
        Location location = lastLocation();
        if (location == null) {
            toast(getString(R.string.no_location_toast));
            return;
        }
        Intent intent = new Intent(this, MapboxNavgationActivity.class);
        // Point.fromLngLat takes longitude first, the reverse of the field order on screen.
        intent.putExtra("START", Point.fromLngLat(location.getLongitude(), location.getLatitude()));
        intent.putExtra("END", Point.fromLngLat(longitude, latitude));
        startActivity(intent);
    }

    /**
     * The newer of the GPS and network fixes; null when the phone has none.
     */
    @SuppressLint("MissingPermission")
    private Location lastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only enabled providers; if none are enabled the loop is skipped
        // and null is returned.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the fix with the latest timestamp, e.g. a network fix at 2000 ms replaces a
            // GPS fix at 1000 ms.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
