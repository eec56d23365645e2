/*
 * Checks StopsDatabase under Robolectric: a fresh singleton built with no database file present, a
 * coordinate box query, and what happens when a database file already exists.
 */
package com.evrino.nextbuslib.persistence;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StopsDatabaseTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final File file = context.getDatabasePath(StopsDatabase.STOP_DB_NAME);

	@Before
	public void resetInstance() throws Exception {
		// Clears the private static instance and deletes the file, so each test makes getInstance
		// start over.
		Field instance = StopsDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		file.delete();
	}

	@Test
	public void copiesAssetAndFindsStopsInBox() {
		StopsDatabase db = StopsDatabase.getInstance(context);
		// two stops stand on the corners
		assertEquals(2, db.getBusStopsByCoords(37.784715, -122.407486, 37.785650, -122.405900).getCount());
		// A box with no stops gives an empty cursor.
		assertEquals(0, db.getBusStopsByCoords(37.70, -122.52, 37.71, -122.51).getCount());
		assertEquals(1764547200000L, db.getLastDBModTime());
	}

	@Test
	public void replacesFileLeftFromBefore() {
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		// This file's database_info row holds updateTS 1 and preferences are cleared; the expected
		// time matches the first test's, not 1.
		old.execSQL("CREATE TABLE database_info AS SELECT 1 AS updateTS");
		old.close();
		PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
		assertEquals(1764547200000L, StopsDatabase.getInstance(context).getLastDBModTime());
	}
}
