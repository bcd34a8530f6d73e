package com.lorradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.lorradex.bridge.ClientApi;
import com.lorradex.bridge.ClientBridge;
import com.lorradex.bridge.LogBridge;
import com.lorradex.bridge.LogSink;
import com.lorradex.callback.ClientCallback;
import com.lorradex.callback.ClientCallbackBridge;
import com.lorradex.connection.Connection;
import com.lorradex.connection.ConnectionProxy;
import com.lorradex.remote.BundleApi;
import com.lorradex.remote.BundleProxy;
import com.lorradex.remote.ChannelApi;
import com.lorradex.remote.ChannelProxy;
import com.lorradex.remote.PreferenceApi;
import com.lorradex.remote.PreferenceProxy;
import com.lorradex.remote.SettingsApi;
import com.lorradex.remote.SettingsProxy;
import com.lorradex.remote.ThreadServiceApi;
import com.lorradex.remote.ThreadServiceProxy;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private final List<Object[]> calls = new ArrayList<>();

    /** A target of the given API that records each call's arguments and answers with answer(name, args). */
    private <T> T target(Class<T> api, BiFunction<String, Object[], Object> answer) {
        return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (p, m, a) -> {
            calls.add(a);
            return answer.apply(m.getName(), a);
        }));
    }

    private static SparseArray<Object> call(int code, Object arg) {
        SparseArray<Object> args = new SparseArray<>();
        args.put(0, code);
        args.put(1, arg);
        return args;
    }

    @Test
    public void clientBridgeCarriesCallsRepliesAndCallbacks() {
        ClientApi near = new ClientBridge((Function) new ClientBridge(target(ClientApi.class, (n, a) -> n.equals("getCount") ? 7 : null)));
        ClientCallback callback = new ClientCallback() {};
        near.setCallback("c", callback);
        near.report("c", null, true, 5L, null);

        assertEquals(7, near.getCount());
        ClientCallbackBridge arrived = (ClientCallbackBridge) calls.get(0)[1];
        Function sent = (Function) arrived.apply(call(-5, null));
        assertSame(callback, sent.apply(call(-5, null)));
        assertEquals(5L, calls.get(1)[3]);
        assertNull(calls.get(1)[4]);
    }

    @Test
    public void logBridgeReturnsConfigureAnswer() {
        LogSink near = new LogBridge((Function) new LogBridge(target(LogSink.class, (n, a) -> Boolean.TRUE)));
        assertTrue(near.configure(null, null));
        near.error("m", "x", null);
        assertEquals("x", calls.get(1)[1]);
    }

    @Test
    public void proxiesCarryTypedReplies() {
        Bundle bundle = new Bundle();
        BundleApi bundles = new BundleProxy((Function) new BundleProxy(target(BundleApi.class, (n, a) -> "sent " + a[0])));
        assertEquals("sent " + bundle, bundles.sendBundle(bundle));

        ConnectionProxy farConnection = new ConnectionProxy(new Connection() {});
        ChannelApi channel = new ChannelProxy((Function) new ChannelProxy(target(ChannelApi.class, (n, a) -> n.equals("open") ? farConnection : null)));
        ConnectionProxy connection = (ConnectionProxy) channel.open("cn");
        assertSame(farConnection, connection.apply(call(-5, null)));
        assertNull(channel.openStream(3));

        PreferenceApi prefs = new PreferenceProxy((Function) new PreferenceProxy(target(PreferenceApi.class, (n, a) ->
                n.equals("getInt") ? (Object) 4 : n.equals("getLong") ? (Object) 8L : n.equals("getBoolean") ? (Object) true : "v:" + a[0])));
        assertEquals("v:k", prefs.getString("k"));
        assertEquals(4, prefs.getInt("k"));
        assertEquals(8L, prefs.getLong("k"));
        assertTrue(prefs.getBoolean("k"));
        prefs.putString("k", "w");
        assertEquals("w", calls.get(calls.size() - 1)[1]);

        SettingsApi settings = new SettingsProxy((Function) new SettingsProxy(target(SettingsApi.class, (n, a) -> n.equals("isEnabled") ? (Object) true : "name")));
        assertTrue(settings.isEnabled());
        assertEquals("name", settings.getName());
    }

    @Test
    public void threadServiceMessageCallbackCrossesBack() {
        Handler handler = new Handler(Looper.getMainLooper());
        Message message = Message.obtain();
        ThreadServiceApi threads = new ThreadServiceProxy((Function) new ThreadServiceProxy(target(ThreadServiceApi.class, (n, a) -> {
            ((ThreadServiceApi.MessageCallback) a[0]).dispatchMessage(message);
            return handler;
        })));
        List<Message> received = new ArrayList<>();

        assertSame(handler, threads.getNamedHandlerWithCallback(received::add, "worker"));
        assertEquals("worker", calls.get(0)[1]);
        assertEquals(List.of(message), received);
    }

    @Test
    public void currentDelegateAndBindingNewHandler() {
        Object[][] cases = {
                // the bridge or proxy, the code of a call made after the bind, the bind's reply
                {new ClientBridge(target(ClientApi.class, (n, a) -> null)), 6, null},
                {new LogBridge(target(LogSink.class, (n, a) -> null)), 17, null},
                {new BundleProxy(target(BundleApi.class, (n, a) -> null)), 1, null},
                {new ChannelProxy(target(ChannelApi.class, (n, a) -> null)), 4, null},
                {new PreferenceProxy(target(PreferenceApi.class, (n, a) -> null)), 5, null},
                {new SettingsProxy(target(SettingsApi.class, (n, a) -> null)), 1, Boolean.TRUE},
        };
        for (Object[] c : cases) {
            Function proxy = (Function) c[0];
            Object local = proxy.apply(call(-5, null));
            assertTrue(Proxy.isProxyClass(local.getClass()));
            assertNull(proxy.apply(call(-4, null)));
            assertSame(local, proxy.apply(call(-5, null)));

            List<Object> codes = new ArrayList<>();
            Function remote = in -> {
                codes.add(((SparseArray<?>) in).get(0));
                return Boolean.TRUE;
            };
            assertEquals(c[0].getClass().getSimpleName(), c[2], proxy.apply(call(-4, remote)));
            assertSame(remote, proxy.apply(call(-5, null)));
            proxy.apply(call((int) c[1], null));
            assertEquals(c[1], codes.get(codes.size() - 1));
        }
    }
}
