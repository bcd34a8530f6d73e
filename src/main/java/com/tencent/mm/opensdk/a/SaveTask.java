/*
 * Background task that adds one pending payment record under its uuid, holding partnerId,
 * timestamp, version and the write time w. Expired records are dropped first, and trimOldest is
 * applied before the store is written. Every run that does not throw writes the store back.
 */
package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

/**
 * 保存一条待处理记录：uuid -> {partnerId, timestamp, version, w}
 */
final class SaveTask implements Runnable {
    private final Context context;
    private final String partnerId;
    private final long timestamp;
    private final String version;
    private final String uuid;

    SaveTask(Context context, String partnerId, long timestamp, String version, String uuid) {
        this.context = context;
        this.partnerId = partnerId;
        this.timestamp = timestamp;
        this.version = version;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        try {
            SharedPreferences sp = PayReportStore.prefs(context);
            JSONObject pending = PayReportStore.readPending(sp);
            long now = System.currentTimeMillis();
            // The changed flag is not needed here because this task writes the store in every
            // case.
            PayReportStore.dropExpired(pending, now);
            JSONObject item = new JSONObject();
            item.put("partnerId", partnerId);
            item.put("timestamp", timestamp);
            item.put("version", version);
            // w is the moment of saving, not the caller's timestamp; ResolveTask uses w to choose
            // the newest unbound record.
            item.put("w", now);
            // An existing uuid is replaced, which also clears any prepayId bound to it.
            pending.put(uuid, item);
            PayReportStore.trimOldest(pending);
            PayReportStore.writePending(sp, pending);
        } catch (Throwable t) {
            // Errors are only logged, and the record is then not saved.
            Log.w("MicroMsg.SDK.PayReport", "store save ex: " + t.getMessage());
        }
    }
}
