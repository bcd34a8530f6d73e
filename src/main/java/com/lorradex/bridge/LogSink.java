/*
 * Declares a logging sink with per-module methods for trace, verbose, debug, info, warn and error.
 * Setup goes through init with a directory and name or through a JSON configure, with a settable
 * level and scheduled executor. flush, close and release cover shutdown.
 */
package com.lorradex.bridge;

/**
 * 日志处理接口
 */
public interface LogSink{
	void trace(String module, String param);
	void release();
	void warn(String module, String param);
	void flush();
	void debug(String module, String param);
	void debug(String module, String param, Throwable throwable);
	void debug(String module, Throwable throwable);
	void close();
	void setLevel(int level);
	void init(android.content.Context context, String directory, String name);
	void log(String message);
	void info(String module, String param);
	void error(String module, String message, Throwable throwable);
	void error(String module, Throwable throwable);
	void setExecutor(java.util.concurrent.ScheduledExecutorService executor);
	boolean configure(android.content.Context context, org.json.JSONObject config);
	void verbose(String module, String param);
}
