/*
 * Keeps a small map of pending pay-report records as a JSON string under "pending_map" in a
 * private SharedPreferences file. save, resolve and remove check their arguments, switch to the
 * application context, and hand the work to task objects on one shared executor. The static
 * helpers read, prune and write the map, using a write time stored under "w" in each entry. Submit
 * failures are logged or swallowed and never thrown to callers.
 */
package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 支付上报待处理记录的写入与清理：
 * - 单线程执行
 * - 清理超过10分钟的记录
 */
final class PayReportStore {

    /**
     * With a single thread, every submitted task runs one after another in submission order, so
     * work on the map never overlaps.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new PayReportThreadFactory());

    /**
     * Passed to ResolveCallback; when the lookup cannot be submitted, a bare Record with null
     * strings and a zero timestamp is handed over.
     */
    static final class Record {
        String uuid;
        long timestamp;
        String partnerId;
    }

    interface ResolveCallback {
        void onResolved(Record record);
    }

    static void save(final Context context, final String uuid, final String partnerId,
                     final long timestamp, final String version) {
        // A missing context, null or empty uuid, or null partnerId drops the save silently; an
        // empty partnerId is still accepted.
        if (context == null || uuid == null || uuid.length() == 0 || partnerId == null) {
            return;
        }

        final Context appCtx = appContext(context);
        try {
            // execute can throw, for example when the executor rejects the task; the error is only
            // logged.
            EXECUTOR.execute(new SaveTask(appCtx, partnerId, timestamp, version, uuid));
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "store save submit ex: " + t.getMessage());
        }
    }

    static void resolve(final Context context, final String prepayId, final ResolveCallback callback) {
        // Unlike save and remove, a null context is not rejected here but passed on to the task as
        // null.
        final Context appCtx = context == null ? null : appContext(context);
        ResolveTask task = new ResolveTask(appCtx, prepayId, callback);

        try {
            EXECUTOR.execute(task);
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "store resolve submit ex: " + t.getMessage());
            try {
                // The callback is still invoked once, so a waiting caller gets an answer; anything
                // it throws is ignored.
                callback.onResolved(new Record());
            } catch (Throwable ignored) {
            }
        }
    }

    static void remove(final Context context, final String uuid, final String prepayId) {
        if (context == null || uuid == null || uuid.length() == 0) {
            return;
        }
        // Only null is rejected, so an empty prepayId is still submitted.
        if (prepayId == null) {
            return;
        }

        final Context appCtx = appContext(context);
        try {
            EXECUTOR.execute(new RemoveTask(appCtx, uuid, prepayId));
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "store remove submit ex: " + t.getMessage());
        }
    }

    static JSONObject readPending(SharedPreferences sp) {
        try {
            // A missing, empty or unparsable value gives a fresh empty object, so callers always
            // receive a non-null map.
            String raw = sp.getString("pending_map", null);
            if (raw != null && raw.length() > 0) {
                return new JSONObject(raw);
            }
        } catch (Throwable ignored) {
        }
        return new JSONObject();
    }

    // 最多保留8条记录，按写入时间移除最早的
    static void trimOldest(JSONObject pending) {
        try {
            // With 10 entries the loop runs twice, each pass removing the lowest "w"; entries
            // without an object or "w" count as 0 and go first, and on ties the first key met wins
            // because the comparison is strict.
            while (pending.length() > 8) {
                Iterator<String> it = pending.keys();
                String oldestKey = null;
                long oldestTs = Long.MAX_VALUE;
                while (it.hasNext()) {
                    String key = it.next();
                    JSONObject item = pending.optJSONObject(key);
                    long writeTs = item != null ? item.optLong("w", 0L) : 0L;
                    if (writeTs < oldestTs) {
                        oldestKey = key;
                        oldestTs = writeTs;
                    }
                }
                if (oldestKey == null) {
                    return;
                }
                pending.remove(oldestKey);
            }
        } catch (Throwable ignored) {
        }
    }

    static boolean dropExpired(JSONObject pending, long nowMs) {
        boolean changed = false;
        try {
            // Keys are collected first and removed after the scan, so the map is not changed while
            // its keys are iterated.
            List<String> expired = new ArrayList<String>();
            Iterator<String> it = pending.keys();
            while (it.hasNext()) {
                String key = it.next();
                JSONObject item = pending.optJSONObject(key);
                long writeTs = item != null ? item.optLong("w", 0L) : 0L;
                // Example: now 1,000,000 and w 300,000 gives 700,000 > 600,000 ms, so it is
                // dropped; w 400,000 gives exactly 600,000 and stays. A missing or non-positive w
                // is always dropped.
                if (writeTs <= 0L || (nowMs - writeTs) > 600000L) {
                    expired.add(key);
                }
            }
            for (int i = 0; i < expired.size(); i++) {
                pending.remove(expired.get(i));
                changed = true;
            }
        } catch (Throwable ignored) {
        }
        return changed;
    }

    /**
     * The store's own private prefs file, which holds "pending_map".
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("wx_pay_report_store", Context.MODE_PRIVATE);
    }

    static void writePending(SharedPreferences sp, JSONObject pending) {
        // commit writes synchronously, blocking the calling thread until stored; its success
        // result is ignored.
        sp.edit().putString("pending_map", pending.toString()).commit();
    }

    private static Context appContext(Context context) {
        try {
            // The application context is kept by tasks queued on the long-lived executor instead
            // of the caller's context; if it is null or the call throws, the given context is
            // used.
            Context app = context.getApplicationContext();
            if (app != null) {
                return app;
            }
        } catch (Throwable ignored) {
        }
        return context;
    }
}
