package com.daltavel.carRentalSoftware.travelDesk.DbHandalar;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds an open database that SQLiteDB falls back on when getReadableDatabase() gives null.
 */
public class DatabaseHelper {

	private final SQLiteDatabase database;

	public DatabaseHelper(SQLiteDatabase database) {
		this.database = database;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}
}
