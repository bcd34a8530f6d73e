/*
 * Background task that deletes one pending payment record by uuid from the store read and written
 * through PayReportStore, also dropping expired records in the same pass. The record is removed
 * only if it has no prepayId yet or its prepayId matches the given one. The store is rewritten
 * only when something changed.
 */
package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

/**
 * 删除一条待处理记录：未绑定或绑定的正是此 prepayId 时才删除
 */
final class RemoveTask implements Runnable {
    private final Context context;
    private final String uuid;
    private final String prepayId;

    RemoveTask(Context context, String uuid, String prepayId) {
        this.context = context;
        this.uuid = uuid;
        this.prepayId = prepayId;
    }

    @Override
    public void run() {
        try {
            SharedPreferences sp = PayReportStore.prefs(context);
            JSONObject pending = PayReportStore.readPending(sp);
            // Pruning runs on every call, so a write can happen even when the uuid is absent.
            boolean changed = PayReportStore.dropExpired(pending, System.currentTimeMillis());
            JSONObject item = pending.optJSONObject(uuid);
            if (item != null) {
                String bound = item.optString("prepayId", "");
                // For example, a record bound to prepayId A survives a remove for B, keeping
                // another payment's binding intact.
                if (bound.length() == 0 || bound.equals(prepayId)) {
                    pending.remove(uuid);
                    changed = true;
                }
            }
            if (changed) {
                PayReportStore.writePending(sp, pending);
            }
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "store remove ex: " + t.getMessage());
        }
    }
}
