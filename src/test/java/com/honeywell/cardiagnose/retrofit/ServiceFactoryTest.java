/*
 * Points the service factory at a throwaway local HTTP server that answers every request with
 * Errcode 109, then checks that such a reply reaches the observer's error callback with that code.
 * The server address is passed through a system property, saved in setUp and restored or cleared
 * in tearDown so that other tests keep their own value.
 */
package com.honeywell.cardiagnose.retrofit;

import static org.junit.Assert.assertEquals;

import com.honeywell.cardiagnose.bean.CarList;
import com.honeywell.cardiagnose.retrofit.cookies.CookiesUtils;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {

    private HttpServer server;
    private String oldServer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = "{\"Errcode\":109}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the byte count of the UTF-8 reply, which is then written in full.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        oldServer = System.getProperty("honeywell.server");
        System.setProperty("honeywell.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // The cookie store is set up with the app context before any call is made.
        CookiesUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (oldServer == null) {
            System.clearProperty("honeywell.server");
        } else {
            System.setProperty("honeywell.server", oldServer);
        }
        server.stop(0);
    }

    @Test
    public void errcodeOtherThan100ReachesOnHandleError() {
        // A one-element array lets the anonymous observer write a value that the test then reads.
        final int[] code = {0};
        ServiceFactory.getInstance().createService(UserService.class).carInfo()
                .subscribe(new ResultObserver<CarList>() {
                    @Override
                    protected void onHandleError(int errorCode, String message) {
                        code[0] = errorCode;
                    }

                    @Override
                    protected void onHandleSuccess(CarList bean) {
                    }
                });
        // Read right after subscribe, so it holds only if the reply is handled before subscribe
        // returns; 0 would mean no callback ran.
        assertEquals(109, code[0]);
    }
}
