/*
 * Base for the API classes: builds the server root by passing the honey_obd_url string, read
 * through the HoneySDK context, to LocalServer.url.
 */
package com.honeywell.obd.net.apis;

import com.honeywell.cardiagnose.retrofit.services.LocalServer;
import com.honeywell.obd.R;
import com.honeywell.obd.net.HoneySDK;

public class RESTfulApi {

    protected static String getBaseUrl() {
        return LocalServer.url(HoneySDK.getInstance().getContext().getString(R.string.honey_obd_url));
    }
}
