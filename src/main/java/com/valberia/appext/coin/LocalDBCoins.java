/*
 * Keeps a coin count and two other integer fields in a single-table SQLite database on the device.
 * open() must run before save() or fetchRecord(), because both use the writable database it
 * obtains. save() asks fetchRecord() whether any row exists, then either inserts one or overwrites
 * every row, so rows written through save() stay at one.
 */
package com.valberia.appext.coin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalDBCoins {

	public static final String KEY_ROWID = "_id";
	public static final String KEY_COINS = "coins";
	public static final String KEY_FLAGS = "flags";
	public static final String KEY_VALID = "valid";

	private static final String DATABASE_NAME = "Ezjoy-JewelsLink-Coin";
	private static final String DATABASE_TABLE = "coins";
	private static final int DATABASE_VERSION = 2;

	private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE
			+ " (_id integer primary key autoincrement, " + "coins integer not null, "
			+ "flags integer not null, " + "valid integer not null);";

	private final Context mCtx;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrades do not migrate data: the table is dropped and rebuilt empty, so stored
			// values are discarded whenever DATABASE_VERSION is raised.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}

	private SQLiteDatabase mDb = null;
	private DatabaseHelper mDbHelper;

	public LocalDBCoins(Context ctx) {
		mCtx = ctx;
	}

	public LocalDBCoins open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		// Creates the file and runs onCreate on first use; an open failure propagates to the
		// caller as an SQLException.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * mDb is set only by open() and never cleared in this class, so this tells whether open() has
	 * run.
	 */
	public boolean isOpen() {
		return (mDb != null);
	}

	public final void save(int coins, int flags, int valid) {
		// The cursor serves only as an existence test and is closed at once; null means the table
		// is empty.
		Cursor cursor = fetchRecord();
		if (null == cursor) {
			createRecord(coins, flags, valid);
		} else {
			cursor.close();
			updateRecord(coins, flags, valid);
		}
	}

	private long createRecord(int coins, int flags, int valid) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_COINS, coins);
		initialValues.put(KEY_FLAGS, flags);
		initialValues.put(KEY_VALID, valid);
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	private boolean updateRecord(int coins, int flags, int valid) {
		ContentValues args = new ContentValues();
		args.put(KEY_COINS, coins);
		args.put(KEY_FLAGS, flags);
		args.put(KEY_VALID, valid);
		// A null where clause updates every row; the result is true when at least one row changed.
		return mDb.update(DATABASE_TABLE, args, null, null) > 0;
	}

	/**
	 * Returns a cursor already moved to its first row, or null when the table has no rows; the
	 * caller must close a non-null cursor.
	 */
	public final Cursor fetchRecord() throws SQLException {
		Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] { KEY_ROWID, KEY_COINS, KEY_FLAGS,
				KEY_VALID }, null, null, null, null, null, null);
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
		} else {
			mCursor = null;
		}
		return mCursor;
	}
}
