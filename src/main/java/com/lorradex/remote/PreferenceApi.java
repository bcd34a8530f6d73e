/*
 * Reads string, int, long and boolean values by key, but can write only strings.
 */
package com.lorradex.remote;

public interface PreferenceApi {
    java.lang.String getString(java.lang.String key);

    int getInt(java.lang.String key);

    long getLong(java.lang.String key);

    boolean getBoolean(java.lang.String key);

    void putString(java.lang.String key, java.lang.String value);
}
