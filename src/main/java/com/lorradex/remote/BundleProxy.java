/*
 * Bridges BundleApi calls across a Function boundary: sendBundle runs on a local delegate when one
 * is set, otherwise packs code 1 and the Bundle into a SparseArray for the remote Function. apply
 * is the receiving end, unpacking the same layout, plus control codes -4 (bind a new remote) and
 * -5 (expose the current target). One of the two fields must be set before sendBundle runs.
 */
package com.lorradex.remote;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.annotation.ClassVersion;

@ClassVersion(version = {0, 1, 1069, 109})
public class BundleProxy implements BundleApi, Function {
    public volatile BundleApi delegate;
    public volatile Function remote;

    public BundleProxy(BundleApi delegate) {
        this.delegate = delegate;
    }

    public BundleProxy(Function remote) {
        this.remote = remote;
    }

    @Override
    public Object apply(Object in) {
        SparseArray array = (SparseArray) in;
        switch ((int) array.get(0)) {
            case -4:
                Function remote = (Function) array.get(1);
                if (remote != null) {
                    // remote is written before delegate is cleared, so a thread that reads the
                    // volatile delegate as null and then reads remote sees the new Function.
                    this.remote = remote;
                    this.delegate = null;//if bind the remote, delegate is useless, clear it
                    return null;//EXIT POINT OF SET REMOTE.
                }
                return null;
            case -5:
                if (delegate != null) {
                    return delegate;
                } else {
                    return this.remote;
                }
            case 1:
                return sendBundle((android.os.Bundle) array.get(1));
            default:
                return null;//EXIT POINT OF NO MATCH METHOD.
        }
    }

    @Override
    public java.lang.Object sendBundle(android.os.Bundle bundle) {
        if (delegate != null) {
            return delegate.sendBundle(bundle);
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 1);
        args.put(1, bundle);
        return remote.apply(args);
    }
}
