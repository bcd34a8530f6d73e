package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

/**
 * 删除一条待处理记录：未绑定或绑定的正是此 prepayId 时才删除
 */
final class l implements Runnable {
    private final Context a;
    private final String uuid;
    private final String prepayId;

    l(Context context, String uuid, String prepayId) {
        this.a = context;
        this.uuid = uuid;
        this.prepayId = prepayId;
    }

    @Override
    public void run() {
        try {
            SharedPreferences sp = i.d(a);
            JSONObject pending = i.a(sp);
            boolean changed = i.a(pending, System.currentTimeMillis());
            JSONObject item = pending.optJSONObject(uuid);
            if (item != null) {
                String bound = item.optString("prepayId", "");
                if (bound.length() == 0 || bound.equals(prepayId)) {
                    pending.remove(uuid);
                    changed = true;
                }
            }
            if (changed) {
                i.a(sp, pending);
            }
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "store remove ex: " + t.getMessage());
        }
    }
}
