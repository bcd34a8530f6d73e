package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

/**
 * 保存一条待处理记录：uuid -> {partnerId, timestamp, version, w}
 */
final class k implements Runnable {
    private final Context a;
    private final String partnerId;
    private final long timestamp;
    private final String version;
    private final String uuid;

    k(Context context, String partnerId, long timestamp, String version, String uuid) {
        this.a = context;
        this.partnerId = partnerId;
        this.timestamp = timestamp;
        this.version = version;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        try {
            SharedPreferences sp = i.d(a);
            JSONObject pending = i.a(sp);
            long now = System.currentTimeMillis();
            i.a(pending, now);
            JSONObject item = new JSONObject();
            item.put("partnerId", partnerId);
            item.put("timestamp", timestamp);
            item.put("version", version);
            item.put("w", now);
            pending.put(uuid, item);
            i.access$5600(pending);
            i.a(sp, pending);
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "store save ex: " + t.getMessage());
        }
    }
}
