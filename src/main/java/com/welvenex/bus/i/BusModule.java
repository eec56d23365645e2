/*
 * Empty marker type for the object BusApp builds at start and keeps.
 */
package com.welvenex.bus.i;

public interface BusModule {
}
