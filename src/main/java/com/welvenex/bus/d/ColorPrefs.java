/*
 * Saves per-item color indices in default shared preferences. It turns an index into a color value
 * through ColorResolver, which picks a resource id for a given shade and index. Both item-color
 * getters read the item_color_index key and differ only in shade.
 */
package com.welvenex.bus.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welvenex.bus.j.ColorResolver;
import com.welvenex.bus.j.ColorShade;

public class ColorPrefs {

	// returns the index of the color selected
	static public int readColorIndex(Context context, String itemName) {
		SharedPreferences prefs = getPrefs(context);
		int index = prefs.getInt(itemName, -1);

		// -1 marks an unset key; a stored -1 is also treated as unset. item_color_index then falls
		// back to 12 and any other key to 5.
		if (-1 == index) {
			if ("item_color_index".equals(itemName)) {
				index = 12;
			}else{
				index = 5;
			}
		}
		return index;
	}



	// returns the indexed color, with the specified shade applied.
	static public int resolveColor(Context context, String itemName, ColorShade shade) {
		int index = readColorIndex(context, itemName);
		int colorResId = ColorResolver.getColorResId(shade, index);
		// Resolves the resource id from ColorResolver to the packed color value.
		return context.getResources().getColor(colorResId);
	}

	static protected SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	static public void saveColorIndex(Context context, String itemName, int index) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(itemName, index);
		// commit writes synchronously, so an immediate readColorIndex sees the new index.
		edit.commit();
	}


	// returns the item color
	static public int getItemColor(Context context) {
		return resolveColor(context, "item_color_index",  ColorShade.ITEM);
	}

	static public int getDarkerColor(Context context) {
		return resolveColor(context, "item_color_index", ColorShade.DARKER);
	}

}
