/*
 * Contract with a per-socket accept decision plus a stop call.
 */
package net.almemex.traffic;

import java.net.Socket;

public interface SocketFilter {
  boolean accept(Socket incomingSocket);
  void stop();
}
