/*
 * Builds the app's BusModule by reflection. The class name comes from BusApp, and the class's
 * constructor that takes a Context is called with the stored application.
 */
package com.welvenex.bus;

import android.app.Application;
import android.content.Context;

import com.google.firebase.crash.FirebaseCrash;
import com.welvenex.bus.i.BusModule;

import java.lang.reflect.Constructor;

public class ModuleLoader {
	Application application;

	public ModuleLoader(BusApp _application) {
		application = _application;
	}

	Application getApplication() {
		return application;
	}

	BusModule createModule() {
		try {
			BusApp app = (BusApp) application;
			Class moduleClass = Class.forName ( app.getModuleClassName() );
			Constructor<BusModule> constructor = moduleClass.getDeclaredConstructor ( Context.class );
			return constructor.newInstance ( application );
		}catch ( Exception e) {
			e.printStackTrace();
			FirebaseCrash.report( e );
			return null;
		}


	}

}
