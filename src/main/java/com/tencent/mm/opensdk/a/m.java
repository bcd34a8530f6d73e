package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.utils.Log;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 按 prepayId 取回记录：已绑定的优先，否则绑定最新一条未绑定的记录
 */
final class m implements Runnable {
    private final Context a;
    private final String prepayId;
    private final i.a callback;

    m(Context context, String prepayId, i.a callback) {
        this.a = context;
        this.prepayId = prepayId;
        this.callback = callback;
    }

    @Override
    public void run() {
        i.b record = new i.b();
        try {
            if (a != null && prepayId != null && prepayId.length() > 0) {
                SharedPreferences sp = i.d(a);
                JSONObject pending = i.a(sp);
                boolean changed = i.a(pending, System.currentTimeMillis());
                String found = null;
                String newest = null;
                long newestTs = Long.MIN_VALUE;
                Iterator<String> it = pending.keys();
                while (it.hasNext() && found == null) {
                    String key = it.next();
                    JSONObject item = pending.optJSONObject(key);
                    String bound = item != null ? item.optString("prepayId", "") : "";
                    if (prepayId.equals(bound)) {
                        found = key;
                    } else if (item != null && bound.length() == 0 && item.optLong("w", 0L) >= newestTs) {
                        newest = key;
                        newestTs = item.optLong("w", 0L);
                    }
                }
                if (found == null && newest != null) {
                    found = newest;
                    pending.getJSONObject(found).put("prepayId", prepayId);
                    changed = true;
                }
                if (changed) {
                    i.a(sp, pending);
                }
                if (found != null) {
                    JSONObject item = pending.getJSONObject(found);
                    i.b result = new i.b();
                    result.J = found;
                    result.aq = item.optLong("timestamp", 0L);
                    result.partnerId = item.optString("partnerId", null);
                    record = result;
                }
            }
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "store resolve ex: " + t.getMessage());
        }
        try {
            callback.a(record);
        } catch (Throwable ignored) {
        }
    }
}
