/*
 * Opens connections by name, optionally with an int flag, opens streams by id, and resets or
 * closes the channel.
 */
package com.lorradex.remote;

public interface ChannelApi {
    void close();

    com.lorradex.connection.Connection open(java.lang.String cn);

    com.lorradex.connection.Connection openWithFlags(java.lang.String cn, int flag);

    com.lorradex.connection.Stream openStream(int id);

    void reset();
}
