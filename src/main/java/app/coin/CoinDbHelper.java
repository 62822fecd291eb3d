package app.coin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CoinDbHelper extends SQLiteOpenHelper{
	
	//Version number to upgrade database version 
	//each time if you Add, Edit table, you need to change the 
	//version number.
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "Ezjoy-JewelsLink-Coin";
	 
	//class constructor
	CoinDbHelper(Context context){	
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Column names must match the COLUMN_ constants in CoinDatabase, which reads and writes them
	 * by name.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//sql statement for creating a Table
		db.execSQL("create table coins (" + 
							"_id integer primary key autoincrement" +
							", coins integer not null" + 
							", flags integer not null" + 
							", valid integer not null"+ 
							");");
	}

	/**
	 * Dropping the table discards saved coins and flags, so after an upgrade loadState finds no
	 * row and restores the defaults.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//sql statement for upgrading Table
		db.execSQL("DROP TABLE IF EXISTS coins");
		onCreate(db);
	}

}
