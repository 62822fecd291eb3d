package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The results of passed levels, one row per level number (1-based), in the app's own SQLite
 * table: the last score, the best score and the best star count.
 */
public class ScoreStore extends SQLiteOpenHelper {
    /**
     * Set by the constructor; the level list reads its kept results from the latest store made.
     */
    public static ScoreStore instance = null;

    public ScoreStore(final Context context) {
        // Version 1: onCreate runs only when the database does not exist yet.
        super(context, "JewelsManiac-Score", null, 1);
        // Each new store replaces the shared instance, so the last one made wins.
        instance = this;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE scores (level INTEGER PRIMARY KEY, last INTEGER, best INTEGER, stars INTEGER)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // only one version so far
    }

    /**
     * Null while the level has no kept result.
     */
    public ScoreRecord get(final int level) {
        final Cursor cursor = getReadableDatabase().rawQuery("SELECT best, stars FROM scores WHERE level = ?",
                new String[] {String.valueOf(level)});
        try {
            // level is the primary key, so there is at most one row. moveToFirst is false when
            // there is none.
            return cursor.moveToFirst() ? new ScoreRecord(cursor.getInt(0), cursor.getInt(1)) : null;
        } finally {
            // The cursor is closed even when reading a column throws.
            cursor.close();
        }
    }

    public void put(final int level, final int last, final int best, final int stars) {
        // The level is the primary key, so this insert fails for a level that already has a row;
        // use update for those.
        getWritableDatabase().execSQL("INSERT INTO scores (level, last, best, stars) VALUES (?, ?, ?, ?)",
                new Object[] {level, last, best, stars});
    }

    public void update(final int level, final int last, final int best, final int stars) {
        // This changes nothing for a level without a row, so put must have stored it first.
        getWritableDatabase().execSQL("UPDATE scores SET last = ?, best = ?, stars = ? WHERE level = ?",
                new Object[] {last, best, stars, level});
    }
}
