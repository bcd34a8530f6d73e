/*
 * Declares a thread service that hands out executors (serial, CPU, IO, default, scheduled, or a
 * new one sized by core and max) and handlers (main, UI, background, named). It also offers post
 * helpers for immediate, delayed, CPU and IO work and applies a JSON config. postDelayed takes its
 * delay as an int.
 */
package com.lorradex.remote;

public interface ThreadServiceApi {
    android.os.Handler getMainHandler();

    java.util.concurrent.ExecutorService getSerialExecutor();

    java.util.concurrent.ExecutorService getCpuExecutor();

    void postCpu(java.lang.Runnable command);

    java.util.concurrent.ExecutorService getIoExecutor();

    void postIo(java.lang.Runnable command);

    android.os.Handler getNamedHandlerWithCallback(MessageCallback callback, java.lang.String name);

    android.os.Handler getNamedHandler(java.lang.String name);

    java.util.concurrent.ExecutorService getDefaultExecutor();

    java.util.concurrent.ExecutorService createExecutor(int core, int max);

    void attachHandler(android.os.Handler handler);

    void post(java.lang.Runnable command);

    void postDelayed(java.lang.Runnable command, int delay);

    void applyConfig(org.json.JSONObject config);

    android.os.Handler getUiHandler();

    android.os.Handler getBackgroundHandler();

    java.util.concurrent.ScheduledExecutorService getScheduledExecutor();

    /**
     * Receives the messages of a handler obtained from getNamedHandlerWithCallback.
     */
    interface MessageCallback {
        void dispatchMessage(android.os.Message msg);
    }
}
