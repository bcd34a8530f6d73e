/*
 * Serves SettingsApi either from a local delegate or from a remote Function reached with code 1
 * for isEnabled and code 2 for getName, and decodes those codes in apply when this object is the
 * receiving side. -5 returns the active target and -4 rebinds to a new remote.
 */
package com.lorradex.remote;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.annotation.ClassVersion;

@ClassVersion(version = {0, 1, 1069, 5})
public class SettingsProxy implements SettingsApi, Function {
    public volatile SettingsApi delegate;
    public volatile Function remote;

    public SettingsProxy(SettingsApi delegate) {
        this.delegate = delegate;
    }

    public SettingsProxy(Function remote) {
        this.remote = remote;
    }

    @Override
    public Object apply(Object in) {
        SparseArray array = (SparseArray) in;
        switch ((int) array.get(0)) {
            case -4:
                Function remote = (Function) array.get(1);
                if (remote != null) {
                    this.remote = remote;
                    this.delegate = null;//if bind the remote, delegate is useless, clear it
                    // Because delegate has just been cleared, isEnabled here goes to the new
                    // remote as a code-1 message, so binding answers with the remote's Boolean; an
                    // exception from that call reaches the caller of apply after both fields have
                    // already changed.
                    return isEnabled();//EXIT POINT OF SET REMOTE.
                }
                return null;
            case -5:
                if (delegate != null) {
                    return delegate;
                } else {
                    return this.remote;
                }
            case 1:
                return isEnabled();
            case 2:
                return getName();
            default:
                return null;//EXIT POINT OF NO MATCH METHOD.
        }
    }

    @Override
    public boolean isEnabled() {
        if (delegate != null) {
            return delegate.isEnabled();
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 1);
        // A null reply throws NullPointerException when unboxed.
        return (Boolean) remote.apply(args);
    }

    @Override
    public java.lang.String getName() {
        if (delegate != null) {
            return delegate.getName();
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 2);
        return (java.lang.String) remote.apply(args);
    }
}
