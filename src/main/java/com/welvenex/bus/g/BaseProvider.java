/*
 * Keeps saved stops, routes, directions and route stops in four tables of bus.db and serves them
 * as a content provider. Each method maps the URI to a code with match, and where plus args join
 * the code's row filter and its bound value to the caller's selection. Stops keep a position:
 * insert appends, query sorts by it unless told otherwise, and the reorder update swaps two.
 * Writes notify the URI, which query registers on its cursor.
 */
package com.welvenex.bus.g;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

// Serves the saved data: a match code's hundreds pick the table, the rest picks the rows.
public class BaseProvider extends ContentProvider {
	/**
	 * Shared static matcher; a NO_MATCH result makes match throw.
	 */
	protected static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * Indexed by code / 100: 1 to 4 name the tables, and index 0 names none.
	 */
	private static final String[] TABLES = {null, "bus_stops", "bus_routes", "route_dirs", "route_stops"};

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// The helper's onCreate runs on the first database open, not here.
		helper = new SQLiteOpenHelper(getContext(), "bus.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE bus_stops(_id INTEGER PRIMARY KEY AUTOINCREMENT, stop_id TEXT, stop_name TEXT, favorite INTEGER DEFAULT 0, position INTEGER)");
				db.execSQL("CREATE TABLE bus_routes(_id INTEGER PRIMARY KEY AUTOINCREMENT, route_tag TEXT, route_name TEXT)");
				db.execSQL("CREATE TABLE route_dirs(_id INTEGER PRIMARY KEY AUTOINCREMENT, route_tag TEXT, dir_tag TEXT, dir_name TEXT)");
				db.execSQL("CREATE TABLE route_stops(_id INTEGER PRIMARY KEY AUTOINCREMENT, dir_tag TEXT, stop_id TEXT, stop_name TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static int match(Uri uri) {
		int code = sUriMatcher.match(uri);
		if (code == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return code;
	}

	// the rows the code picks
	private static String rows(Uri uri, int code) {
		// Filters with ? get the URI's last segment from args, and null adds no filter. Throwing
		// on 103 keeps query and delete off reorder URIs.
		switch (code) {
			case 101: case 201: return "_id=?";
			case 102: return "stop_id=?";
			case 104: return "favorite=1";
			case 301: return "route_tag=?";
			case 401: return "dir_tag=?";
			case 103: throw new IllegalArgumentException("Reorder takes an update only: " + uri);
			default: return null;
		}
	}

	private static String where(Uri uri, int code, String selection) {
		// ANDs the caller's selection with the code's filter, or keeps whichever one is non-empty.
		return DatabaseUtils.concatenateWhere(selection, rows(uri, code));
	}

	private static String[] args(Uri uri, int code, String[] selectionArgs) {
		String rows = rows(uri, code);
		// The segment goes after the caller's arguments, matching where's order; code 102 on a
		// .../lookup/15639 URI binds 15639, while code 104 binds nothing.
		return rows == null || !rows.contains("?") ? selectionArgs : DatabaseUtils.appendSelectionArgs(selectionArgs,
				new String[]{uri.getLastPathSegment()});
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int code = match(uri);
		// Stops default to their saved order.
		if (sortOrder == null && code / 100 == 1) {
			sortOrder = "position";
		}
		Cursor cursor = helper.getReadableDatabase().query(TABLES[code / 100], projection,
				where(uri, code, selection), args(uri, code, selectionArgs), null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		int code = match(uri);
		// E.g. code 200 gives vnd.android.cursor.dir/vnd.{authority}.bus_routes; only 101 and 201
		// are items.
		return (code == 101 || code == 201 ? "vnd.android.cursor.item/vnd." : "vnd.android.cursor.dir/vnd.")
				+ uri.getAuthority() + "." + TABLES[code / 100];
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int code = match(uri);
		// Only whole-table codes, ending in 00, may insert.
		if (code % 100 != 0) {
			throw new IllegalArgumentException("Insert takes a table URI: " + uri);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// Copy, so adding position leaves the caller's values as passed.
		values = new ContentValues(values);
		if (code == 100 && !values.containsKey("position")) {
			// IFNULL makes an empty table start at -1 + 1 = 0; after positions 0, 1, 2 the new
			// stop gets 3.
			values.put("position", DatabaseUtils.longForQuery(db,
					"SELECT IFNULL(MAX(position), -1) + 1 FROM bus_stops", null));
		}
		long id = db.insertOrThrow(TABLES[code / 100], null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	private static String position(SQLiteDatabase db, String id) {
		return DatabaseUtils.stringForQuery(db, "SELECT position FROM bus_stops WHERE _id=?", new String[]{id});
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int code = match(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		int count;
		if (code == 103) {
			// bus_stops/reorder/{a}/{b}: the two stops exchange their positions
			String a = uri.getPathSegments().get(2), b = uri.getPathSegments().get(3);
			SQLiteStatement swap = db.compileStatement(
					"UPDATE bus_stops SET position = CASE _id WHEN ? THEN ? ELSE ? END WHERE _id IN (?, ?)");
			// Both positions are read before the update, so each stop takes the other's old one: a
			// at 0 and b at 2 end as a at 2 and b at 0, with count 2.
			swap.bindAllArgsAsStrings(new String[]{a, position(db, b), position(db, a), a, b});
			count = swap.executeUpdateDelete();
		} else {
			count = db.update(TABLES[code / 100], values, where(uri, code, selection), args(uri, code, selectionArgs));
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int code = match(uri);
		int count = helper.getWritableDatabase().delete(TABLES[code / 100], where(uri, code, selection), args(uri, code, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
