/*
 * Checks that calling showMessage through the HUDClientBase type makes HUDBleClient issue a text
 * command. A dynamic proxy records each HUDCommandSender call by name and arguments. Reflection
 * puts the proxy into the client's private protocol field.
 */
package com.pelrovan.hudble.ble;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HUDClientBaseTest {

    /** The SDK's showMessage (tire alarms) reaches the HUD as the client's text command. */
    @Test
    public void showMessageSendsText() throws Exception {
        final List<String> sent = new ArrayList<>();
        // Every method call on the proxy is logged as name plus arguments and returns null.
        HUDCommandSender recorder = (HUDCommandSender) Proxy.newProxyInstance(
                HUDCommandSender.class.getClassLoader(), new Class[]{HUDCommandSender.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        sent.add(method.getName() + Arrays.toString(args));
                        return null;
                    }
                });
        HUDBleClient client = new HUDBleClient(RuntimeEnvironment.getApplication());
        // The client's protocol is set once the notify channel opens; here the recorder stands in.
        Field protocol = HUDBleClient.class.getDeclaredField("protocol");
        protocol.setAccessible(true);
        protocol.set(client, recorder);

        // The call goes through the base type, so the test covers the client's override as reached
        // from HUDClientBase.
        HUDClientBase base = client;
        base.showMessage("!FR");

        // A single sendText carrying the message unchanged.
        assertEquals(Arrays.asList("sendText[!FR]"), sent);
    }
}
