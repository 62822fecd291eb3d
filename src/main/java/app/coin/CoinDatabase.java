/*
 * Stores one row of coin count, flags and check value in an SQLite table, always through a
 * writable database obtained in open(). open() must run before save() or queryRow(), since both
 * use the database field it sets, and close() ends it through the helper. save() calls queryRow()
 * to learn whether a row exists, then either inserts or updates.
 */
package app.coin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CoinDatabase {

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_COINS = "coins";
	public static final String COLUMN_FLAGS = "flags";
	public static final String COLUMN_VALID = "valid";

	private static final String TABLE_NAME = "coins";
	

	private CoinDbHelper helper = null;

	private SQLiteDatabase database = null;

	private final Context context;

	public CoinDatabase(Context ctx) {
		this.context = ctx;
	}

	private long insertRow(int coins, int flags, int valid){
		ContentValues values = new ContentValues();
		values.put(COLUMN_COINS, coins);
		values.put(COLUMN_FLAGS, flags);
		values.put(COLUMN_VALID, valid);
		return database.insert(TABLE_NAME, null, values);
	}

	//update a row
	private boolean updateRow(int coins, int flags, int valid)
	{
		ContentValues values = new ContentValues();
		values.put(COLUMN_COINS, coins);
		values.put(COLUMN_FLAGS, flags);
		values.put(COLUMN_VALID, valid);
		// With null where-arguments the update rewrites every row in the table, which amounts to
		// the single row that save() keeps.
		return database.update(TABLE_NAME, values, null, null) > 0;
	}

	public CoinDatabase open(){
		helper = new CoinDbHelper(context);
		database = helper.getWritableDatabase();
		return this;
	}

	/**
	 * Inserting only when queryRow() finds nothing keeps the table at one row as long as writes go
	 * through here.
	 */
	public final void save(int coins, int flags, int valid) {
		Cursor cursor = queryRow();
		if (cursor == null) {
			insertRow(coins, flags, valid);
		}
		else {
			// The cursor is only used to test existence, so it is closed before updating.
			cursor.close();
			updateRow(coins, flags, valid);
		}
	}

	//close the helper
	public void close(){
		// helper is null until open() runs, so calling this first throws a NullPointerException.
		helper.close();
	}

	//return a row
	public final Cursor queryRow(){

		// No selection, so every row is read and the first one becomes the result.
		Cursor cursor = database.query(true, TABLE_NAME, new String[] {COLUMN_ID, COLUMN_COINS, COLUMN_FLAGS, COLUMN_VALID}, null, null,
				null, null, null, null);
		if(cursor != null && cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			// The cursor is handed back open and on its first row; the caller must close it.
			return cursor;
		}
		if (cursor != null) {
			cursor.close();
		}
		// An empty table yields null rather than an empty cursor, which is the signal save() and
		// loadState() test.
		return null;
	}
}
