/*
 * Marker interface with no methods, used as StreamProxy's delegate type and as the result of
 * ChannelApi.openStream.
 */
package com.lorradex.connection;

public interface Stream {
}
