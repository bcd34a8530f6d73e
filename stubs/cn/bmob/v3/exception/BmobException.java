/* Stand-in for Bmob's cloud SDK (a backend that cannot be had here): rows are kept in BmobServer, in process. */
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    public BmobException(String message) {
        super(message);
    }
}
