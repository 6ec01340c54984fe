/*
 * Runs a step-by-step vehicle diagnostic over a serial Bluetooth link as a bound Android service,
 * reporting progress, warnings and results to one remote listener. After a client sets a listener
 * and calls initStart, the car's PID script is loaded, and then commands go out one at a time:
 * each reply's callback starts the next step, through setup, start voltage, ignition wait,
 * protocol, VIN check, temperature, cold readings, idle voltage, flow, misfire and oxygen stages.
 * These stages fill shared JSON fields, which detectionOver assembles into one document and posts
 * over HTTP, handing the server reply to the listener. A separate offline mode loads a cached or
 * bundled script and answers client-chosen command lists through sendCommond. Every command and
 * reply is appended to a shared text buffer, which onDestroy uploads unless the service is in
 * offline read mode.
 */
package com.honeywell.obd.detection;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.honeywell.obd.IDetectionListener;
import com.honeywell.obd.IDetectionService;
import com.honeywell.obd.R;
import com.honeywell.obd.bean.CarData;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.bean.Result;
import com.honeywell.obd.bean.SDKError;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.obd.callback.ParseAndResultBack;
import com.honeywell.obd.callback.ParseBack;
import com.honeywell.obd.callback.ParseBackOrigin;
import com.honeywell.obd.callback.PidCallBack;
import com.honeywell.obd.net.HoneySDK;
import com.honeywell.obd.net.apis.CarApis;
import com.honeywell.obd.net.task.HttpURLConnectionNetworkTask;
import com.honeywell.obd.net.task.NetworkTask;
import com.honeywell.obd.pid.LoadCallBack;
import com.honeywell.obd.pid.LoadPidScript;
import com.honeywell.obd.pid.ParsePidService;
import com.honeywell.obd.service.BtnConnectService;
import com.honeywell.obd.utils.DateTimeUtil;
import com.honeywell.obd.utils.LogUtils;
import com.honeywell.obd.utils.PackageUtils;
import com.honeywell.obd.utils.PidUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetectionService extends Service {
	private EventBus mEventBus;
	public Handler mHandler;
	/**
	 * Result sections filled by the detection stages and nested into data by detectionOver; they
	 * stay null until initJson runs on a successful script load.
	 */
	private JSONObject data, Battery, Coolant,  throttleValues;
	private JSONArray Others, startVoltages, highRpmVoltages, midRpmVoltages, lowRpmVoltages, idleVoltages,
			Missfire, OxygenSensor, idleValue, initialValue;
	/**
	 * The only listener; sendNoParse, sendAndParse and sendAndParseAndResult stop the service
	 * instead of sending while it is null, so addDetectionListener must be called before
	 * initStart's commands go out.
	 */
	private IDetectionListener iDetectionListener;
	private CarData carData;
	/**
	 * Parsed reply to AT DPN; it is appended to the raw replies of the 09 and DTC commands before
	 * they are parsed.
	 */
	String ATDPN;
	/**
	 * Voltage source chosen from the 01 42 and AT RV replies; initIdleV samples it repeatedly and
	 * skips sampling when it is empty.
	 */
	private String voltagePid;

	/**
	 * startTime is reset at the start of each timed stage (30 s ignition wait, 80 s idle sampling,
	 * 15 s oxygen loop); engineTime is set when AT DPN is sent and is the zero point for the
	 * locally computed 01 1F seconds.
	 */
	private long startTime, engineTime;
	private SppService sppService;
	/**
	 * Set only by offline start; it keeps onDestroy from uploading the log buffer.
	 */
	private boolean isReadMode = false;

	public ArrayList<OBDResultBean> result;
	
	private Binder binder = new IDetectionService.Stub() {
		@Override
		public void initStart(CarData mcarData) {
			// Progress is reported only if a listener is already set; initProgress ignores the
			// call otherwise.
			initProgress(10);
			carData = mcarData;
			sppService = SppService.getInstance();

			// The script key joins the car's three fields with hyphens; the receiver, JSON reset
			// and setup chain start only after the script has loaded, because every later step
			// needs parseService and the JSON fields.
			LoadPidScript.loadPidScript(getApplicationContext(),
					String.format("%s-%s-%s", mcarData.getPp(), mcarData.getCx(), mcarData.getSsnf()),
					new LoadCallBack() {
						@Override
						public void success(String param) {
							parseService = new ParsePidService(getApplicationContext(), param);
							LocalBroadcastManager.getInstance(DetectionService.this)
									.registerReceiver(receiver, BtnConnectService.getIntentFilter());
							initJson();
							initOBD(0);
						}

						@Override
						public void error() {
							DetectionService.this.error(263);
						}
					});

		}

		@Override
		public void stopDetection() {
			// stopSelf leads to onDestroy, which uploads the log; clearing the listener afterwards
			// makes any in-flight step stop rather than send again.
			stopSelf();
			iDetectionListener = null;
		}

		@Override
		public void addDetectionListener(IDetectionListener iLinstener) {
			iDetectionListener = iLinstener;
		}

		@Override
		public void initStartOffline() {
			Log.e("CLJ", "initStartOffline");
			isReadMode = true;
			sppService = SppService.getInstance();

			// The script is cached under "allsensor" in private preferences; on first use it is
			// read from the bundled asset and cached only when readAssetsTxt did not return its
			// fixed failure text.
			SharedPreferences mshared = getSharedPreferences("PidScripts", Context.MODE_PRIVATE);
			String scripts = mshared.getString("allsensor", "");
			if (scripts.isEmpty())
			{
				scripts = readAssetsTxt("parse_0102");
				if (!"读取错误，请检查文件名".equals(scripts))
					mshared.edit().putString("allsensor", scripts).apply();
				mshared.edit().clear();
			}
			parseService = new ParsePidService(getApplicationContext(), scripts);
			LocalBroadcastManager.getInstance(DetectionService.this)
					.registerReceiver(receiver, BtnConnectService.getIntentFilter());
			// Offline start only queries AT DPN so later 09 and DTC parses have a protocol value;
			// no detection chain is started.
			initATDPNoffline();

		}

		@Override
		public void sendCommond(List<OBDResultBean> input, boolean isLoop) {

			Log.e("CLJ", "sendCommond receive ");
			// A fresh list is created, but sendSelectPid writes results into the caller's input
			// beans and reports that same list.
			result = new ArrayList<OBDResultBean>();
			sendSelectPid(0, isLoop, input);
		}

		@Override
		public void initOBDoversea() throws RemoteException {
			Log.e("CLJ", "initOBDoversea  sdk");
			// Sends the three setup commands in order, then reports progress 10 to the listener.
			initOBDofflineNew(0);

		}

		
	};

	ParsePidService parseService;

	StringBuffer buffer = new StringBuffer();

	@Override
	public void onCreate() {
		super.onCreate();

		mHandler = new Handler();
	}

	/**
	 * Recreates every result container, so a repeated initStart discards partial results from an
	 * earlier run.
	 */
	private void initJson() {
		data = new JSONObject();
		Battery = new JSONObject();
		Coolant = new JSONObject();
		OxygenSensor = new JSONArray();
		Others = new JSONArray();
		idleValue = new JSONArray();
		initialValue = new JSONArray();
		Missfire = new JSONArray();
		startVoltages = new JSONArray();
		highRpmVoltages = new JSONArray();
		midRpmVoltages = new JSONArray();
		lowRpmVoltages = new JSONArray();
		idleVoltages = new JSONArray();
		throttleValues = new JSONObject();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Sends initPids in order, ignoring each reply, and only uses the reply to trigger the next
	 * send; at index 3 the voltage stage begins with a fresh startTime.
	 */
	private void initOBD(int num) {
		if (num == 3) {
			startTime = System.currentTimeMillis();
			initVoltageOne();
			initProgress(20);
			return;
		}
		sendNoParse(initPids[num], s -> initOBD(num + 1));
	}

	private void initOBDoffline(int num) {
		if (num == 3) {
			Log.e("CLJ", "initOBDoffline success");

			return;
		}
		sendNoParse(initofflinePids[num], s -> initOBDoffline(num + 1));
	}

	/**
	 * Same three-step setup as initOBD, but with initofflinePids2; it ends by reporting progress
	 * 10 instead of starting detection.
	 */
	private void initOBDofflineNew(int num) {
		if (num == 3) {
			if (iDetectionListener != null) {
				try {
					iDetectionListener.initProgress(10);
				}
				catch (RemoteException e){}
			}
            Log.e("CLJ", "initOBDofflineNew success");
			return;
		}
		sendNoParse(initofflinePids2[num], s -> initOBDofflineNew(num + 1));
	}

	/**
	 * The three setup command lists differ only in the argument given to the protocol command.
	 */
	String[] initPids = { "at ws", "at sp 00", "at h0" };

	String[] initofflinePids = { "at ws", "at sp 0", "at h0" };

	 String[] initofflinePids2 = { "at ws", "at sp 0", "at h0" };


	/**
	 * 水温
	 */
	String[] temperaturePids = { "01 05", "01 67", "01 0F", "01 68" };

	/**
	 * 冷测
	 */
	String[] coldPids = { "01 0F", "01 46", "01 05", "01 68", "01 67", "01 11", "01 45" };

   /**
	 * 初始化错误
	 */
	final void error(int code) {
		Log.e("CLJ", "DetectionService error" + code);


		try {
			if (iDetectionListener != null)
				iDetectionListener.initError(code);
			iDetectionListener = null;
			stopSelf();
		} catch (RemoteException e) {
			stopSelf();
		}
	}

	/**
	 * Records engineTime before the command so later 01 1F values count seconds from here; the raw
	 * reply goes into data, and the parsed one into ATDPN for the VIN parse that follows.
	 */
	private void initATDPN() {
		engineTime = System.currentTimeMillis();
		sendAndParseAndResult("AT DPN", (origin, parse) -> {
			ATDPN = parse;
			put(data, "ATDPN", origin);
			startTime = System.currentTimeMillis();
			initVin();
		});
	}

	private void initATDPNoffline() {
		sendAndParseAndResult("AT DPN", (origin, parse) -> {
			ATDPN = parse;
		});
	}

	/**
	 * 初始化电压,电压数据源
	 */
	private void initVoltageOne() {
		// The raw and parsed 01 42 replies are both passed on, because initVoltageTwo may store
		// the raw one as the start voltage.
		sendAndParseAndResult("01 42", this::initVoltageTwo);
	}

	/**
	 * 根据电压和0142解析对应对应电压值
	 */
	private void initVoltageTwo(String pid01_42ori, String pid01_42par) {

		sendAndParseAndResult("AT RV", (origin, parse) -> {

			// Only the results "AT RV" and "01 42" store a start voltage, each with its own raw
			// reply; any other result stores nothing in v0.
			voltagePid = PidUtils.voltagePid(pid01_42par, parse);

			Log.i("123", voltagePid);

			if (voltagePid.equals("AT RV")) {
				put(startVoltages, voltagePid, origin);
			}

			if(voltagePid.equals("01 42")) {
				put(startVoltages, voltagePid, pid01_42ori);
			}

			startTime = System.currentTimeMillis();
			initIgnition();
		});
	}

	/**
	 * 判断30秒内是否有转速值
	 */
	private void initIgnition() {
		// Polls 01 0C until PidUtils.getValid gives a value above zero, pausing 2 s after each
		// failed reply. For example, failures at 0, 2, 4 … 28 s lead to a call at about 30 s that
		// reports 260. When no listener is present, a zero value stops the service instead of
		// retrying.
		if (System.currentTimeMillis() - startTime < 30_000) {
			sendAndParse("01 0C", s -> {
				try {
					if (s.contains("NO DATA")) {
						if (iDetectionListener != null)
							iDetectionListener.ignitionHeat(false);
						try {
							Thread.sleep(2000);
						}
						catch (Exception e) {}
						initIgnition();
					} else {
						if (PidUtils.getValid(s) > 0) {
							// The next stage is started before the listener is told ignition
							// succeeded.
							initATDPN();
							if (iDetectionListener != null) {
								iDetectionListener.ignitionHeat(true);
							}
						} else {
							if (iDetectionListener != null) {
								// 没有接收到点火信息
								iDetectionListener.ignitionHeat(false);
								try {
									Thread.sleep(2000);
								}
								catch (Exception e) {}
								initIgnition();
							} else
								stopSelf();
						}
					}
				} catch (RemoteException e) {
					error(0);
				}
			});
		} else {
			error(260);
		}
	}

	private void initVin() {
		// The user's VIN and the car's raw and parsed VIN are all kept in the log buffer for the
		// upload in onDestroy.
		buffer.append(String.format("用户的 vin%s", carData.getVin())).append("\n");
		Log.i("123", "用户的 vin====>" + carData.getVin());

		sendNoParse("09 02", ss -> {
			Log.i("123", "实际车 vin 原始====>" + ss);
			buffer.append(String.format("实际车 vin 原始====>%s", ss)).append("\n");
			// The raw 09 02 reply and ATDPN are joined with a quote-comma-quote separator, so the
			// parser receives both values in one string, e.g. raw A and protocol P become A","P.
			parseService.parsePid("09 02", ss + "\",\"" + ATDPN, s -> {

				Log.i("123", "实际车 vin====>" + s);

				try {
					IDetectionListener listener = iDetectionListener;
					if (listener != null)
						listener.carVin(s);
				} catch (RemoteException e) {
					error(261);
				}
				buffer.append(String.format("实际车 vin====>%s", s)).append("\n");
				// Detection fails with 262 only for a real mismatch: an empty or NO DATA VIN
				// passes, and because the check is contains, a parsed VIN that includes the user's
				// VIN also passes.
				if (!TextUtils.isEmpty(s) && !s.contains("NO DATA") && !s.contains(carData.getVin())) {
					error(262);
				} else {
					initCheck(0);
				}
			});
		});
	}

	/**
	 * Tries the temperature PIDs in order until one parses to something other than exactly "NO
	 * DATA". A value of 50 or more triggers the listener's temperature warning, but detection
	 * continues either way. Progress 30 is reported only when all four give NO DATA.
	 */
	private void initCheck(int num) {
		if (num == 4) {
			initCold(0);
			initProgress(30);
			return;
		}
		sendAndParse(temperaturePids[num], s -> {
			if (!"NO DATA".equals(s)) {
				if (PidUtils.getValid(s) >= 50 && iDetectionListener != null) {
					try {
						iDetectionListener.temperature();
					} catch (RemoteException e) {
						error(261);

					}
				}
				initCold(0);
			} else {
				initCheck(num + 1);
			}
		});
	}

	/**
	 * Sends all seven cold PIDs regardless of replies. Each raw reply is kept in
	 * coolantInitialValue for initIdleCold; the two throttle PIDs at indexes 5 and 6 go to
	 * throttleValues, and the rest to initialValue.
	 */
	private void initCold(int num) {
		if (num == 7) {
			startTime = System.currentTimeMillis();
			initIdleV();
			initProgress(40);
			return;
		}

		sendNoParse(coldPids[num], s -> {
			coolantInitialValue.put(coldPids[num], s);
			if (num == 5 || num == 6)
				put(throttleValues, coldPids[num], s);
			else
				put(initialValue, coldPids[num], s);
			initCold(num + 1);
		});
	}

	/**
	 * After 80 s from the end of the cold stage, one last voltage read is stored as idle and
	 * sampling ends. Until then each pass reads RPM, then voltage, and files the voltage by RPM in
	 * initIdleVData.
	 */
	private void initIdleV() {
		if (System.currentTimeMillis() - startTime > 80_000) {
			sendNoParse(voltagePid, s -> {
				put(idleVoltages, voltagePid, s);
				initIdleCold();
			});
			return;
		}
		if (TextUtils.isEmpty(voltagePid)) {
			initIdleCold();
			return;
		}
		sendAndParse("01 0C", r -> sendNoParse(voltagePid, v -> {
			Log.i("123", "转速====>" + r + "电压======>" + v);
			initIdleVData(r, v);
		}));

	}

	/**
	 * Voltage is binned by RPM: 1200 goes to high, 960 to mid and 900 to low, and each of these
	 * loops again; 850 or below goes to idle and ends the stage.
	 */
	private void initIdleVData(String rpm, String v) {
		double value = PidUtils.getValid(rpm);
		if (value > 1000) {
			put(highRpmVoltages, voltagePid, v);
		} else if (value > 950) {
			put(midRpmVoltages, voltagePid, v);
		} else if (value > 850) {
			put(lowRpmVoltages, voltagePid, v);
		} else {
			put(idleVoltages, voltagePid, v);
			initIdleCold();
			return;
		}
		initIdleV();
	}

	/**
	 * Raw cold-stage replies keyed by PID; a key never sent returns null to PidUtils.isValid.
	 */
	Map<String, String> coolantInitialValue = new HashMap<>();

	private void initIdleCold() {
		initProgress(50);

		// Idle coolant readings are skipped when none of the four temperature-type initial replies
		// is valid per PidUtils.isValid.
		if (
				!PidUtils.isValid(coolantInitialValue.get("01 05")) &&
				!PidUtils.isValid(coolantInitialValue.get("01 0F")) &&
				!PidUtils.isValid(coolantInitialValue.get("01 46")) &&
				!PidUtils.isValid(coolantInitialValue.get("01 68"))
		)
			initFlow();
		else
			sendNoParse("01 05", s -> {
				// 01 1F is not sent to the car; it is the elapsed seconds since engineTime, e.g.
				// 95 400 ms gives "95".
				put(idleValue, "01 1F", String.valueOf((System.currentTimeMillis() - engineTime) / 1000));
				put(idleValue, "01 05", s);
				sendNoParse("01 11", k -> {
					put(idleValue, "01 11", k);
					sendNoParse("01 45", l -> {
						put(idleValue, "01 45", l);
						initFlow();
					});
				});
			});
	}
	private String[] flows;

	private void initFlow() {
		initProgress(60);
		// The flow PID list comes from resources; each entry is sent in order, except 01 1F, which
		// is filled locally like the idle entry.
		flows = getResources().getStringArray(R.array.pid_flow);
        initSendFlow(0);
	}

	private void initSendFlow(int num) {
		if (num < flows.length) {
			if (flows[num].equals("01 1F")) {
				put(Others, flows[num], String.valueOf((System.currentTimeMillis() - engineTime) / 1000));
				initSendFlow(num + 1);
			} else {
				sendNoParse(flows[num], s -> {
					put(Others, flows[num], s);
					initSendFlow(num + 1);
				});
			}
		} else {
			initEngineFire();
		}
	}

	private String[] missFires;
	private void initEngineFire() {
		initProgress(80);
		// Each misfire PID from resources is sent once in order and its raw reply is appended to
		// Missfire.
		missFires = getResources().getStringArray(R.array.pid_miss);
        initSendMiss(0);
	}

	private void initSendMiss(int num) {
		if (num < missFires.length) {
			sendNoParse(missFires[num], s -> {
				put(Missfire, missFires[num], s);
				initSendMiss(num + 1);
			});
		} else {
			initOxygenSensor();
		}
	}


  /**
   * PIDs whose first reply passed PidUtils.isValidOxygen; only these are polled again during the
   * 15 s loop.
   */
  private List<String> oxygenLoops = new ArrayList<>();

	private String[] oxygenPid;

	/**
	 * 第一次进行氧传器怠速诊断,存在的加入到循环控制中
	 */
	private void initOxygenSensor() {
		initProgress(90);
		oxygenPid = getResources().getStringArray(R.array.pid_oxygen);
        initSendOxygen(0);
	}

	private void initSendOxygen(int num) {
		if (num < oxygenPid.length) {
			sendNoParse(oxygenPid[num], s -> {
				if (PidUtils.isValidOxygen(s)) {
					oxygenLoops.add(oxygenPid[num]);
				}
				initSendOxygen(num + 1);
			});
		} else {
			startTime = System.currentTimeMillis();
			// The time limit is checked only between full passes over oxygenLoops, so each pass
			// appends one entry per PID and the last pass may run past 15 s; with no valid PIDs
			// detection ends at once.
			initLoopOxygen();
		}
	}

	private void initLoopOxygen() {
		if (oxygenLoops.size() > 0 && System.currentTimeMillis() - startTime < 15_000) {
            sendLoopOxygen(0);
		} else {
			detectionOver();
		}

	}

	/**
	 * A connection error and a disconnect both end detection with code 257; other actions from the
	 * filter are ignored.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "CONNECT_ERROR":
					error(257);
					break;
				case "DISCONNECT":
					error(257);
					break;
			}
		}
	};


	/**
	 * 诊断结束
	 */
	private void detectionOver() {
		// Builds the upload document: Others, OxygenSensor, Missfire, Battery with v0 to v4
		// (start, high, mid, low and idle voltages), JQCS for the throttle values, Coolant with
		// idle and initial values, Vin, UserName and TimeStamp. After the post succeeds, the same
		// timestamp is added as "time" to the server's JSON before the listener gets it; the
		// service stops there only when a listener is set. A failed post reports 263, and a JSON
		// failure reports 261.
		initProgress(99);
		try {
			data.put("Others", Others);
			data.put("OxygenSensor", OxygenSensor);
			data.put("Missfire", Missfire);
			Battery.put("v0", startVoltages);
			Battery.put("v1", highRpmVoltages);
			Battery.put("v2", midRpmVoltages);
			Battery.put("v3", lowRpmVoltages);
			Battery.put("v4", idleVoltages);
			data.put("Battery", Battery);
			Coolant.put("idleValue", idleValue);
			data.put("JQCS", throttleValues);
			Coolant.put("initialValue", initialValue);
			data.put("Coolant", Coolant);
			data.put("Vin", carData.getVin());
			data.put("UserName", carData.getUser());
			final String time = DateTimeUtil.getTimeStamp();
			data.put("TimeStamp", time);

			new HttpURLConnectionNetworkTask(NetworkTask.POST)
					.setResponceLintener(new NetworkTask.ResponseListener() {
						@Override
						public void onSuccess(Result result) {
							try {
								JSONObject json = new JSONObject(result.getData());
								json.put("time", time);
								if (iDetectionListener != null) {
									iDetectionListener.detectionOver(json.toString());
									stopSelf();
								}

							} catch (JSONException | RemoteException e) {
								error(261);
							}
						}

						@Override
						public void onError(Result result) {
							error(263);
						}
					})
					.execute(CarApis.uploadData(), data.toString(), HoneySDK.getInstance().getSesionId());

		} catch (JSONException e) {
			error(261);
		}

	}

	private void initLog() {

		// The upload runs off the main thread; the path combines the configured log URL, tenant,
		// user, current date, VIN and timestamp. The buffer is cleared after the attempt, even
		// when the upload throws IOException.
		new Thread(() -> {
			String time = DateTimeUtil.getTimeStamp();
			try {

				LogUtils.uploadFile(getResources().getString(R.string.log_url) +
                        PackageUtils.getTenantID(HoneySDK.getInstance().getContext())
                                + "/" + carData.getUser() + "/" + DateTimeUtil.getCurrentDate()
                                + "/detection/" + "android_detection" + carData.getVin() + "_" + time + ".log",
						buffer.toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
			buffer.setLength(0);
		}).start();
	}

	private void sendLoopOxygen(int num) {
		if (num < oxygenLoops.size()) {
			sendNoParse(oxygenLoops.get(num), s -> {
				put(OxygenSensor, oxygenLoops.get(num), s);
				sendLoopOxygen(num + 1);
			});
		} else {
			initLoopOxygen();
		}
	}

	  /**
	 * 发送一个指令不需要解析并且获得返回值
	 */
	private void sendNoParse(String pid, ParseBack parseBack) {
		buffer.append(pid).append("\n");
		if (iDetectionListener == null) {
			stopSelf();
			return;
		}
		sppService.send(pid, new PidCallBack() {
			@Override
			public void onPidCallBack(String origin) {
				buffer.append(origin).append("\n");
				parseBack.onSuccess(origin);
			}

			@Override
			public void onError(SDKError error) {
				if (error.getCode() != 257) {
					parseBack.onSuccess("NO DATA");
					return;
				}
				error(error.getCode());
			}
		});
	}

	/**
	 * 发送一个指令并且解析成功返回结果
	 */
	public void sendAndParse(String pid, ParseBack back) {
		buffer.append(pid).append("\n");
		if (iDetectionListener == null) {
			stopSelf();
			return;
		}
		sppService.send(pid, new PidCallBack() {
			@Override
			public void onPidCallBack(String origin) {
				buffer.append(origin).append("\n");
				parseService.parsePid(pid, origin, parse -> {
					buffer.append(parse).append("\n");
					back.onSuccess(parse);
				});
			}

			@Override
			public void onError(SDKError error) {
				error(error.getCode());
			}
		});
	}

	/**
	 * 发送一个指令并解析成功返回原始值和结果
	 */
	private void sendAndParseAndResult(String pid, ParseAndResultBack back) {
		buffer.append(pid).append("\n");
		if (iDetectionListener == null) {
			stopSelf();
			return;
		}
		sppService.send(pid, new PidCallBack() {
			@Override
			public void onPidCallBack(String origin) {
				buffer.append(origin).append("\n");
				parseService.parsePid(pid, origin, parse -> {
					buffer.append(parse).append("\n");
					back.onSuccess(origin, parse);
				});
			}

			@Override
			public void onError(SDKError error) {
				error(error.getCode());
			}
		});
	}

	/* 初始化进度 */
	private void initProgress(int i) {
		if (iDetectionListener != null) {
			try {
				iDetectionListener.initProgress(i);
			} catch (RemoteException e) {
				error(0);
			}
		}
	}

	/*
	 * json的put
	 */
	private void put(JSONObject json, String name, String data) {
		try {
			json.put(name, data);
		} catch (JSONException e) {
			error(0);
		}
	}

	/**
	 * Each entry is appended as a one-key object, e.g. put(arr, "01 42", v) adds {"01 42": v}, so
	 * repeated PIDs stay as separate elements in order.
	 */
	private void put(JSONArray json, String name, String data) {
		try {
			json.put(new JSONObject().put(name, data));
		} catch (JSONException e) {
			error(0);
		}
	}

	@Override
	public void onDestroy() {
		Log.e("CLJ", "DetectionService onDestroy");
		// Offline read mode skips the log upload; the receiver is unregistered in both modes.
		if (!isReadMode) {
			initLog();
		}
		if (receiver != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

		super.onDestroy();
	}

	 /*
	 * 收到手机端单个指令后进行解析，解析后返回解析值和原值
	 */

	public void sendAndParseNew(String pid, ParseBackOrigin origin)
	{
		Log.e("CLJ", "sendAndParseNew " + pid);
		buffer.append(pid).append("\n");
		sppService.send(pid, new PidCallBack() {
			@Override
			public void onPidCallBack(String s) {
				buffer.append(s).append("\n");
				if (pid.equals("09 02"))
					{
						Log.e("CLJ", "pid.equals(\"09 02\") " + s);
						parseService.parsePid("09 02", s + "\",\"" + ATDPN, parse -> {
							buffer.append(parse).append("\n");
							origin.onSuccess(parse,s);
						});

					}
				else if (pid.equals("09 08"))
					{
						Log.e("CLJ", "pid.equals(\"09 08\") " + s);
						parseService.parsePid("09 08", s + "\",\"" + ATDPN, parse -> {
							buffer.append(parse).append("\n");
							origin.onSuccess(parse,s);
						});

					}
				else if (pid.equals("09 0B"))
					{
						Log.e("CLJ", "pid.equals(\"09 0B\") " + s);
						parseService.parsePid("09 0B", s + "\",\"" + ATDPN, parse -> {
							buffer.append(parse).append("\n");
							origin.onSuccess(parse,s);
						});

					}
				else if (pid.equals("03"))
					{
						Log.e("CLJ", "pid.equals(\"03\") " + s);
						parseService.parsePid("03", s + "\",\"" + ATDPN, parse -> {
							buffer.append(parse).append("\n");
							origin.onSuccess(parse,s);
						});

					}
                else if (pid.equals("07"))
					{
						Log.e("CLJ", "pid.equals(\"07\") " + s);
						parseService.parsePid("07", s + "\",\"" + ATDPN, parse -> {
							buffer.append(parse).append("\n");
							origin.onSuccess(parse,s);
						});

					}
                else if (pid.equals("0A"))
					{
						Log.e("CLJ", "pid.equals(\"0A\") " + s);
						parseService.parsePid("0A", s + "\",\"" + ATDPN, parse -> {
							buffer.append(parse).append("\n");
							origin.onSuccess(parse,s);
						});

					}
				else if (pid.equals("AT DPN"))
					{
						parseService.parsePid(pid, s, parse -> {
							ATDPN = parse;
							buffer.append(parse).append("\n");
							origin.onSuccess(parse,s);
						});
					}
				else
					if (pid.equals("01 00") || pid.equals("01 20") || pid.equals("01 40") || pid.equals("01 60") || pid.equals("01 80") || pid.equals("01 A0") ||pid.equals("01 C0") || pid.equals("01 E0"))
						{
							Log.e("CLJ", "debug 01 00 origin " + s);
							// Only the two hex digits after "01 " are passed, e.g. "01 20" gives
							// "20".
							parseService.parsePid0100(pid.substring(3,5),s, parse -> {
								buffer.append(parse).append("\n");
								origin.onSuccess(parse,s);
							});
						}
					else
						if (pid.equals("02 02 00"))
							{
								Log.e("CLJ", "debug 02 02 00 origin " + s);
								parseService.parsePid0100(pid,s, parse -> {
									buffer.append(parse).append("\n");
									origin.onSuccess(parse,s);
								});
							}
					  else
					{
						parseService.parsePid(pid, s, parse -> {
							buffer.append(parse).append("\n");
							origin.onSuccess(parse,s);
						});
					}
			}

			@Override
			public void onError(SDKError error) {
				Log.e("CLJ", "sendAndParseNew onError");
				error(error.getCode());
			}
		});
	}

	/**
	 * Behaves like sendNoParse, turning errors other than 257 into "NO DATA", but sends without
	 * checking for a listener.
	 */
	private void sendNoParseOversea(String pid, ParseBack parseBack) {
		buffer.append(pid).append("\n");
		sppService.send(pid, new PidCallBack() {
			@Override
			public void onPidCallBack(String origin) {
				  buffer.append(origin).append("\n");
				parseBack.onSuccess(origin);
			}

			@Override
			public void onError(SDKError error) {
				if (error.getCode() != 257) {
					parseBack.onSuccess("NO DATA");
					return;
				}
				error(error.getCode());
			}
		});
	}



	public void initQuickCheckParse()
	{
	}

	/**
	 * Walks the list recursively, one command at a time. GROUP_TITLE entries are filled with "NO
	 * DATA" without sending anything; the others get the parsed result, the raw reply and a Date
	 * string, followed by a 200 ms pause. After the last entry the whole list goes to onUpdate;
	 * isloop only adds a log line.
	 */
	private void sendSelectPid(int pidpos, boolean isloop, List<OBDResultBean> mPids)
	{
        Log.e("CLJ", "sendSelectPid " + pidpos + "" + " input.size() " + mPids.size());
		if (pidpos < mPids.size()) {
			int num = pidpos+1;
			if (mPids.get(pidpos).getPid().equals("GROUP_TITLE")) {
				mPids.get(pidpos).setResult("NO DATA");
				mPids.get(pidpos).setReadtime(new Date().toString());
				mPids.get(pidpos).setOriginal("NO DATA");
				sendSelectPid(num, isloop, mPids);
				return;
			}
          	sendAndParseNew(mPids.get(pidpos).getPid(), (s,origin) -> {

				Log.e("CLJ", mPids.get(pidpos).getPid() + " result " + s);
				mPids.get(pidpos).setResult(s);
				mPids.get(pidpos).setReadtime(new Date().toString());
				mPids.get(pidpos).setOriginal(origin);
				try{Thread.sleep(200);}
				catch (Exception e)
				{

				}
				sendSelectPid(num, isloop, mPids);
			});
		}
		else {
			try {
				if (iDetectionListener != null)
					iDetectionListener.onUpdate(mPids);
				if (isloop) {
                 	Log.e("CLJ", "looper");
				}
			}
			catch (RemoteException e)
			{
               Log.e("CLJ", "RemoteException");
			}

			Log.e("CLJ", "send over " + (iDetectionListener == null));
		}
	}

	/**
	 * Reads the asset named fileName plus ".jpg" as UTF-8 text, sizing the array from available().
	 * On IOException it returns a fixed fallback string, which initStartOffline compares against
	 * before caching.
	 */
	public String readAssetsTxt(String fileName) {
		try {
			InputStream is = getAssets().open(fileName + ".jpg");

			int size = is.available();

			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// Convert the buffer into a string.
			String text = new String(buffer,  "utf-8");

			return text;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "读取错误，请检查文件名";
	}

	/**
	 * Runs sendSelectPid from the first entry on its own thread, with the list and loop flag given
	 * at construction.
	 */
	class OBDThread extends Thread
    {
        private List<OBDResultBean> mList;
        private boolean isLoop = false;
        public OBDThread(List<OBDResultBean> list, boolean isloop)
        {
            mList = list;
            isLoop = isloop;
        }

        public void run()
        {
        	sendSelectPid(0, isLoop, mList);
        }
    }

	}
