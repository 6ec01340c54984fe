/*
 * Checks a HUD serial number against a remote service and updates its software type, then reports
 * each outcome to a DeviceCheckListener on the main thread. Each public request builds a form map,
 * wraps it in a RequestTask and runs it on a small thread pool. The task's callback does the HTTP
 * call and the JSON parsing there, adds result fields to the same map and posts a Message. Its
 * what field holds a result code and its obj holds that map. The main-thread handler turns each
 * code into onResult or onError, and drops it if no listener is set at that moment.
 */
package com.pelrovan.hudble.info;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.honeywell.cardiagnose.retrofit.services.LocalServer;
import com.pelrovan.hudble.utils.HUDLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceChecker extends DeviceInfoRequester {

    private ExecutorService executor = null;
    private final String logTag = "CheckDevice";
    private Handler handler;
    private DeviceCheckListener listener;
    private String serialNumber;
    private Context context;

    public DeviceChecker(final Context ctx, String serialNumber) {
        this.context = ctx;
        this.serialNumber = serialNumber;
        // Three fixed threads with an unbounded queue, so extra requests wait instead of being
        // rejected; allowCoreThreadTimeOut lets idle threads exit after 60 seconds.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        // Bound to the main looper, so listener callbacks run on the UI thread even though the
        // requests finish on pool threads.
        handler = new Handler(ctx.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int type = msg.what;
                // A result that arrives before setListener is called is dropped, not kept for
                // later.
                if (listener == null) {
                    return;
                }
                // The cast relies on msg.obj being the string map that the request callbacks place
                // there.
                HashMap<String, String> dataMap = (HashMap<String, String>) msg.obj;

                //检测设备成功
                if (type == 5) {
                    listener.onResult(5, dataMap.get("softType"), null);
                }
                //检测设备未通过，错误码为100
                else if (type == 6) {
                    listener.onResult(6, dataMap.get("softType"), dataMap);
                }
                //检测设备出错
                else if (type == -5) {
                    // The error code is passed as the string "-5", and the map carries any
                    // errorCode and errorMsg the server sent.
                    listener.onError(-5, String.valueOf(-5), dataMap);
                }
                //修改设备类型成功
                else if (type == 7) {
                    listener.onResult(7, dataMap.get("serialNumber"), null);
                }
                //设备类型修改失败
                else if (type == -7) {
                    listener.onError(-7, dataMap.get("serialNumber"), null);
                }
                else if (type == 8) {
                    listener.onResult(8, dataMap.get("file"), null);
                }
                else if (type == -8) {
                    listener.onError(8, String.valueOf(-5), null);
                }
                else if (type == 9) {
                    listener.onResult(9, null, null);
                }
            }
        };
    }

    public void setListener(DeviceCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void checkDevice(final String serialNumber, int type) {
        // The caller's type is sent as a form field next to the serial number and a fixed orgCode.
        HashMap<String, String> postInfo = new HashMap<String, String>();
        postInfo.put("serialNumber", serialNumber);
        postInfo.put("type", String.valueOf(type));
        postInfo.put("orgCode", "1001");
        RequestTask p = new RequestTask(postInfo, new RequestTask.Callback() {
            @Override
            public void onExecute(Map<String, String> data) {
                String queryUrl = LocalServer.url("http://203.0.113.10:8086/hud-app/hud/equipment/checkIsValid?");
                String result = HttpUtils.request(queryUrl, data, "UTF-8");
                Message msg = Message.obtain();
                // A null or empty response counts as a check error (-5), and no softType is added
                // to the map.
                if (result == null || result.equals("")) {
                    msg.what = -5;
                } else {
                    try {
                        JSONObject jDecObj = new JSONObject(result);
                        if (jDecObj.optBoolean("success", false)) {
                            msg.what = 5;
                        } else {
                            String errorCode = jDecObj.optString("errorCode", "0");
                            String errorMsg = jDecObj.optString("errorMsg", "该设备没有认证");
                            // Only errorCode "100" maps to code 6; any other failure code,
                            // including the default "0", maps to -5. Both cases copy errorCode and
                            // errorMsg into the map.
                            if (errorCode.equals("100")) {
                                msg.what = 6;
                            } else {
                                msg.what = -5;
                            }
                            data.put("errorCode", errorCode);
                            data.put("errorMsg", errorMsg);
                        }
                        JSONObject objDeviceData = jDecObj.optJSONObject("data");
                        // This local type shadows the method parameter and holds the softType. For
                        // example, {"success":true,"data":{"softType":2}} gives code 5 with
                        // softType "2", and a missing data object gives "1".
                        int type = 1;
                        if (objDeviceData != null) {
                            type = objDeviceData.optInt("softType", 1);
                        }
                        data.put("softType", String.valueOf(type));
                    } catch (JSONException e) {
                        msg.what = -5;
                    }
                }
                // The map is attached only after it has been updated, so the handler sees
                // errorCode, errorMsg and softType.
                msg.obj = data;
                handler.sendMessage(msg);
            }
        });
        executor.execute(p);
    }

    @Override
    public void setDeviceStatus(final String serialNumber, int upgerade) {
        HashMap<String, String> postInfo = new HashMap<String, String>();
        postInfo.put("serialNumber", serialNumber);
        // The upgerade value is sent under the form key "type".
        postInfo.put("type", String.valueOf(upgerade));
        RequestTask p = new RequestTask(postInfo, new RequestTask.Callback() {
            @Override
            public void onExecute(Map<String, String> data) {
                String command = LocalServer.url("http://203.0.113.10:8086/hud-app/hud/equipment/updateSoftType?");
                String result = HttpUtils.request(command, data, "UTF-8");
                HUDLog.d(logTag, "修改设备状态返回结果：" + result);
                Message msg = Message.obtain();
                // Set before parsing, so both the success and failure codes carry the map with
                // serialNumber for the handler.
                msg.obj = data;
                if (result == null || result.equals("")) {
                    msg.what = -7;
                } else {
                    try {
                        JSONObject jDecObj = new JSONObject(result);
                        if (jDecObj.optBoolean("success", false)) {
                            msg.what = 7;
                        } else {
                            msg.what = -7;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that cannot be parsed is treated the same as success=false,
                        // giving -7.
                        msg.what = -7;
                    }
                }
                handler.sendMessage(msg);
            }
        });
        executor.execute(p);
    }


    public interface DeviceCheckListener {
        void onResult(int option, String softType, Map<String, String> data);

        void onError(int result, String errCode, Map<String, String> data);
    }

}
