/*
 * Keeps the coin balance and three on/off settings in memory and writes them through CoinDatabase
 * after every change. Each save packs the settings into an otherwise random int, builds a key
 * string from coins and that int, and stores a folded MD5 of the key alongside them. loadState()
 * rebuilds the key from the stored row and takes the values only when the stored check value
 * matches, otherwise falling back to defaults. The constructor opens the database, so saves and
 * loads work at once until closeDatabase().
 */
package app.coin;

import android.content.Context;
import android.database.Cursor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class CoinManager {
	
	private int coins = 0;
	private boolean hintsEnabled = true;
	private boolean vibrationOn = false;
	private boolean musicOn = false;
	
	private CoinDatabase database = null;
	
	private Random random = new Random();

	public CoinManager(Context context) {
		super();
		
		database = new CoinDatabase(context);
		database.open();
	}
	
	// Folds the MD5 digest of the data into a single int.
	private int md5Checksum(String data) {
		int sum = 0;
		try {	
			MessageDigest mdEnc = MessageDigest.getInstance("MD5");

			byte[] bytes = mdEnc.digest(data.getBytes());

			for(int i = 0; i < bytes.length; ++i) {
				// Each byte is sign-extended before the shift, so a negative byte also touches
				// higher bits; the sum wraps silently. Example: bytes 0x01 then (byte)0xFF give 1
				// + (-1 << 8) = -255.
				sum += (bytes[i] << ((i % 4) * 8));
			}
		}
		catch (NoSuchAlgorithmException e) {
			// Without MD5 the result stays 0, so every key maps to the same value.
			;
		}	
		
		return sum;
	}
	
	private int buildFlags(boolean hints, boolean vibration, boolean music) {
		int bakra = 0; // random filler bits around the three flag bits.
		// Only bits 9, 19 and 23 are read back; the rest change on every save, and the check value
		// covers whatever int is stored.
		bakra = random.nextInt();
		if (hints) {
			bakra |= 1 << 19;
		}
		else {
			bakra &= ~(1 << 19);
		}
		if (vibration) {
			bakra |= 1 << 23;
		}
		else {
			bakra &= ~(1 << 23);
		}
		if (music) {
			bakra |= 1 << 9;
		}
		else {
			bakra &= ~(1 << 9);
		}

		return bakra;
	}
	
	private boolean isBitSet(int flags, int n) {
		// Shifting back down leaves 0 or 1 for bits 9, 19 and 23, e.g. (1 << 19) >> 19 = 1.
		int bit = (flags & (1 << n)) >> n;
		if (bit == 1) {
			return true;
		}
		else {
			return false;
		}
	}
	
	private String buildKey(int coins, int flags) {
		// Both numbers go into the key, so changing either stored column changes the expected
		// check value.
		return String.format("examplesoft-%d-%d_network", coins, flags);
	}
	
	private void saveState() {
		int flags = buildFlags(hintsEnabled, vibrationOn, musicOn);
		String key = buildKey(coins, flags);
		int checksum = md5Checksum(key);
		database.save(coins, flags, checksum);
	}
	
	private void resetState() {
		coins = 0;
		hintsEnabled = true;
		vibrationOn = false;
		musicOn = false;
	}
	
	public final int getCoins() {
		return coins;
	}
	
	public final void addCoins(int num) {
		coins += num;
		saveState();
	}
	
	public final void disableHints() {
		hintsEnabled = false;
		saveState();
	}
	
	public final boolean spendCoins(int num) {
		// A refused spend leaves the balance untouched and writes nothing.
		if (num > coins) {
			return false;
		}
		else {
			coins -= num;
			saveState();
			return true;
		}
	}
	
	public final boolean isHintsEnabled() {
		return hintsEnabled;
	}
	
	public final void enableVibration() {
		vibrationOn = true;
		saveState();
	}
	
	public final boolean isVibrationOn() {
		return vibrationOn;
	}
	
	public final void enableMusic() {
		musicOn = true;
		saveState();
	}
	
	public final boolean isMusicOn() {
		return musicOn;
	}
	
	public void closeDatabase() {
		database.close();
	}
	
	public final void loadState() {
		Cursor cursor = database.queryRow();
		if (cursor != null) {
			// This local shadows the field, which is only set after the check value matches.
			int coins = cursor.getInt(cursor.getColumnIndex(CoinDatabase.COLUMN_COINS));
			int flags = cursor.getInt(cursor.getColumnIndex(CoinDatabase.COLUMN_FLAGS));
			int checksum = cursor.getInt(cursor.getColumnIndex(CoinDatabase.COLUMN_VALID));
			cursor.close();

			String key = buildKey(coins, flags);
			int expectedChecksum = md5Checksum(key);
			if (checksum == expectedChecksum) {
				this.coins = coins;

				this.hintsEnabled = isBitSet(flags, 19);
				this.vibrationOn = isBitSet(flags, 23);
				this.musicOn = isBitSet(flags, 9);
			}
			else {
				// The reset is in memory only; the stored row is rewritten at the next change.
				resetState();
			}
		}
		else {
			// With no row at all the defaults apply, the same as after a failed check.
			resetState();
		}
	}
	
}
