/*
 * Application that builds its module through ModuleLoader in onCreate; the loaded class name comes
 * from the module_class_name string resource.
 */
package com.welvenex.bus;

import android.app.Application;

import com.welvenex.bus.i.BusModule;

public class BusApp extends Application {
	BusModule module;

	@Override
	public void onCreate() {
		super.onCreate();
		module = new ModuleLoader(this).createModule();
	}

	public String getModuleClassName() {
		return getString(R.string.module_class_name);
	}
}
