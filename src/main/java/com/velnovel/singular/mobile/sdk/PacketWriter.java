/*
 * Contract for writing one packet of a Frame subtype.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.IOException;

public interface PacketWriter<T extends Frame> {
   void writePacket(T packet) throws IOException, IoFailure;
}
