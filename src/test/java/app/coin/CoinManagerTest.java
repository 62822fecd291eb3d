/*
 * Checks that CoinManager keeps its coin balance and hint flag in its SQLite database across a
 * close and a fresh load, and that a balance changed directly in that database is not accepted.
 * Every test uses the same order: build, loadState, change, closeDatabase, then build and load
 * again.
 */
package app.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Closes the old manager's database before a new manager opens the same file and loads it.
     */
    private CoinManager reopen(CoinManager old) {
        old.closeDatabase();
        CoinManager manager = new CoinManager(context);
        manager.loadState();
        return manager;
    }

    @Test
    public void savedBalanceAndFlagsSurviveAReload() {
        CoinManager manager = new CoinManager(context);
        manager.loadState();
        manager.addCoins(120);
        manager.disableHints();
        // Spending 500 out of 120 fails and leaves the balance alone; spending 20 succeeds, so 100
        // is expected after the reopen.
        assertFalse(manager.spendCoins(500));
        assertTrue(manager.spendCoins(20));

        manager = reopen(manager);
        assertEquals(100, manager.getCoins());
        assertFalse(manager.isHintsEnabled());
        manager.closeDatabase();
    }

    @Test
    public void aTamperedBalanceResetsToNoCoinsWithAdsOn() {
        CoinManager manager = new CoinManager(context);
        manager.loadState();
        manager.addCoins(300);
        manager.disableHints();
        manager.closeDatabase();

        // Opens the manager's database file by its name and writes 99999 into the coins table,
        // bypassing the manager.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context.getDatabasePath("Ezjoy-JewelsLink-Coin").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put(CoinDatabase.COLUMN_COINS, 99999);
        db.update("coins", values, null, null);
        db.close();

        manager = new CoinManager(context);
        manager.loadState();
        // On load the changed balance comes back as 0, and hints are enabled again despite the
        // earlier disableHints.
        assertEquals(0, manager.getCoins());
        assertTrue(manager.isHintsEnabled());
        manager.closeDatabase();
    }
}
