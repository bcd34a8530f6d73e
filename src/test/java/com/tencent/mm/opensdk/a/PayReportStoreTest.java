/*
 * Tests PayReportStore, which keeps pending payment entries in shared preferences as a JSON map
 * keyed by uuid and answers resolve through a callback off the calling thread. Each test saves or
 * removes entries, then resolves a prepay id and waits on a queue for the one record the callback
 * gives. Because a resolve waits behind earlier queued work, it also serves as a barrier before
 * the stored map is read directly. The cases are binding a prepay id to the newest entry, removal,
 * expiry after 600000 ms, a cap on kept entries, and calls that lack a context or a prepay id.
 */
package com.tencent.mm.opensdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayReportStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BlockingQueue<PayReportStore.Record> records = new LinkedBlockingQueue<>();

    /** Queues a resolve behind whatever is queued and waits for its one record. */
    private PayReportStore.Record resolve(Context context, String prepayId) throws InterruptedException {
        PayReportStore.resolve(context, prepayId, records::add);
        // With the five-second timeout, an answer that never comes fails on assertNotNull instead
        // of hanging the test.
        PayReportStore.Record record = records.poll(5, TimeUnit.SECONDS);
        assertNotNull(record);
        return record;
    }

    private JSONObject stored() {
        return PayReportStore.readPending(PayReportStore.prefs(context));
    }

    @Test
    public void saveThenResolve() throws Exception {
        PayReportStore.save(context, "uuid-1", "partner", 1700000000L, "6.8");
        PayReportStore.Record record = resolve(context, "prepay-1");
        assertEquals("uuid-1", record.uuid);
        assertEquals(1700000000L, record.timestamp);
        assertEquals("partner", record.partnerId);

        // A second resolve of the same prepay id finds the entry already bound to it and answers
        // it again; the stored entry now holds the prepayId.
        PayReportStore.Record again = resolve(context, "prepay-1");
        assertEquals("uuid-1", again.uuid);
        assertEquals("prepay-1", stored().getJSONObject("uuid-1").getString("prepayId"));
    }

    @Test
    public void removeThenResolve() throws Exception {
        PayReportStore.save(context, "uuid-1", "partner", 1L, "6.8");
        PayReportStore.remove(context, "uuid-1", "prepay-1");
        assertNull(resolve(context, "prepay-1").uuid);
    }

    @Test
    public void expiryAndLimit() throws Exception {
        JSONObject pending = new JSONObject("{\"old\":{\"w\":1000},\"edge\":{\"w\":1001}}");
        // Trace at now 601001: "old" is 600001 ms old and is dropped, while "edge" is exactly
        // 600000 ms old and is kept, so only ages above 600000 expire; true follows the drop.
        assertTrue(PayReportStore.dropExpired(pending, 601001L));
        assertFalse(pending.has("old"));
        assertTrue(pending.has("edge"));

        // Setting the save time 600100 ms in the past puts the entry past the limit, with 100 ms
        // to spare.
        String tooOld = new JSONObject().put("w", System.currentTimeMillis() - 600_100L).toString();
        String stale = "{\"stale\":" + tooOld + "}";
        PayReportStore.prefs(context).edit().putString("pending_map", stale).commit();
        // The resolve drops the stale entry, finds nothing to bind, and writes back an empty map.
        assertNull(resolve(context, "prepay-1").uuid);
        assertEquals(0, stored().length());
        PayReportStore.prefs(context).edit().putString("pending_map", stale).commit();
        PayReportStore.save(context, "uuid-new", "partner", 1L, "6.8");
        resolve(null, ""); // waits behind the save, leaving the store alone
        // The resolve left the store alone, so the save itself must have dropped the stale entry.
        assertFalse(stored().has("stale"));

        for (int n = 0; n < 9; n++) {
            PayReportStore.save(context, "uuid-" + n, "partner", n, "6.8");
            // The pause gives each save a later time, so which entry is oldest is well defined.
            Thread.sleep(2);
        }
        // The newest save, uuid-8, is the one a new prepay id binds to; only 8 entries are left,
        // and uuid-0 is among those dropped.
        assertEquals("uuid-8", resolve(context, "prepay-2").uuid);
        assertEquals(8, stored().length());
        assertFalse(stored().has("uuid-0"));
    }

    @Test
    public void resolveWithoutContextOrPrepayIdAnswersOnceEmpty() throws Exception {
        PayReportStore.save(context, "uuid-1", "partner", 1L, "6.8");
        // A call without a context or without a prepay id answers once with an empty record, gets
        // no second answer, and binds nothing, so a full resolve still finds uuid-1.
        assertNull(resolve(null, "prepay-1").uuid);
        assertNull(resolve(context, "").uuid);
        assertNull(records.poll(200, TimeUnit.MILLISECONDS));
        assertEquals("uuid-1", resolve(context, "prepay-1").uuid);
    }

    @Test
    public void removeBoundEntryOnlyByItsPrepayId() throws Exception {
        PayReportStore.save(context, "uuid-1", "partner", 1L, "6.8");
        assertEquals("uuid-1", resolve(context, "prepay-1").uuid);
        // Once uuid-1 is bound to prepay-1, a remove under another prepay id leaves it in place;
        // only the matching id removes it.
        PayReportStore.remove(context, "uuid-1", "prepay-2");
        assertEquals("uuid-1", resolve(context, "prepay-1").uuid);
        PayReportStore.remove(context, "uuid-1", "prepay-1");
        assertNull(resolve(context, "prepay-1").uuid);
    }
}
