/*
 * Finds a colour resource id by reading a static R.color field through reflection.
 */
package com.welvenex.bus.j;

import com.welvenex.bus.R;

public class ColorResolver {
	// returns R.color.item_{index} or R.color.darker_{index}
	public static int getColorResId(ColorShade shade, int index) {
		try {
			// DARKER with 3 reads darker_3; a missing field becomes IllegalArgumentException.
			return R.color.class.getField(shade.name().toLowerCase() + "_" + index).getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("No colour " + shade + " " + index, e);
		}
	}
}
