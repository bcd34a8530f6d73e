/*
 * Sends an Android Bundle and returns an untyped result object.
 */
package com.lorradex.remote;

public interface BundleApi {
    java.lang.Object sendBundle(android.os.Bundle bundle);
}
