/* Stand-in for Bmob's cloud SDK (a backend that cannot be had here): rows are kept in BmobServer, in process. */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class BmobObject {

    /** Stores the object's own fields as a row of its class's table and answers its objectId on the main thread. */
    public void save(SaveListener<String> listener) {
        String objectId = null;
        BmobException error = null;
        try {
            Map<String, Object> row = new LinkedHashMap<>();
            for (Class<?> c = getClass(); c != BmobObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        row.put(field.getName(), field.get(this));
                    }
                }
            }
            objectId = BmobServer.insert(getClass().getSimpleName(), row);
        } catch (ReflectiveOperationException | RuntimeException e) {
            error = new BmobException(e.getMessage());
        }
        String id = objectId;
        BmobException e = error;
        new Handler(Looper.getMainLooper()).post(() -> listener.done(id, e));
    }
}
