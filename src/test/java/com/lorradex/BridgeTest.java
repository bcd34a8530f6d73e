/*
 * Checks bridges and proxies that carry interface calls across a Function boundary. Each is paired
 * as new X((Function) new X(target)): the outer one turns a method call into a message for the
 * inner one, which calls the target and sends the reply back. crossesEveryMethod invokes every API
 * method and checks that the target got the same method and the same arguments, with callback
 * arguments unwrapped. Other tests check typed replies, callbacks crossing back, and the control
 * codes -5 and -4 that read and rebind the delegate.
 */
package com.lorradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.lorradex.bridge.ClientApi;
import com.lorradex.bridge.ClientBridge;
import com.lorradex.bridge.LogBridge;
import com.lorradex.bridge.LogSink;
import com.lorradex.connection.Connection;
import com.lorradex.connection.ConnectionProxy;
import com.lorradex.remote.BundleApi;
import com.lorradex.remote.BundleProxy;
import com.lorradex.remote.ChannelApi;
import com.lorradex.remote.ChannelProxy;
import com.lorradex.remote.MessageCallbackProxy;
import com.lorradex.remote.PreferenceApi;
import com.lorradex.remote.PreferenceProxy;
import com.lorradex.remote.SettingsApi;
import com.lorradex.remote.SettingsProxy;
import com.lorradex.remote.ThreadServiceApi;
import com.lorradex.remote.ThreadServiceProxy;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Arguments of every call made on targets built by target(), in call order, shared by all such
     * targets in one test.
     */
    private final List<Object[]> calls = new ArrayList<>();

    /** A target of the given API that records each call's arguments and answers with answer(name, args). */
    private <T> T target(Class<T> api, BiFunction<String, Object[], Object> answer) {
        // Object methods such as toString called on the target also come through this handler and
        // are recorded.
        return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (p, m, a) -> {
            calls.add(a);
            return answer.apply(m.getName(), a);
        }));
    }

    /**
     * A message as the bridges take it: the code at key 0 and the argument at key 1.
     */
    private static SparseArray<Object> call(int code, Object arg) {
        SparseArray<Object> args = new SparseArray<>();
        args.put(0, code);
        args.put(1, arg);
        return args;
    }

    /** An argument of this type, told apart by n; an interface gets an instance of its own. */
    private static Object value(Class<?> type, int n) throws Exception {
        // Strings are built at run time, so each one is a new object that assertSame can trace to
        // its position; booleans are always true and every Context is the one application, so
        // those alone are not told apart.
        if (type == String.class) return "a" + n;
        if (type == int.class) return n;
        if (type == long.class) return (long) n;
        if (type == boolean.class) return true;
        if (type == Context.class) return RuntimeEnvironment.getApplication();
        if (type.isInterface()) return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> null);
        // Other classes need a public no-argument constructor.
        return type.getConstructor().newInstance();
    }

    /** The callback that a callback's bridge, arrived on the far side, carries. */
    private static Object sentBack(Object arrived) {
        // A MessageCallbackProxy holds the original callback as the delegate of the proxy in its
        // remote field.
        if (arrived instanceof MessageCallbackProxy) {
            return ((MessageCallbackProxy) ((MessageCallbackProxy) arrived).remote).delegate;
        }
        // Any other callback bridge is a Function: -5 returns its delegate, here the near-side
        // bridge, and asking that one again returns the callback first passed in.
        Function sent = (Function) ((Function) arrived).apply(call(-5, null));
        return sent.apply(call(-5, null));
    }

    /** Calls every method of the API once through pair(target) and checks that the target got that very call. */
    private <T> void crossesEveryMethod(Class<T> api, UnaryOperator<T> pair) throws Exception {
        List<Object[]> got = new ArrayList<>();
        // The recording target answers zero or false for primitive returns because a dynamic proxy
        // cannot return null there.
        T near = pair.apply(api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (p, m, a) -> {
            got.add(new Object[]{m, a});
            Class<?> type = m.getReturnType();
            return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : type == boolean.class ? (Object) false : null;
        })));
        for (Method method : api.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int n = 0; n < types.length; n++) {
                // Arguments are numbered from 1 by position, so a swapped pair fails.
                args[n] = value(types[n], n + 1);
            }
            method.invoke(near, args);
            // The last recorded call must be this very method; its arguments are checked in order
            // below.
            assertEquals(method, got.get(got.size() - 1)[0]);
            Object[] arrived = (Object[]) got.get(got.size() - 1)[1];
            for (int n = 0; n < types.length; n++) {
                // Arguments typed by a com.lorradex interface arrive wrapped and are unwrapped
                // back to what was passed; primitives compare by value since they come boxed, and
                // everything else compares by identity.
                Object carried = types[n].getName().startsWith("com.lorradex") ? sentBack(arrived[n]) : arrived[n];
                if (types[n].isPrimitive()) {
                    assertEquals(method.getName(), args[n], carried);
                } else {
                    assertSame(method.getName(), args[n], carried);
                }
            }
        }
        // One recording per method shows that no call was lost or doubled on the way.
        assertEquals(api.getMethods().length, got.size());
    }

    @Test
    public void clientBridgeCarriesCallsRepliesAndCallbacks() throws Exception {
        crossesEveryMethod(ClientApi.class, target -> new ClientBridge((Function) new ClientBridge(target)));
        ClientApi near = new ClientBridge((Function) new ClientBridge(target(ClientApi.class, (n, a) -> n.equals("getCount") ? 7 : null)));
        near.report("c", null, true, 5L, null);

        // getCount's answer of 7 crosses both bridges and is unboxed to int.
        assertEquals(7, near.getCount());
        // A null callback in the last place arrives as null, not wrapped.
        assertNull(calls.get(0)[4]);
    }

    @Test
    public void logBridgeReturnsConfigureAnswer() throws Exception {
        crossesEveryMethod(LogSink.class, target -> new LogBridge((Function) new LogBridge(target)));
        LogSink near = new LogBridge((Function) new LogBridge(target(LogSink.class, (n, a) -> Boolean.TRUE)));
        // configure's Boolean.TRUE comes back as true even with null arguments.
        assertTrue(near.configure(null, null));
    }

    @Test
    public void proxiesCarryTypedReplies() throws Exception {
        crossesEveryMethod(BundleApi.class, target -> new BundleProxy((Function) new BundleProxy(target)));
        crossesEveryMethod(ChannelApi.class, target -> new ChannelProxy((Function) new ChannelProxy(target)));
        crossesEveryMethod(PreferenceApi.class, target -> new PreferenceProxy((Function) new PreferenceProxy(target)));
        crossesEveryMethod(SettingsApi.class, target -> new SettingsProxy((Function) new SettingsProxy(target)));
        Bundle bundle = new Bundle();
        BundleApi bundles = new BundleProxy((Function) new BundleProxy(target(BundleApi.class, (n, a) -> "sent " + a[0])));
        assertEquals("sent " + bundle, bundles.sendBundle(bundle));

        ConnectionProxy farConnection = new ConnectionProxy(new Connection() {});
        ChannelApi channel = new ChannelProxy((Function) new ChannelProxy(target(ChannelApi.class, (n, a) -> n.equals("open") ? farConnection : null)));
        // A ConnectionProxy returned by the far target comes back inside a new ConnectionProxy
        // whose -5 delegate is the far one.
        ConnectionProxy connection = (ConnectionProxy) channel.open("cn");
        assertSame(farConnection, connection.apply(call(-5, null)));
        // A null reply stays null instead of being wrapped.
        assertNull(channel.openStream(3));

        PreferenceApi prefs = new PreferenceProxy((Function) new PreferenceProxy(target(PreferenceApi.class, (n, a) ->
                n.equals("getInt") ? (Object) 4 : n.equals("getLong") ? (Object) 8L : n.equals("getBoolean") ? (Object) true : "v:" + a[0])));
        assertEquals("v:k", prefs.getString("k"));
        assertEquals(4, prefs.getInt("k"));
        assertEquals(8L, prefs.getLong("k"));
        assertTrue(prefs.getBoolean("k"));

        SettingsApi settings = new SettingsProxy((Function) new SettingsProxy(target(SettingsApi.class, (n, a) -> n.equals("isEnabled") ? (Object) true : "name")));
        assertTrue(settings.isEnabled());
        assertEquals("name", settings.getName());
    }

    @Test
    public void threadServiceCallsAndMessageCallbackCrossBack() throws Exception {
        crossesEveryMethod(ThreadServiceApi.class, target -> new ThreadServiceProxy((Function) new ThreadServiceProxy(target)));
        Handler handler = new Handler(Looper.getMainLooper());
        Message message = Message.obtain();
        // The target calls the callback it received before replying, so the message must come back
        // to received on this side.
        ThreadServiceApi threads = new ThreadServiceProxy((Function) new ThreadServiceProxy(target(ThreadServiceApi.class, (n, a) -> {
            ((ThreadServiceApi.MessageCallback) a[0]).dispatchMessage(message);
            return handler;
        })));
        List<Message> received = new ArrayList<>();

        assertSame(handler, threads.getNamedHandlerWithCallback(received::add, "worker"));
        assertEquals(List.of(message), received);
    }

    @Test
    public void currentDelegateAndBindingNewHandler() throws Exception {
        // An ExecutorService instance, used as the bind reply in the ThreadServiceProxy case.
        Object executor = value(ExecutorService.class, 0);
        Object[][] cases = {
                // the bridge or proxy, the code of a call made after the bind, the bind's reply
                {new ClientBridge(target(ClientApi.class, (n, a) -> null)), 6, null},
                {new LogBridge(target(LogSink.class, (n, a) -> null)), 17, null},
                {new BundleProxy(target(BundleApi.class, (n, a) -> null)), 1, null},
                {new ChannelProxy(target(ChannelApi.class, (n, a) -> null)), 4, null},
                {new PreferenceProxy(target(PreferenceApi.class, (n, a) -> null)), 5, null},
                {new SettingsProxy(target(SettingsApi.class, (n, a) -> null)), 1, Boolean.TRUE},
                {new ThreadServiceProxy(target(ThreadServiceApi.class, (n, a) -> null)), 12, executor},
        };
        for (Object[] c : cases) {
            Function proxy = (Function) c[0];
            // -5 reads the current delegate, at first the local target proxy; -4 with null returns
            // null and leaves the delegate unchanged.
            Object local = proxy.apply(call(-5, null));
            assertTrue(Proxy.isProxyClass(local.getClass()));
            assertNull(proxy.apply(call(-4, null)));
            assertSame(local, proxy.apply(call(-5, null)));

            List<Object> codes = new ArrayList<>();
            // The new remote records each code sent to it and answers every message with the
            // case's bind reply.
            Function remote = in -> {
                codes.add(((SparseArray<?>) in).get(0));
                return c[2];
            };
            // Binding with -4 returns the remote's own answer, shown by identity, and makes the
            // remote the delegate that -5 reports.
            assertSame(c[0].getClass().getSimpleName(), c[2], proxy.apply(call(-4, remote)));
            assertSame(remote, proxy.apply(call(-5, null)));
            // A later call goes to the new remote with its code unchanged.
            proxy.apply(call((int) c[1], null));
            assertEquals(c[1], codes.get(codes.size() - 1));
        }
    }
}
