/*
 * Module whose only work, on construction, is calling StopsDatabase.getInstance with the given
 * context.
 */
package com.evrino.nextbuslib;

import android.content.Context;

import com.evrino.nextbuslib.persistence.StopsDatabase;
import com.welvenex.bus.i.BusModule;

public class NextBusModule implements BusModule {
	public NextBusModule(Context context) {
		StopsDatabase.getInstance(context);
	}
}
