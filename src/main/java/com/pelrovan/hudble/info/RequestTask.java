package com.pelrovan.hudble.info;

import java.util.Map;

/**
 * Runs a request on an executor thread: hands the parameters to the callback, which does the
 * request and may add its results to the same map.
 */
public class RequestTask implements Runnable {
    private final Map<String, String> params;
    private final Callback callback;

    public RequestTask(Map<String, String> params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null)
            callback.onExecute(params);
    }

    public interface Callback {
        void onExecute(Map<String, String> data);
    }
}
