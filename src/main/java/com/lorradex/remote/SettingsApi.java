/*
 * Exposes an enabled flag and a name string.
 */
package com.lorradex.remote;

public interface SettingsApi {
    boolean isEnabled();

    java.lang.String getName();
}
