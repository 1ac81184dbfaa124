/*
 * Callback that receives a total connection count as one int.
 */
package net.almemex.traffic;

public interface CountListener {
  void onCount(int totalConnections);
}
