/*
 * Two shades whose lowercased names prefix the colour field names in ColorResolver.
 */
package com.welvenex.bus.j;

public enum ColorShade {
	ITEM, DARKER
}
