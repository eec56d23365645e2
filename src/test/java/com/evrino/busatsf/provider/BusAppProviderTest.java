/*
 * Drives the provider behind BusAppProvider.AUTHORITY through the application's ContentResolver
 * under Robolectric, checking saved stops, the route tables and refusal of an unknown path.
 * Helpers build content URIs, insert one column and read one column back as a space-joined string,
 * so each assertion compares plain text.
 */
package com.evrino.busatsf.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusAppProviderTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private static Uri uri(Object path) {
		return Uri.parse("content://" + BusAppProvider.AUTHORITY + "/" + path);
	}

	private static ContentValues values(String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		return values;
	}

	private long insert(String table, String column, String value) {
		return ContentUris.parseId(resolver.insert(uri(table), values(column, value)));
	}

	// the column's values in every row the path gives, joined with spaces
	private String column(String path, String column) {
		Cursor cursor = resolver.query(uri(path), new String[]{column}, null, null, null);
		// The result stays empty when the path gives no rows.
		String out = "";
		while (cursor.moveToNext()) {
			out += (out.isEmpty() ? "" : " ") + cursor.getString(0);
		}
		return out;
	}

	@Test
	public void savedStops() {
		long powell = insert("bus_stops", "stop_id", "15731");
		long fourth = insert("bus_stops", "stop_id", "15656");
		long castro = insert("bus_stops", "stop_id", "15639");
		// The default order follows insertion, since each new stop is placed after the last.
		assertEquals("15731 15656 15639", column("bus_stops", "stop_id"));
		assertEquals(1, resolver.update(uri("bus_stops/" + fourth), values("stop_name", "4th"), null, null));
		assertEquals("4th", column("bus_stops/" + fourth, "stop_name"));
		// The lookup path filters by stop_id, so it yields castro's _id.
		assertEquals("" + castro, column("bus_stops/lookup/15639", "_id"));
		resolver.update(uri("bus_stops/" + powell), values("favorite", "1"), null, null);
		assertEquals("15731", column("bus_stops/favorite", "stop_id"));
		// Swapping powell (first) and castro (third) changes two rows and reverses the list end to
		// end.
		assertEquals(2, resolver.update(uri("bus_stops/reorder/" + powell + "/" + castro), null, null, null));
		assertEquals("15639 15656 15731", column("bus_stops", "stop_id"));
		assertEquals(1, resolver.delete(uri("bus_stops/" + fourth), null, null));
		assertEquals("15639 15731", column("bus_stops", "stop_id"));
	}

	@Test
	public void routesDirectionsAndRouteStops() {
		insert("bus_routes", "route_tag", "5");
		// Reading by the id that insert returns gets only the row just added, not route 5.
		assertEquals("38", column("bus_routes/" + insert("bus_routes", "route_tag", "38"), "route_tag"));
		insert("route_dirs", "route_tag", "5");
		insert("route_dirs", "route_tag", "38");
		// Lookups filter by tag, so only one of the two rows comes back.
		assertEquals("5", column("route_dirs/lookup/5", "route_tag"));
		insert("route_stops", "dir_tag", "5_IB");
		insert("route_stops", "dir_tag", "5_OB");
		assertEquals("5_IB", column("route_stops/lookup/5_IB", "dir_tag"));
	}

	@Test
	public void unknownUriIsRefused() {
		// The failure must reach the caller as IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> column("no_such_table", "_id"));
	}
}
