/*
 * Base for asynchronous requests. execute(url, body, sessionId) hands the strings to doHttp on a
 * background thread. onPostExecute then runs on the main thread and routes the Result to the
 * listener's onSuccess or onError according to result.isSuccess().
 */
package com.honeywell.obd.net.task;

import android.os.AsyncTask;

import com.honeywell.obd.bean.Result;

public abstract class NetworkTask extends AsyncTask<String, Integer, Result> {
    public static final String TAG = "NetworkTask";
    public static String GET = "GET";
    public static String POST = "POST";

    protected String mRequestMethod;
    private ResponseListener mResponceLintener;

    public NetworkTask(String requestMethod) {
        this.mRequestMethod = requestMethod;
    }


    protected abstract Result doHttp(String baseUrl, String param, String sessionId);


    @Override
    protected Result doInBackground(String... strings) {
        // The URL is required; a missing body or session id becomes null.
        String baseUrl = strings[0];
        String param = strings.length > 1 ? strings[1] : null;
        String sessionId = strings.length > 2 ? strings[2] : null;
        return doHttp(baseUrl, param, sessionId);
    }

    @Override
    protected void onPostExecute(Result result) {
        // With no listener set, the result is dropped.
        if (mResponceLintener != null) {
            if (result.isSuccess()) {
                mResponceLintener.onSuccess(result);
            } else {
                mResponceLintener.onError(result);
            }

        }
    }


    /**
     * Returns this so the listener can be attached in the same expression as the constructor,
     * before execute.
     */
    public NetworkTask setResponceLintener(ResponseListener responceLintener) {
        this.mResponceLintener = responceLintener;
        return this;
    }

    public interface ResponseListener {
        void onSuccess(Result str);

        void onError(Result str);
    }
}
