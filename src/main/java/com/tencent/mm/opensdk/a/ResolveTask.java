/*
 * Background task that finds the pending payment record for a prepayId and passes it to a
 * callback. It prunes expired records and prefers a record already bound to that prepayId.
 * Otherwise it binds the unbound record with the largest write time w and saves the store if
 * anything changed. The callback runs once in every case, with an empty Record when the input is
 * missing, nothing matches or an error occurs.
 */
package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.utils.Log;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 按 prepayId 取回记录：已绑定的优先，否则绑定最新一条未绑定的记录
 */
final class ResolveTask implements Runnable {
    private final Context context;
    private final String prepayId;
    private final PayReportStore.ResolveCallback callback;

    ResolveTask(Context context, String prepayId, PayReportStore.ResolveCallback callback) {
        this.context = context;
        this.prepayId = prepayId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Starts empty so the callback still receives a Record after a failure or when nothing
        // matches.
        PayReportStore.Record record = new PayReportStore.Record();
        try {
            // A null context or a null or empty prepayId skips the store entirely.
            if (context != null && prepayId != null && prepayId.length() > 0) {
                SharedPreferences sp = PayReportStore.prefs(context);
                JSONObject pending = PayReportStore.readPending(sp);
                boolean changed = PayReportStore.dropExpired(pending, System.currentTimeMillis());
                String found = null;
                String newest = null;
                // Long.MIN_VALUE lets the first unbound record qualify even when its w is 0 or
                // missing.
                long newestTs = Long.MIN_VALUE;
                Iterator<String> it = pending.keys();
                // The loop stops at the first exact match, so no other record is bound once a
                // bound one is found.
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
                    // Binding stores the prepayId in the record, so later resolves for the same id
                    // find it directly and RemoveTask then deletes it only for that id.
                    pending.getJSONObject(found).put("prepayId", prepayId);
                    changed = true;
                }
                if (changed) {
                    PayReportStore.writePending(sp, pending);
                }
                if (found != null) {
                    JSONObject item = pending.getJSONObject(found);
                    PayReportStore.Record result = new PayReportStore.Record();
                    result.uuid = found;
                    result.timestamp = item.optLong("timestamp", 0L);
                    // partnerId is null when the record has none, and timestamp falls back to 0.
                    result.partnerId = item.optString("partnerId", null);
                    record = result;
                }
            }
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "store resolve ex: " + t.getMessage());
        }
        // A separate try ensures the callback runs even after a store failure, and any exception
        // it throws is ignored.
        try {
            callback.onResolved(record);
        } catch (Throwable ignored) {
        }
    }
}
