/* Stand-in for Bmob's cloud SDK (a backend that cannot be had here): rows are kept in BmobServer, in process. */
package cn.bmob.v3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The server's part: a table of rows for each class name. */
public final class BmobServer {
    private static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<>();

    static synchronized String insert(String table, Map<String, Object> row) {
        String objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        row.put("objectId", objectId);
        TABLES.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
        return objectId;
    }

    public static synchronized List<Map<String, Object>> rows(String table) {
        return new ArrayList<>(TABLES.getOrDefault(table, new ArrayList<>()));
    }
}
