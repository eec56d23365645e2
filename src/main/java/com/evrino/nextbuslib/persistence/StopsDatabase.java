/*
 * A single shared SQLite helper whose stops.db file is replaced by a byte copy of a bundled asset.
 * The copy happens when the file is missing, or when the asset version saved in default shared
 * preferences is below ASSET_DB_VERSION. The saved version is written only after a copy succeeds.
 * The query methods then read that copied file: stops inside a latitude/longitude box, and a
 * stored update timestamp. onCreate and onUpgrade are empty, so the schema comes only from the
 * asset.
 */
package com.evrino.nextbuslib.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StopsDatabase extends SQLiteOpenHelper{
	public static final String STOP_DB_NAME = "stops.db";

	protected static final int STOP_DB_VERSION = 1;

	private static final String TAG = StopsDatabase.class.getSimpleName();
	private static final String ASSET_DB_VERSION_KEY = "asset_db_version";
	private static final int ASSET_DB_VERSION = 1;

	private static String[] PROJECTION = {
			"_id", "stop_id", "stop_code", "stop_name",
			"stop_lat", "stop_lon"
	};
	/**
	 * Kept so restoreDBFromAssets can open the bundled asset.
	 */
	private Context context;
	private final File databaseFile;
	private static StopsDatabase instance = null;

	private StopsDatabase(Context context){
		super(context,STOP_DB_NAME, null,STOP_DB_VERSION);
		this.context = context;
		this.databaseFile = context.getDatabasePath(STOP_DB_NAME);
		Log.d(TAG, STOP_DB_NAME + " existence: " + databaseFile.exists());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// On a first run no preference exists either; it is set only when the copy returns true.
		if (!databaseFile.exists()){
			boolean ok = restoreDBFromAssets();
			if (ok){
				updateAssetDbVersion(prefs);
			}
		}else{
			// check if we need to update asset-baked database to newer version
			int version = prefs.getInt(ASSET_DB_VERSION_KEY, 0);
			if (version < ASSET_DB_VERSION){
				Log.d(TAG, "Updating asset db: " + ASSET_DB_VERSION);
				// The old file is removed first; restoreDBFromAssets then writes the asset copy at
				// the same path.
				databaseFile.delete();
				boolean ok = restoreDBFromAssets();
				if (ok){
					updateAssetDbVersion(prefs);
				}
			}
		}
	}

	public static StopsDatabase getInstance(Context context){
		if (null == instance){
			instance = new StopsDatabase(context);
		}
		return instance;
	}


	private synchronized boolean restoreDBFromAssets() {

		boolean ok = false;
		try{
			Log.d(TAG, "restoreDBFromAssets");
			// Opening and closing a writable database first lets the helper create the database
			// file and its directory, so the stream below has a path to overwrite.
			this.getWritableDatabase().close();
			try (InputStream myInput = context.getAssets().open("stops.jpg");
					FileOutputStream myOutput = new FileOutputStream(databaseFile)){
				//transfer bytes from the input file to the output file
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at end of stream. A 2500-byte asset is written as 1024, 1024,
				// then 452 bytes.
				while ((length = myInput.read(buffer)) > 0){
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
			}
			ok = true;
		}catch(IOException ex) {
			ok = false;
		}
		return ok;
	}

	//re-write asset db version
	private void updateAssetDbVersion(SharedPreferences prefs) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(ASSET_DB_VERSION_KEY, ASSET_DB_VERSION);
		editor.commit();
	}

	/**
	 * Bounds are inclusive; the argument order swLat, neLat, swLon, neLon matches the four
	 * placeholders. Returns null on an SQLite error; otherwise the caller owns and must close the
	 * cursor.
	 */
	public synchronized Cursor getBusStopsByCoords(double swLat, double swLon, double neLat, double neLon) {
		Cursor cursor = null;
		try{
			SQLiteDatabase db = this.getReadableDatabase();
			String sel = "stop_lat>=? AND stop_lat<=? AND stop_lon>=? AND stop_lon<=?";
			String[] selArgs = {String.valueOf(swLat), String.valueOf(neLat), String.valueOf(swLon), String.valueOf(neLon)};

			cursor = db.query("stops", PROJECTION, sel, selArgs,
					null, null, null);
		} catch (SQLiteException ex){};
		return cursor;
	}

	/**
	 * Parses updateTS from the first row of database_info. It returns 0 when there is no row, when
	 * the text is not a long, or on an SQLite error.
	 */
	public synchronized long getLastDBModTime(){
		long updateTS = 0;
		try{
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.query(true, "database_info", new String[]{"updateTS"},  null, null, null, null, null, null);

			if (cursor.moveToNext()){
				String updateStr = cursor.getString(0);
				cursor.close();
				try{
					updateTS = Long.parseLong(updateStr);
				}catch(NumberFormatException ex){}
			}else{
				cursor.close();
			}
		} catch (SQLiteException ex){};
		return updateTS;
	}




	/**
	 * Left empty because tables come from the copied asset file, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

	}
}
