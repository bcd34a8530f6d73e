/*
 * Hands out executors and Android Handlers and posts Runnables, through a proxy that can sit on
 * either end of a Function boundary. Outgoing methods pick delegate first and remote second; apply
 * is the incoming side, mapping codes 1 to 17 back onto the same methods, while -4 replaces the
 * target with a remote Function and -5 reports the current one. Message callbacks passed to
 * getNamedHandlerWithCallback travel as MessageCallbackProxy instances on both ends, so a callback
 * supplied here is invoked from the far side through its own apply.
 */
package com.lorradex.remote;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.annotation.ClassVersion;

// Forwards every call to the local delegate, or encodes it as a method code plus arguments for the remote Function.
@ClassVersion(version = {0, 1, 1069, 183})
public class ThreadServiceProxy implements ThreadServiceApi, Function {
    // Local implementation; when non-null it takes every call and remote is bypassed.
    public volatile ThreadServiceApi delegate;
    // Function that receives encoded calls while delegate is null; a -4 message replaces it.
    public volatile Function remote;

    public ThreadServiceProxy(ThreadServiceApi delegate) {
        this.delegate = delegate;
    }

    public ThreadServiceProxy(Function remote) {
        this.remote = remote;
    }

    @Override
    public Object apply(Object in) {
        SparseArray array = (SparseArray) in;
        // Key 0 holds the method code as an Integer; arguments sit at keys 1 and 2 in the order
        // the matching sender method put them.
        switch ((int) array.get(0)) {
            case -4:
                Function remote = (Function) array.get(1);
                if (remote != null) {
                    this.remote = remote;
                    this.delegate = null;//if bind the remote, delegate is useless, clear it
                    // delegate is already null here, so getDefaultExecutor sends code 1 to the new
                    // remote and the bind returns that ExecutorService; if that call throws, the
                    // bind throws after the fields are updated.
                    return getDefaultExecutor();//EXIT POINT OF SET REMOTE.
                }
                return null;
            case -5:
                if (delegate != null) {
                    return delegate;
                } else {
                    return this.remote;
                }
            case 1:
                return getDefaultExecutor();
            case 2:
                return getIoExecutor();
            case 3:
                return getCpuExecutor();
            case 4:
                // Both sizes are unboxed from Integers, so a missing argument throws
                // NullPointerException before createExecutor runs.
                return createExecutor((int) array.get(1), (int) array.get(2));
            case 5:
                return getBackgroundHandler();
            case 6:
                return getMainHandler();
            case 7:
                return getUiHandler();
            case 8:
                return getSerialExecutor();
            case 9:
                return getScheduledExecutor();
            case 10:
                // The delay arrives as an Integer and is passed on as an int; codes 10, 11, 12,
                // 15, 16 and 17 are void calls, so apply returns null for them.
                postDelayed((java.lang.Runnable) array.get(1), (int) array.get(2));
                return null;
            case 11:
                post((java.lang.Runnable) array.get(1));
                return null;
            case 12:
                postIo((java.lang.Runnable) array.get(1));
                return null;
            case 13:
                return getNamedHandler((java.lang.String) array.get(1));
            case 14:
                // As sent by getNamedHandlerWithCallback, the callback arrives as a Function, a
                // MessageCallbackProxy wrapping the sender's callback; wrapping it again in a
                // remote-backed MessageCallbackProxy makes dispatchMessage on this side send code
                // 1 back across. A null stays null.
                Object callbackArg = array.get(1);
                ThreadServiceApi.MessageCallback callback = callbackArg != null ? new MessageCallbackProxy((Function) callbackArg) : null;
                return getNamedHandlerWithCallback(callback, (java.lang.String) array.get(2));
            case 15:
                attachHandler((android.os.Handler) array.get(1));
                return null;
            case 16:
                applyConfig((org.json.JSONObject) array.get(1));
                return null;
            case 17:
                postCpu((java.lang.Runnable) array.get(1));
                return null;
            // Unknown codes return null, which a sender cannot tell apart from a void call or a
            // null result.
            default:
                return null;//EXIT POINT OF NO MATCH METHOD.
        }
    }

    @Override
    public android.os.Handler getMainHandler() {
        if (delegate != null) {
            return delegate.getMainHandler();
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 6);
        // The reply is cast to Handler; null passes through as null, and a reply of another type
        // throws ClassCastException.
        return (android.os.Handler) remote.apply(args);
    }

    @Override
    public java.util.concurrent.ExecutorService getSerialExecutor() {
        if (delegate != null) {
            return delegate.getSerialExecutor();
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 8);
        return (java.util.concurrent.ExecutorService) remote.apply(args);
    }

    @Override
    public java.util.concurrent.ExecutorService getCpuExecutor() {
        if (delegate != null) {
            return delegate.getCpuExecutor();
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 3);
        // The ExecutorService getters use codes 1, 2, 3 and 8, and getScheduledExecutor uses 9;
        // each must match its case in apply.
        return (java.util.concurrent.ExecutorService) remote.apply(args);
    }

    @Override
    public void postCpu(java.lang.Runnable command) {
        if (delegate != null) {
            delegate.postCpu(command);
        } else {
            SparseArray args = new SparseArray<Object>();
            args.put(0, 17);
            args.put(1, command);
            remote.apply(args);
        }
    }

    @Override
    public java.util.concurrent.ExecutorService getIoExecutor() {
        if (delegate != null) {
            return delegate.getIoExecutor();
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 2);
        return (java.util.concurrent.ExecutorService) remote.apply(args);
    }

    @Override
    public void postIo(java.lang.Runnable command) {
        if (delegate != null) {
            delegate.postIo(command);
        } else {
            SparseArray args = new SparseArray<Object>();
            args.put(0, 12);
            args.put(1, command);
            remote.apply(args);
        }
    }

    @Override
    public android.os.Handler getNamedHandlerWithCallback(ThreadServiceApi.MessageCallback callback, java.lang.String name) {
        if (delegate != null) {
            return delegate.getNamedHandlerWithCallback(callback, name);
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 14);
        // The local callback is wrapped in a delegate-backed MessageCallbackProxy, which is a
        // Function the far side can call with code 1 to reach callback.dispatchMessage; null is
        // sent as null.
        args.put(1, callback != null ? new MessageCallbackProxy(callback) : callback);
        args.put(2, name);
        return (android.os.Handler) remote.apply(args);
    }

    @Override
    public android.os.Handler getNamedHandler(java.lang.String name) {
        if (delegate != null) {
            return delegate.getNamedHandler(name);
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 13);
        args.put(1, name);
        return (android.os.Handler) remote.apply(args);
    }

    @Override
    public java.util.concurrent.ExecutorService getDefaultExecutor() {
        if (delegate != null) {
            return delegate.getDefaultExecutor();
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 1);
        return (java.util.concurrent.ExecutorService) remote.apply(args);
    }

    @Override
    public java.util.concurrent.ExecutorService createExecutor(int core, int max) {
        if (delegate != null) {
            return delegate.createExecutor(core, max);
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 4);
        args.put(1, core);
        args.put(2, max);
        // core goes at key 1 and max at key 2, the order case 4 reads them back in.
        return (java.util.concurrent.ExecutorService) remote.apply(args);
    }

    @Override
    public void attachHandler(android.os.Handler handler) {
        if (delegate != null) {
            delegate.attachHandler(handler);
        } else {
            SparseArray args = new SparseArray<Object>();
            args.put(0, 15);
            args.put(1, handler);
            remote.apply(args);
        }
    }

    @Override
    public void post(java.lang.Runnable command) {
        if (delegate != null) {
            delegate.post(command);
        } else {
            SparseArray args = new SparseArray<Object>();
            args.put(0, 11);
            args.put(1, command);
            remote.apply(args);
        }
    }

    @Override
    public void postDelayed(java.lang.Runnable command, int delay) {
        if (delegate != null) {
            delegate.postDelayed(command, delay);
        } else {
            SparseArray args = new SparseArray<Object>();
            args.put(0, 10);
            args.put(1, command);
            // The delay is boxed as an Integer at key 2, matching the unboxing in case 10.
            args.put(2, delay);
            remote.apply(args);
        }
    }

    @Override
    public void applyConfig(org.json.JSONObject config) {
        if (delegate != null) {
            delegate.applyConfig(config);
        } else {
            SparseArray args = new SparseArray<Object>();
            args.put(0, 16);
            args.put(1, config);
            remote.apply(args);
        }
    }

    @Override
    public android.os.Handler getUiHandler() {
        if (delegate != null) {
            return delegate.getUiHandler();
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 7);
        return (android.os.Handler) remote.apply(args);
    }

    @Override
    public android.os.Handler getBackgroundHandler() {
        if (delegate != null) {
            return delegate.getBackgroundHandler();
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 5);
        return (android.os.Handler) remote.apply(args);
    }

    @Override
    public java.util.concurrent.ScheduledExecutorService getScheduledExecutor() {
        if (delegate != null) {
            return delegate.getScheduledExecutor();
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 9);
        // Only code 9 returns a ScheduledExecutorService; the cast fails if the remote answers
        // with a plain ExecutorService.
        return (java.util.concurrent.ScheduledExecutorService) remote.apply(args);
    }

}
