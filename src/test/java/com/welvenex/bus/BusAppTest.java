/*
 * Checks under Robolectric that the started application holds a NextBusModule, that an unknown
 * module class name yields no module, and that saved colour indexes read back and resolve to
 * colours.
 */
package com.welvenex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evrino.nextbuslib.NextBusModule;
import com.welvenex.bus.d.ColorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusAppTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void startedAppHoldsItsModule() {
		assertTrue(((BusApp) context).module instanceof NextBusModule);
	}

	@Test
	public void moduleThatDoesNotLoadIsNull() {
		// This app is never started, so ModuleLoader is called directly and is expected to return
		// null rather than throw.
		BusApp app = new BusApp() {
			@Override
			public String getModuleClassName() {
				return "NoSuchModule";
			}
		};
		assertNull(new ModuleLoader(app).createModule());
	}

	@Test
	public void savedColorIndexResolvesToBothShades() {
		// Before any save, the two keys are expected to read 12 and 5.
		assertEquals(12, ColorPrefs.readColorIndex(context, "item_color_index"));
		assertEquals(5, ColorPrefs.readColorIndex(context, "other_color_index"));
		ColorPrefs.saveColorIndex(context, "item_color_index", 3);
		assertEquals(3, ColorPrefs.readColorIndex(context, "item_color_index"));
		assertEquals(0xFF673AB7, ColorPrefs.getItemColor(context));
		assertEquals(0xFF482880, ColorPrefs.getDarkerColor(context));
	}
}
