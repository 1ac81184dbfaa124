/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package net.almemex.traffic;

public interface VoidCallback {
  void invoke();
}
