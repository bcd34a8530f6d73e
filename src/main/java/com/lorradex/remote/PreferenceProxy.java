/*
 * Routes preference reads and writes to a local PreferenceApi delegate when set, otherwise to a
 * remote Function as SparseArray messages with the method code at key 0 and the key and value at
 * keys 1 and 2. apply decodes the same messages on the receiving side, so codes 1 to 5 here must
 * match the senders'. A -4 message switches a delegate-backed proxy over to a remote, after which
 * all calls go out through it.
 */
package com.lorradex.remote;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.annotation.ClassVersion;

@ClassVersion(version = {0, 1, 1069, 279})
public class PreferenceProxy implements PreferenceApi, Function {
    public volatile PreferenceApi delegate;
    public volatile Function remote;

    public PreferenceProxy(PreferenceApi delegate) {
        this.delegate = delegate;
    }

    public PreferenceProxy(Function remote) {
        this.remote = remote;
    }

    @Override
    public Object apply(Object in) {
        SparseArray array = (SparseArray) in;
        switch ((int) array.get(0)) {
            // -4 with a null Function changes nothing and returns null.
            case -4:
                Function remote = (Function) array.get(1);
                if (remote != null) {
                    this.remote = remote;
                    this.delegate = null;//if bind the remote, delegate is useless, clear it
                    return null;//EXIT POINT OF SET REMOTE.
                }
                return null;
            // -5 hands back whichever target is active, delegate first.
            case -5:
                if (delegate != null) {
                    return delegate;
                } else {
                    return this.remote;
                }
            case 1:
                return getString((java.lang.String) array.get(1));
            case 2:
                return getInt((java.lang.String) array.get(1));
            case 3:
                return getLong((java.lang.String) array.get(1));
            case 4:
                return getBoolean((java.lang.String) array.get(1));
            case 5:
                // putString has no result, so null is returned to the caller of apply.
                putString((java.lang.String) array.get(1), (java.lang.String) array.get(2));
                return null;
            default:
                return null;//EXIT POINT OF NO MATCH METHOD.
        }
    }

    @Override
    public java.lang.String getString(java.lang.String key) {
        if (delegate != null) {
            return delegate.getString(key);
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 1);
        args.put(1, key);
        // A String reply or null passes through; a reply of another type throws
        // ClassCastException.
        return (java.lang.String) remote.apply(args);
    }

    @Override
    public int getInt(java.lang.String key) {
        if (delegate != null) {
            return delegate.getInt(key);
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 2);
        args.put(1, key);
        // The reply is cast to Integer and unboxed, so a null reply throws NullPointerException
        // and a reply of another boxed type, such as a Long, throws ClassCastException; getLong
        // and getBoolean follow the same rule for Long and Boolean.
        return (Integer) remote.apply(args);
    }

    @Override
    public long getLong(java.lang.String key) {
        if (delegate != null) {
            return delegate.getLong(key);
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 3);
        args.put(1, key);
        return (Long) remote.apply(args);
    }

    @Override
    public boolean getBoolean(java.lang.String key) {
        if (delegate != null) {
            return delegate.getBoolean(key);
        }
        SparseArray args = new SparseArray<Object>();
        args.put(0, 4);
        args.put(1, key);
        return (Boolean) remote.apply(args);
    }

    @Override
    public void putString(java.lang.String key, java.lang.String value) {
        if (delegate != null) {
            delegate.putString(key, value);
        } else {
            SparseArray args = new SparseArray<Object>();
            args.put(0, 5);
            args.put(1, key);
            args.put(2, value);
            remote.apply(args);
        }
    }
}
