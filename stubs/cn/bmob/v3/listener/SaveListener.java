/* Stand-in for Bmob's cloud SDK (a backend that cannot be had here): rows are kept in BmobServer, in process. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {
    public abstract void done(T result, BmobException e);
}
