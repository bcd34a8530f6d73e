/*
 * Declares a client interface. It covers naming, counting and removing clients, and registering
 * listeners, handlers and callbacks per client name. It also covers opening with an application
 * context, selecting a client, sending string messages and reporting a JSON config with a timeout
 * and a ReportCallback.
 */
package com.lorradex.bridge;

import com.lorradex.callback.ClientCallback;
import com.lorradex.callback.ClientHandler;
import com.lorradex.callback.OpenCallback;
import com.lorradex.callback.ReportCallback;

/**
 * 客户端接口
 */
public interface ClientApi{
	String getName();
	void setName(String cachePrefix);
	int getCount();
	void remove(String client);
	void addListener(String client, ClientCallback callback);
	void start();
	void setTimeout(int timeout);
	void open(android.content.Context applicationContext, OpenCallback config);
	void select(String client);
	void setHandler(String client, ClientHandler callback);
	void setCallback(String client, ClientCallback callback);
	void put(String client, String message);
	void report(String client, org.json.JSONObject config, boolean isRegister, long timeout, ReportCallback callback);
}
