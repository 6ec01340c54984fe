/*
 * Runs turn-by-turn navigation in a Mapbox NavigationView between START and END points passed in
 * the intent, and mirrors it to a Bluetooth HUD through HUDBluetoothSDK. onCreate loads the tire
 * thresholds, reads the points and initializes the view. When the view reports ready, fetchRoute
 * requests directions, and startNavigation opens the HUD session and starts guidance with this
 * activity as the listener. Milestone and progress callbacks send the turn code, step distance,
 * next road name and remaining time and distance to the HUD. Tire readings arriving on EventBus
 * are checked against the thresholds and shown as short HUD messages. Every lifecycle callback is
 * forwarded to navigationView, which requires them.
 */
package com.honeywell.cardiagnose.device.hud;

import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.tire.bean.TirePressure;
import com.honeywell.tire.util.TirePreferenceUtil;
import com.mapbox.api.directions.v5.models.BannerInstructions;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.LegStep;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.services.android.navigation.ui.v5.NavigationView;
import com.mapbox.services.android.navigation.ui.v5.NavigationViewOptions;
import com.mapbox.services.android.navigation.ui.v5.OnNavigationReadyCallback;
import com.mapbox.services.android.navigation.ui.v5.listeners.BannerInstructionsListener;
import com.mapbox.services.android.navigation.ui.v5.listeners.InstructionListListener;
import com.mapbox.services.android.navigation.ui.v5.listeners.NavigationListener;
import com.mapbox.services.android.navigation.v5.instruction.Instruction;
import com.mapbox.services.android.navigation.v5.milestone.Milestone;
import com.mapbox.services.android.navigation.v5.milestone.MilestoneEventListener;
import com.mapbox.services.android.navigation.v5.navigation.NavigationRoute;
import com.mapbox.services.android.navigation.v5.routeprogress.ProgressChangeListener;
import com.mapbox.services.android.navigation.v5.routeprogress.RouteLegProgress;
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress;
import com.pelrovan.hudble.HUDBluetoothSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 导航界面
 * <p>
 */
public class MapboxNavgationActivity extends BaseActivity implements OnNavigationReadyCallback, NavigationListener,
        ProgressChangeListener, InstructionListListener, MilestoneEventListener,
        BannerInstructionsListener {

    public static final String TAG= "MapboxNavgationActivity";
    /**
     * Builds a log string of the form "type ** modifier" from the upcoming step. It dereferences
     * upComingStep() without a check, so onMilestoneEvent calls it only after testing that the
     * step is non-null.
     */
    Instruction myInstruction = new Instruction() {
        @Override
        public String buildInstruction(RouteProgress routeProgress) {
            return routeProgress.currentLegProgress().upComingStep().maneuver().type() + " ** " + routeProgress.currentLegProgress().upComingStep().maneuver().modifier();
        }
    };
    private static final String TOKEN = "YOUR_MAPBOX_ACCESS_TOKEN";

/**
 * Zoom level of the first camera position, which is built in onCreate.
 */
private static final int INITIAL_ZOOM = 16;
    /**
     * These defaults are replaced in onCreate by the START and END extras. The intent must carry
     * both as Point values. A missing extra leaves null, and the camera setup then dereferences
     * ORIGIN.
     */
    private Point ORIGIN = Point.fromLngLat(-77.03194990754128, 38.909664963450105);
    private Point DESTINATION = Point.fromLngLat(-77.0270025730133, 38.91057077063121);
    private NavigationView navigationView;
    /**
     * Set by the bottom sheet callback: true once the sheet is expanded, false once hidden.
     * onInstructionListVisibilityChanged uses it to decide whether the night-mode button may
     * reappear.
     */
    private boolean bottomSheetVisible = true;
    private boolean instructionListShown = false;

    private TextView speedWidget;
    private FloatingActionButton fabNightModeToggle;
    private View spacer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme and the default night mode are set before super.onCreate so that the activity
        // is created with them.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        initNightMode();
        // Loads the tire thresholds before any TirePressure event can arrive through the EventBus
        // registration at the end of onCreate.
        getTireSetting();
        super.onCreate(savedInstanceState);
        ORIGIN=(Point)getIntent().getSerializableExtra("START");
        DESTINATION=(Point)getIntent().getSerializableExtra("END");
        // Every HUD call made later goes through this instance. It must be assigned before
        // navigation starts or tire events are delivered.
        hudBluetoothSDK = HUDBluetoothSDK.getInstance();
        setContentView(R.layout.mapbox_navi);
        navigationView = findViewById(R.id.navigationView);
        fabNightModeToggle = findViewById(R.id.fabToggleNightMode);
        speedWidget = findViewById(R.id.speed_limit);
        spacer = findViewById(R.id.spacer);
        // The speed widget starts out anchored above the summary sheet. The bottom sheet callback
        // moves it between the sheet and the recenter button.
        setSpeedWidgetAnchor(R.id.summaryBottomSheet);
        CameraPosition initialPosition = new CameraPosition.Builder()
                .target(new LatLng(ORIGIN.latitude(), ORIGIN.longitude()))
                .zoom(INITIAL_ZOOM)
                .build();
        // navigationView.onCreate has to run before initialize. initialize later calls back
        // onNavigationReady on this activity.
        navigationView.onCreate(savedInstanceState);

        navigationView.initialize(this, initialPosition);
        // Tire readings come by EventBus (onEventMainThread) and go to the HUD as messages.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onNavigationReady(boolean isRunning) {
        // A route request is sent whatever isRunning says, so each ready callback starts a new
        // request.
        fetchRoute();
    }

    @Override
    public void onStart() {
        super.onStart();
        navigationView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        navigationView.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        navigationView.onLowMemory();
    }

    @Override
    public void onBackPressed() {
        // If the navigation view didn't need to do anything, call super
        if (!navigationView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The view's state is put into the bundle before super saves it, so recreate() and process
        // restore can bring navigation back.
        navigationView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        navigationView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        navigationView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        navigationView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the EventBus register call in onCreate. Without it, EventBus keeps a reference
        // to the destroyed activity and keeps delivering tire events to it.
        EventBus.getDefault().unregister(this);
        navigationView.onDestroy();
        // isFinishing is false when the activity is rebuilt by recreate() or a configuration
        // change. Night mode goes back to automatic only when the user actually leaves the screen.
        if (isFinishing()) {
            saveNightModeToPreferences(AppCompatDelegate.MODE_NIGHT_AUTO);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
        }
    }

    @Override
    public void onNavigationFinished() {
        // Intentionally empty
    }

    @Override
    public void onNavigationRunning() {
        // Intentionally empty
    }

    @Override
    public void onCancelNavigation() {
        // Cancelling from the navigation UI closes the activity, and onDestroy then unregisters
        // and tears down the view.
        finish();
    }

    @Override
    public void onProgressChange(Location location, RouteProgress routeProgress) {
        Log.e(TAG,"onProgressChange speed "+location.getSpeed());
        // Every progress tick refreshes the HUD with the current turn code. Before the first
        // milestone, currentTurnId is still 0.
        setSpeed(location);
        updateHUD(routeProgress);
    }

    /**
     * Called when the {@link com.mapbox.services.android.navigation.ui.v5.instruction.InstructionView}
     * visibility changes.
     * <p>
     * This is used to update the {@link #speedWidget} further ahead in the view since instruction view is from the
     * top and will cover this view.
     *
     * @param isVisible true if showing, false for hidden
     */
    @Override
    public void onInstructionListVisibilityChanged(boolean isVisible) {
        instructionListShown = isVisible;
        // The speed widget is hidden while the instruction list covers the top of the screen. The
        // night-mode button comes back only if the bottom sheet is still visible, so it is never
        // shown while the sheet is hidden.
        int visibility = instructionListShown ? View.GONE : View.VISIBLE;
        speedWidget.setVisibility(visibility);
        if (instructionListShown) {
            fabNightModeToggle.hide();
        } else if (bottomSheetVisible) {
            fabNightModeToggle.show();
        }
    }

    HUDBluetoothSDK hudBluetoothSDK;

    private void startNavigation(DirectionsRoute directionsRoute) {
        // The HUD is told navigation is starting before the view begins guidance, so the first
        // progress and milestone updates find an active HUD session.
        hudBluetoothSDK.startNavi();

        NavigationViewOptions.Builder options = NavigationViewOptions.builder()
                .navigationListener(this)
                .directionsRoute(directionsRoute)
                .shouldSimulateRoute(false)
                .progressChangeListener(this)
                .milestoneEventListener(this)
                .instructionListListener(this);
        setBottomSheetCallback(options);
        // The night-mode button is wired only once a route has arrived, so taps before that do
        // nothing.
        setupNightModeFab();
        navigationView.startNavigation(options.build());
    }

    private int retrieveNightModeFromPreferences() {
        return AppCompatDelegate.MODE_NIGHT_AUTO;
    }

    private void saveNightModeToPreferences(int nightMode) {
    }

    private void setSpeed(Location location) {

    }

    private void fetchRoute() {
        NavigationRoute.builder(this)
                .accessToken(Mapbox.getAccessToken())
                .origin(ORIGIN)
                .destination(DESTINATION)
                .alternatives(true)
                .build()
                .getRoute(new Callback<DirectionsResponse>() {
                    @Override
                    public void onResponse(Call<DirectionsResponse> call, Response<DirectionsResponse> response) {
                        // isSuccessful is true only for HTTP 2xx. A 2xx response with no body, or
                        // with an empty route list, is reported and navigation does not start.
                        if (response.isSuccessful()) {
                            Log.e(TAG, "getRoute onResponse ");
                            if (response.body() == null) {
                                Toast.makeText(getApplicationContext(),
                                        "Error:" + "No routes found, make sure you set the right user and access token.",
                                        Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "No routes found, make sure you set the right user and access token.");
                                return;

                                // Check for no routes found
                            } else if (response.body().routes().size() < 1) {
                                Toast.makeText(getApplicationContext(), "Error: No routes found",
                                        Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "No routes found");
                                return;
                            }

                            // alternatives(true) may return several routes, but only the first
                            // one, index 0, is used for guidance.
                            DirectionsRoute directionsRoute = response.body().routes().isEmpty()
                                    ? null : response.body().routes().get(0);
                            startNavigation(directionsRoute);

                        } else {
                            // Non-2xx responses are logged and shown, as failures are; navigation
                            // does not start.
                            Log.e(TAG, "response error" + response.code() + " " + response.message());
                            Toast.makeText(getApplicationContext(), "Error: " + response.message(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DirectionsResponse> call, Throwable throwable) {
                        // Reached when the request could not complete, for example on a network
                        // error. As with the error branches above, navigation is not started.
                        Log.e(TAG, "getRoute onFailure " + throwable.getMessage(), throwable);
                        Toast.makeText(getApplicationContext(), "Error: " + throwable.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setSpeedWidgetAnchor(@IdRes int viewId) {
        // Changes the anchor in the spacer's CoordinatorLayout parameters. Passing them back
        // through setLayoutParams makes the new anchor take effect.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) spacer.getLayoutParams();
        params.setAnchorId(viewId);
        spacer.setLayoutParams(params);
    }

    /**
     * Sets a listener for the navigation bottom sheet so we can hide/show the night mode fab and speed limit view when
     * drawer is dragged.
     *
     * @param options to set the listener to
     */
    private void setBottomSheetCallback(NavigationViewOptions.Builder options) {
        options.bottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            /**
             * Called when the bottom sheet changes its state.
             *
             * @param bottomSheet     The bottom sheet view.
             * @param newState        The new state. This will be one of {@link BottomSheetBehavior#STATE_DRAGGING},
             *                        {@link BottomSheetBehavior#STATE_SETTLING},
             *                        {@link BottomSheetBehavior#STATE_EXPANDED},
             *                        {@link BottomSheetBehavior#STATE_COLLAPSED}, or
             *                        {@link BottomSheetBehavior#STATE_HIDDEN}
             */
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // DRAGGING and COLLAPSED states change nothing here.
                switch (newState) {
                    case BottomSheetBehavior.STATE_SETTLING:
                        // While a hidden sheet settles back into view, the button and widget
                        // anchor are restored. bottomSheetVisible itself only turns true once the
                        // sheet reaches EXPANDED.
                        if (!bottomSheetVisible) {
                            fabNightModeToggle.show();
                            setSpeedWidgetAnchor(R.id.summaryBottomSheet);
                        }
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        bottomSheetVisible = true;
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        // A hidden sheet leaves no summary sheet to sit above, so the widget is
                        // anchored to the recenter button instead.
                        bottomSheetVisible = false;
                        fabNightModeToggle.hide();
                        setSpeedWidgetAnchor(R.id.recenterBtn);
                        break;
                }
            }

            /**
             * Called when the bottom sheet is being dragged.
             *
             * @param bottomSheet The bottom sheet view.
             * @param slideOffset The new offset of this bottom sheet within [-1,1] range. Offset increases
             *                    as this bottom sheet is moving upward. From 0 to 1 the sheet is between
             *                    collapsed and expanded states and from -1 to 0 it is between hidden and
             *                    collapsed states.
             */
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Not used
            }
        });
    }

    private void setupNightModeFab() {
        fabNightModeToggle.setOnClickListener(view -> toggleNightMode());
    }

    private void toggleNightMode() {
        int currentNightMode = getCurrentNightMode();
        alternateNightMode(currentNightMode);
    }

    private void initNightMode() {
        int mode = retrieveNightModeFromPreferences();
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    private int getCurrentNightMode() {
        // The mask keeps only the night bits of uiMode, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO
        // or UI_MODE_NIGHT_UNDEFINED.
        return getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    private void alternateNightMode(int currentNightMode) {
        // UI_MODE_NIGHT_YES maps to MODE_NIGHT_NO. Both NO and UNDEFINED map to MODE_NIGHT_YES.
        int modeToSet = currentNightMode == Configuration.UI_MODE_NIGHT_YES
                ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES;
        saveNightModeToPreferences(modeToSet);
        // recreate() rebuilds the activity and runs onCreate again. The navigation view's state
        // passes through onSaveInstanceState and onRestoreInstanceState on the way.
        recreate();
    }

    /**
     * Called every time the navigation reaches a milestone.
     *
     * @param routeProgress instant of the route progress where the event happened.
     * @param instruction   containing the text and type of instruciton.
     * @param milestone     the {@link Milestone} that was reached.
     */
    @Override
    public void onMilestoneEvent(RouteProgress routeProgress, String instruction, Milestone milestone) {
        // The ternary keeps buildInstruction from running when there is no upcoming step. That
        // happens on the last step of a leg.
        Log.e(TAG, "onMilestoneEvent  buildInstruction " + (routeProgress.currentLegProgress().upComingStep() != null
                ? myInstruction.buildInstruction(routeProgress) : null) + " ");
        Log.e(TAG, "onMilestoneEvent  instruction " + instruction + " ");
        LegStep upComingStep = routeProgress.currentLegProgress().upComingStep();
        // With no upcoming step, the milestone leaves the HUD turn code unchanged. Progress ticks
        // keep resending the last code.
        if (upComingStep != null) {
           updateHUD(routeProgress,upComingStep.maneuver().modifier());
        }
    }

    public void updateHUD(RouteProgress routeProgress,String modifer) {
        // The code is cached so that updateHUD(RouteProgress), which runs on every progress tick,
        // keeps showing this turn until the next milestone.
        currentTurnId=getTurnIconId(modifer);
        hudBluetoothSDK.actionTurn(getTurnIconId(modifer),"",(int)(routeProgress.currentLegProgress().currentStepProgress().distanceRemaining()),false);
        updateHUD(routeProgress);
    }

    public void updateHUD(RouteProgress routeProgress){
        RouteLegProgress routeLegProgress = routeProgress.currentLegProgress();
        int currentStepIndex = routeLegProgress.stepIndex();
        String upComingStepName = null;
        // currentStep() is dereferenced without a check, while upComingStep() may be null. On the
        // last step, upComingStepName stays null and actionRoudName receives null.
        String currentStepName = routeLegProgress.currentStep().name();
        if (routeLegProgress.upComingStep() != null) {
            upComingStepName = routeLegProgress.upComingStep().name();
        }
        Log.e(TAG, "onMilestoneEvent  distanceTraveled " + routeProgress.distanceTraveled());
        Log.e(TAG, "onMilestoneEvent  durationRemaining " + routeProgress.durationRemaining() + " ");
        Log.e(TAG, "onMilestoneEvent  distanceRemaining " + routeProgress.distanceRemaining());
        Log.e(TAG, "onMilestoneEvent  fractionTraveled " + routeProgress.fractionTraveled());
        Log.e(TAG, "onMilestoneEvent  upComingStep " + (routeLegProgress.upComingStep() != null ? routeLegProgress.upComingStep().distance() : null));
        Log.e(TAG, "onMilestoneEvent  currentStep " + routeLegProgress.currentStep().distance());
        Log.e(TAG, "onMilestoneEvent  currentLeg().distance " + routeProgress.currentLeg().duration());
        // The step distance is cast to int, which truncates it. For example, 152.8 becomes 152.
        hudBluetoothSDK.actionTurn(currentTurnId,"",(int)(routeProgress.currentLegProgress().currentStepProgress().distanceRemaining()),false);
        hudBluetoothSDK.actionRoudName(upComingStepName);

        hudBluetoothSDK.setSpeedCorrection(2);
        // The cast binds to durationRemaining() before the division, so the value is whole
        // seconds. For example, 5025.7 becomes 5025, which gives 5025/3600 = 1 hour and 5025/60 %
        // 60 = 23 minutes.
        hudBluetoothSDK.actionTimeAndDistance((int)routeProgress.durationRemaining()/3600, (int)routeProgress.durationRemaining()/60%60,(int)routeProgress.distanceRemaining());
    }
    @Override
    public BannerInstructions willDisplay(BannerInstructions instructions) {
        return null;
    }

    /**
     * Turns a Mapbox maneuver modifier string into the same HUD codes as IconTypeEnum. Matching is
     * exact and case-sensitive. For example, "slight left" gives 4. Null input or any unlisted
     * string gives 9.
     */
    public int getTurnIconId(String modifer){

        if(modifer == null){
           return 9;
        }
        switch (modifer){
            case "right":
                // 右转
                return 3;
            case "left":
                // 左转
                return 2;
            case "straight":
                // 直行
                return 9;
            case "slight left":
                // 偏左前方
                return 4;
            case "slight right":
                // 偏右前方
                return 5;
            case "sharp left":
                // 偏左后方
                return 6;
            case "sharp right":
                // 偏右后方
                return 7;
            case "uturn":
                // 左转有头
               return 8;

        }
        return 9;
    }

    /**
     * Starts at 0, the NONE code, until the first milestone with an upcoming step sets it.
     */
    private int currentTurnId;

    /**
     * Pressure and temperature limits, read once in onCreate. They are not reloaded if the
     * settings change while this screen is open.
     */
    public float F_HIGH_VALUE;
    public float F_LOW_VALUE;
    public float B_HIGH_VALUE;
    public float B_LOW_VALUE;
    public float TEMPTURE_WARNING;

    public void getTireSetting() {
        mSharedPreferences = new TirePreferenceUtil(this);
        // The array is indexed by position: 0 front high, 1 front low, 2 back high, 3 back low, 4
        // temperature limit. Each Float is auto-unboxed, so a null element throws
        // NullPointerException.
        Float[] currentCar = mSharedPreferences.getTireSetting(mSharedPreferences.getCurrentCar());
        F_HIGH_VALUE = currentCar[0];
        F_LOW_VALUE = currentCar[1];
        B_HIGH_VALUE = currentCar[2];
        B_LOW_VALUE = currentCar[3];
        TEMPTURE_WARNING = currentCar[4];
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TirePressure tire) {
        Log.e(TAG, "onEventMainThread "+tire.getType());
        isTireError(tire);
    }

    /**
     * The checks run in a fixed order and the first match wins, so each reading sends at most one
     * message. Types 0 and 1 use the F_ limits; types 2 and 3 use the B_ limits. For example, with
     * F_HIGH_VALUE 3.0, a type 1 reading with pa 3.2 sends "!RR" and returns true.
     */
    public boolean isTireError(TirePressure tire) {
        boolean result = false;
        // The sensor's own error flag outranks every threshold. A type outside 0 to 3 sends no
        // message but still returns true.
        if (tire.isError()) {
            switch (tire.getType()) {
                case 0:
                    hudBluetoothSDK.showMessage("!FR");
                    break;
                case 1:
                    hudBluetoothSDK.showMessage("!RR");
                    break;
                case 2:
                    hudBluetoothSDK.showMessage("!FL");
                    break;
                case 3:
                    hudBluetoothSDK.showMessage("!RL");
                    break;
            }
            result = true;
        } else if (tire.getPa() > F_HIGH_VALUE && tire.getType() <= 1) {
            switch (tire.getType()) {
                case 0:
                    hudBluetoothSDK.showMessage("!FR");
                    break;
                case 1:
                    hudBluetoothSDK.showMessage("!RR");
                    break;
            }
            result = true;
        } else if (tire.getPa() > B_HIGH_VALUE && tire.getType() > 1) {
            switch (tire.getType()) {
                case 2:
                    hudBluetoothSDK.showMessage("!FL");
                    break;
                case 3:
                    hudBluetoothSDK.showMessage("!RL");
                    break;
            }
            result = true;
        } else if ((tire.getPa() < F_LOW_VALUE && tire.getType() <= 1)) {
            switch (tire.getType()) {
                case 0:
                    hudBluetoothSDK.showMessage("!FR");
                    break;
                case 1:
                    hudBluetoothSDK.showMessage("!RR");
                    break;
            }
            result = true;
        } else if ((tire.getPa() < B_LOW_VALUE && tire.getType() > 1)) {
            switch (tire.getType()) {
                case 2:
                    hudBluetoothSDK.showMessage("!FL");
                    break;
                case 3:
                    hudBluetoothSDK.showMessage("!RL");
                    break;
            }
            result = true;
        } else if (tire.getTempture() > TEMPTURE_WARNING) {
            switch (tire.getType()) {
                case 0:
                    hudBluetoothSDK.showMessage("TFR");
                    break;
                case 1:
                    hudBluetoothSDK.showMessage("TRR");
                    break;
                case 2:
                    hudBluetoothSDK.showMessage("TFL");
                    break;
                case 3:
                    hudBluetoothSDK.showMessage("TRL");
                    break;
            }
            result = true;
        }
        // The result reports whether any condition matched. onEventMainThread does not use it.
        return result;
    }
}
