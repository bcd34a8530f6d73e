/*
 * Lets a message callback cross the Function boundary both ways: a proxy wrapping a local callback
 * receives code 1 in apply and passes the Message to it, while a proxy wrapping a remote Function
 * turns dispatchMessage into a code-1 SparseArray for that Function.
 */
package com.lorradex.remote;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.annotation.ClassVersion;

@ClassVersion(version = {0, 1, 1069, 467})
public class MessageCallbackProxy implements ThreadServiceApi.MessageCallback, Function {
    public volatile ThreadServiceApi.MessageCallback delegate;
    public volatile Function remote;

    public MessageCallbackProxy(ThreadServiceApi.MessageCallback delegate) {
        this.delegate = delegate;
    }

    public MessageCallbackProxy(Function remote) {
        this.remote = remote;
    }

    // Always forwarded to the remote side.
    @Override
    public void dispatchMessage(android.os.Message msg) {

        SparseArray args = new SparseArray<Object>();

        args.put(0, 1);

        args.put(1, msg);

        remote.apply(args);

    }

    @Override
    public Object apply(Object in) {

        SparseArray array = (SparseArray) in;

        // Codes -4 and -5 are not handled, so rebinding or querying the target falls to default
        // and returns null.
        switch ((int) array.get(0)) {

            case 1:

                delegate.dispatchMessage((android.os.Message) array.get(1));

                return null;

            default:

                return null;//EXIT POINT OF NO MATCH METHOD.

        }
    }
}
