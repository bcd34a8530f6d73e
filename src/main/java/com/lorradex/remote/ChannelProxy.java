/*
 * Carries ChannelApi calls either to a local delegate or, as numbered messages, to a remote
 * Function, and decodes such messages in apply on the receiving side. Each outgoing call stores
 * its method code at SparseArray key 0 and its arguments at keys 1 and up; apply switches on key 0
 * with the same numbering, so both ends must keep codes 1 to 5 in step. Connections and streams
 * returned from the remote side arrive as Functions and are wrapped in their own proxies, so calls
 * on them cross back the same way.
 */
package com.lorradex.remote;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.connection.ConnectionProxy;
import com.lorradex.connection.StreamProxy;
import com.lorradex.annotation.ClassVersion;

@ClassVersion(version = {0, 1, 1069, 101})
public class ChannelProxy implements ChannelApi, Function {
    public volatile ChannelApi delegate;
    public volatile Function remote;

    public ChannelProxy(ChannelApi delegate) {
        this.delegate = delegate;
    }

    public ChannelProxy(Function remote) {
        this.remote = remote;
    }

    @Override
    public Object apply(Object in) {
        SparseArray array = (SparseArray) in;
        // Key 0 must hold an Integer: an absent key unboxes null and throws NullPointerException.
        switch ((int) array.get(0)) {
            case -4:
                Function remote = (Function) array.get(1);
                if (remote != null) {
                    this.remote = remote;
                    this.delegate = null;//if bind the remote, delegate is useless, clear it
                    return null;//EXIT POINT OF SET REMOTE.
                }
                return null;
            case -5:
                if (delegate != null) {
                    return delegate;
                } else {
                    // this.remote is spelled out because the local remote declared under case -4
                    // is still in scope here but not assigned.
                    return this.remote;
                }
            case 1:
                return open((java.lang.String) array.get(1));
            case 2:
                return openWithFlags((java.lang.String) array.get(1), (int) array.get(2));
            case 3:
                return openStream((int) array.get(1));
            case 4:
                reset();
                return null;
            case 5:
                close();
                return null;
            default:
                return null;//EXIT POINT OF NO MATCH METHOD.
        }
    }

    @Override
    public void close() {
        if (delegate != null) {
            delegate.close();
        } else {
            SparseArray args = new SparseArray<Object>();
            args.put(0, 5);
            remote.apply(args);
        }
    }

    @Override
    public com.lorradex.connection.Connection open(java.lang.String cn) {
        if (delegate != null) {
            return delegate.open(cn);
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 1);
        args.put(1, cn);
        Object result = remote.apply(args);
        // A null reply means no connection and is passed through; any other reply is cast to
        // Function and wrapped, so a reply of another type throws ClassCastException.
        return result != null ? new ConnectionProxy((Function) result) : null;
    }

    @Override
    public com.lorradex.connection.Connection openWithFlags(java.lang.String cn, int flag) {
        if (delegate != null) {
            return delegate.openWithFlags(cn, flag);
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 2);
        args.put(1, cn);
        args.put(2, flag);
        Object result = remote.apply(args);
        return result != null ? new ConnectionProxy((Function) result) : null;
    }

    @Override
    public com.lorradex.connection.Stream openStream(int id) {
        if (delegate != null) {
            return delegate.openStream(id);
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 3);
        args.put(1, id);
        Object result = remote.apply(args);
        // Same wrapping as open, with StreamProxy, for streams looked up by id.
        return result != null ? new StreamProxy((Function) result) : null;
    }

    @Override
    public void reset() {
        if (delegate != null) {
            delegate.reset();
        } else {
            SparseArray args = new SparseArray<Object>();
            args.put(0, 4);
            remote.apply(args);
        }
    }

}
