/*
 * Marker interface with no methods, used as ConnectionProxy's delegate type and as the result of
 * ChannelApi.open.
 */
package com.lorradex.connection;

public interface Connection {
}
