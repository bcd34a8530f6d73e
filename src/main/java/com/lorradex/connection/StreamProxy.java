/*
 * Presents a Stream whose real object is either a local delegate or a Function remote, selected
 * through apply using the command code at key 0 of a SparseArray. Code -4 binds a non-null remote
 * and drops the delegate. Code -5 returns the delegate if present, otherwise the remote. Other
 * codes return null.
 */
package com.lorradex.connection;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.annotation.ClassVersion;

@ClassVersion(version = {0, 1, 1069, 1})
public class StreamProxy implements Stream, Function {
    public volatile Stream delegate;
    public volatile Function remote;

    public StreamProxy(Stream delegate) {
        this.delegate = delegate;
    }

    public StreamProxy(Function remote) {
        this.remote = remote;
    }

    @Override
    public Object apply(Object in) {
        SparseArray array = (SparseArray) in;
        // A missing key-0 value throws when unboxed to int.
        switch ((int) array.get(0)) {
            case -4:
                Function remote = (Function) array.get(1);
                // A null remote changes nothing.
                if (remote != null) {
                    this.remote = remote;
                    this.delegate = null;//if bind the remote, delegate is useless, clear it
                }
                return null;
            case -5:
                // After a -4 bind, delegate is null, so this returns the remote.
                if (delegate != null) {
                    return delegate;
                } else {
                    return this.remote;
                }
            default:
                return null;//EXIT POINT OF NO MATCH METHOD.
        }
    }
}
