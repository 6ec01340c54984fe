/*
 * Fetches the script for a car type, with a per-type SharedPreferences cache as fallback. Each
 * method parses any cached entry and sends its version in a GET carrying the stored session id. On
 * a reply with a non-empty script, it replaces the in-memory script and overwrites the cache. In
 * either outcome the callback then gets the newest script known, or error() when neither the
 * server nor the cache has one. The two methods differ only in preferences file and endpoint.
 */
package com.honeywell.obd.pid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.honeywell.obd.bean.PidScripts;
import com.honeywell.obd.bean.Result;
import com.honeywell.obd.net.HoneySDK;
import com.honeywell.obd.net.apis.CarApis;
import com.honeywell.obd.net.task.HttpURLConnectionNetworkTask;
import com.honeywell.obd.net.task.NetworkTask;

public class LoadPidScript {

    public static void loadPidScript(Context context, String carType, LoadCallBack callBack) {

        // Entries are keyed by car type and hold the PidScripts JSON written by toGson below.
        SharedPreferences car = context.getSharedPreferences("PidScripts", Context.MODE_PRIVATE);

        PidScripts pidScripts = new PidScripts();
        //从本地加载脚本
        String scriptCache = car.getString(carType, "");
        // A cached entry supplies both the fallback script and the version sent with the request.
        if (!TextUtils.isEmpty(scriptCache)) {
            pidScripts.toParse(scriptCache);
        }

        NetworkTask networkTask = new HttpURLConnectionNetworkTask(NetworkTask.GET)
                .setResponceLintener(new NetworkTask.ResponseListener() {
                    @Override
                    public void onSuccess(Result str) {
                        // 脚本解析
                        PidScripts parseScrpit = new PidScripts();
                        parseScrpit.toParse(str.getData());
                        // An empty script in the reply leaves the cache untouched, so an older
                        // cached script is still reported. Otherwise the whole parsed reply is
                        // stored, and its version is sent next time.
                        if (!TextUtils.isEmpty(parseScrpit.getScript())) {
                            pidScripts.setScript(parseScrpit.getScript());
                            // 脚本缓存
                            car.edit()
                                    .putString(carType, parseScrpit.toGson())
                                    .apply();
                        }
                        toInitParsePid();

                    }

                    // Shared by both outcomes, so a network failure still reports a cached script
                    // if one was loaded above.
                    private void toInitParsePid() {
                        if (!TextUtils.isEmpty(pidScripts.getScript())) {
                            callBack.success(pidScripts.getScript());
                        } else {
                            callBack.error();
                        }
                    }

                    @Override
                    public void onError(Result str) {
                        toInitParsePid();
                    }
                });
        // If the version is null or empty, CarApis leaves out the Version parameter and sends only
        // CarType.
        String url = CarApis.getPidScripts(carType, pidScripts.getVersion());
        // The empty second argument is the request body, which a GET never sends. The listener
        // runs on the main thread once the request finishes.
        networkTask.execute(url, "", HoneySDK.getInstance().getSesionId());
    }

    /**
     * Same flow as loadPidScript, but it caches in FulPidScript and fetches from scripts/fuelcons.
     */
    public static void loadFulPidScript(Context context, String carType, LoadCallBack callBack) {

        SharedPreferences car = context.getSharedPreferences("FulPidScript", Context.MODE_PRIVATE);

        PidScripts pidScripts = new PidScripts();
        //从本地加载脚本
        String scriptCache = car.getString(carType, "");
        if (!TextUtils.isEmpty(scriptCache)) {
            pidScripts.toParse(scriptCache);
        }

        NetworkTask networkTask = new HttpURLConnectionNetworkTask(NetworkTask.GET)
                .setResponceLintener(new NetworkTask.ResponseListener() {
                    @Override
                    public void onSuccess(Result str) {
                        // 脚本解析
                        PidScripts parseScrpit = new PidScripts();
                        parseScrpit.toParse(str.getData());
                        if (!TextUtils.isEmpty(parseScrpit.getScript())) {
                            pidScripts.setScript(parseScrpit.getScript());
                            // 脚本缓存
                            car.edit()
                                    .putString(carType, parseScrpit.toGson())
                                    .apply();
                        }
                        toInitParsePid();

                    }

                    private void toInitParsePid() {
                        if (!TextUtils.isEmpty(pidScripts.getScript())) {
                            callBack.success(pidScripts.getScript());
                        } else {
                            callBack.error();
                        }
                    }

                    @Override
                    public void onError(Result str) {
                        toInitParsePid();
                    }
                });
        String url = CarApis.getScripts(carType, pidScripts.getVersion());
        networkTask.execute(url, "", HoneySDK.getInstance().getSesionId());
    }
}
