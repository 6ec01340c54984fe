/*
 * Binds the four tire sensors of one car, taken from the "TIRE_DATA" extra as one '&'-separated
 * string. onCreate sets vinCode and picks the service used later: the car from the preferences and
 * overseaService when isOversea, isSP or isSPLogo is set, otherwise tireService and the vin of the
 * "CAR_INFO" car. startBind saves all four sensors right away on SP builds; on other builds it
 * sends them in one request and saves them only after success. doBind sends one sensor at a time
 * and uses the shared bindCount to close after the fourth success.
 */
package com.honeywell.cardiagnose.person.devicemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.person.help.HelpActivity;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.TireService;
import com.honeywell.cardiagnose.retrofit.services.oversea.UserServiceOversea;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.NetworkUtils;

public class TireHelpActivity extends BaseActivity {

	String tireData;
	String vinCode;
	private boolean isOversea = false;
	Context mContext;
	TireService tireService;
	UserServiceOversea overseaService;
	int bindCount;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tire_help);
		ButterKnife.bind(this);
		setTitleText(getString(R.string.tire_bind_title));
		isOversea = MyApplication.isOversea;
		mContext = this;
		tireData = getIntent().getStringExtra("TIRE_DATA");

		// The non-short-circuit | checks all three flags, and the result is the same as with ||.
		// Any one flag set reads vinCode from the current car in preferences, so tireService stays
		// null on this path.
		if (isOversea | MyApplication.isSP | MyApplication.isSPLogo) {
			vinCode = mSharedPreferences.getCurrentCar();
			overseaService = ServiceFactory.getInstance().createServiceOversea(UserServiceOversea.class);
		}else{
			tireService = ServiceFactory.getInstance().createService(TireService.class);

			Car car = getIntent().getParcelableExtra("CAR_INFO");
			if(car!=null) {
				vinCode = car.getVin();
			}else {
				// finish() does not return from onCreate, so vinCode is simply left null here.
				this.finish();
			}
		}
	}

	@OnClick(R.id.help_textview)
	public void openHelp() {
		Intent intent = new Intent(TireHelpActivity.this,HelpActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.bind_tire)
	public void onViewClicked() {
		startBind();
	}

	 public void startBind(){
		// Only doBind's success callback raises this counter; startBind itself never reads it.
		bindCount=0;
		// split drops trailing empty strings, so "A&B&C&D" gives 4 entries and binds, while
		// "A&B&C" or "A&B&C&" give 3 and show data_error.
		if (tireData != null &&  tireData.split("&").length==4) {
			String[] device = tireData.split("&");
			// SP builds store the sensors locally under vinCode with no network call, using slots
			// 0 to 3 in the order of the string.
			if (MyApplication.isSP | MyApplication.isSPLogo){
				mSharedPreferences.saveTireDevice(vinCode, 0, device[0]);
				mSharedPreferences.saveTireDevice(vinCode, 1, device[1]);
				mSharedPreferences.saveTireDevice(vinCode, 2, device[2]);
				mSharedPreferences.saveTireDevice(vinCode, 3, device[3]);
				Toast.makeText(getApplicationContext(),
						R.string.bind_success_all, Toast.LENGTH_SHORT)
						.show();
				finish();
			} else if (MyApplication.isChina) {
				JsonObject jsonObjectBase = new JsonObject();
				jsonObjectBase.addProperty("Vin", vinCode);
				// The server gets the whole string uppercased, but the slots saved locally keep
				// each id exactly as it arrived.
				jsonObjectBase.addProperty("Tires", tireData.toUpperCase());
				tireService.bindAll(getBody(jsonObjectBase.toString()))
						.compose(compose(bindToLifecycle()))
						.subscribe(new ResultObserver<BaseBean>() {
							@Override
							protected void onHandleSuccess(BaseBean data) {
								Log.e("CLJ", "doBind china onHandleSuccess");
								// Saving only after the server accepts keeps local slots in line
								// with the server.
								mSharedPreferences.saveTireDevice(vinCode, 0, device[0]);
								mSharedPreferences.saveTireDevice(vinCode, 1, device[1]);
								mSharedPreferences.saveTireDevice(vinCode, 2, device[2]);
								mSharedPreferences.saveTireDevice(vinCode, 3, device[3]);
								Toast.makeText(getApplicationContext(),
										R.string.bind_success_all, Toast.LENGTH_SHORT)
										.show();
								finish();
							}

							@Override
							protected void onHandleError(int code, String msg) {
								// On error nothing is saved and the activity stays open, so the
								// user can tap bind again.
								Log.e("CLJ", "doBind china onHandleError "+code+" " +msg);
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.bind_error_toast)
												+ " " + code + msg,
										Toast.LENGTH_SHORT).show();
							}
						});
			}else{
				Log.e("CLJ", "doBind oversea");
				JsonObject jsonObjectBase = new JsonObject();
				// The same vinCode value fills both UserAccount and Vin in this request.
				jsonObjectBase.addProperty("UserAccount", vinCode);
				jsonObjectBase.addProperty("Vin", vinCode);
				jsonObjectBase.addProperty("Tires", tireData.toUpperCase());
				overseaService.bindAll(getBody(jsonObjectBase.toString()))
						.compose(compose(bindToLifecycle()))
						.subscribe(new ResultObserver<BaseBean>() {
							@Override
							protected void onHandleSuccess(BaseBean data) {

								Log.e("CLJ", "doBind oversea onHandleSuccess");
								mSharedPreferences.saveTireDevice(vinCode, 0, device[0]);
								mSharedPreferences.saveTireDevice(vinCode, 1, device[1]);
								mSharedPreferences.saveTireDevice(vinCode, 2, device[2]);
								mSharedPreferences.saveTireDevice(vinCode, 3, device[3]);
								Toast.makeText(getApplicationContext(),
										R.string.bind_success_all, Toast.LENGTH_SHORT)
										.show();
								finish();
							}

							@Override
							protected void onHandleError(int code, String msg) {
								Log.e("CLJ", "doBind oversea onHandleError "+code+" " +msg);
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.bind_error_toast)
												+ " " + code + msg,
										Toast.LENGTH_SHORT).show();
							}
						});
			}
		}else {
			toast(getString(R.string.data_error));
		}
	}

	/**
	 * Binds a single sensor at slot pos (0 to 3). It uses tireService, which onCreate only creates
	 * when isOversea, isSP and isSPLogo are all unset.
	 */
	public void doBind(String vinCode, final int pos, final String sensorId) {
		Log.e("CLJ", "doBind "+vinCode );
		// Without a network, no request is made and bindCount is left unchanged.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Log.e("CLJ", "doBind NotAvailable " );
			toast(getString(R.string.network_no_available));
			return;
		}
		JsonObject jsonObjectBase = new JsonObject();
		jsonObjectBase.addProperty("Vin", vinCode);
		// The server position is 1-based: pos 0 is sent as "T1" and pos 3 as "T4".
		jsonObjectBase.addProperty("Pos", "T" + (pos + 1));
		jsonObjectBase.addProperty("Mac", sensorId);
		tireService.bind(getBody(jsonObjectBase.toString()))
				.compose(compose(bindToLifecycle()))
				.subscribe(new ResultObserver<BaseBean>() {
					@Override
					protected void onHandleSuccess(BaseBean data) {
						Log.e("CLJ", "doBind onHandleSuccess");
						// Stored under the activity's current car, not the vin passed in
						mSharedPreferences.saveTireDevice(TireHelpActivity.this.vinCode, pos, sensorId);
						bindCount++;
						// Only successes are counted, so any failed sensor keeps the activity
						// open. A repeated success for the same slot also counts toward 4.
						if (bindCount==4){
							Log.e("CLJ", "doBind onHandleSuccess bindCount==4");
							Toast.makeText(getApplicationContext(),
									"绑定成功", Toast.LENGTH_SHORT)
									.show();
							finish();
						}
					}

					@Override
					protected void onHandleError(int code, String msg) {
						Log.e("CLJ", "doBind onHandleError "+code+" "+msg);
						Toast.makeText(
								mContext,
								getString(R.string.bind_error_toast) +pos
										+ " " + code + msg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}
}
