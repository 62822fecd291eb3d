package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's lasting statistics, kept in its preferences: the jewels eliminated and the total
 * running time in seconds.
 */
public final class ScoreStats
{
	private static final String TOTAL_RUNNING_TIME = "TotalRunningTime";
	private static final String JEWELS_ELIMINATED = "JewelsEliminatedNum";

	private static SharedPreferences preferences = null;
	/**
	 * saveRunningTime() adds to this loaded value but never updates it, so each save writes the
	 * loaded total plus that run.
	 */
	private static int totalRunningTime = 0;
	private static int eliminated = 0;

	private ScoreStats()
	{
	}

	/**
	 * Reads both counters from the preferences of that name; it runs before either save.
	 */
	public static void load(Context context, String name)
	{
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		totalRunningTime = preferences.getInt(TOTAL_RUNNING_TIME, 0);
		eliminated = preferences.getInt(JEWELS_ELIMINATED, 0);
	}

	public static void addEliminated(int count)
	{
		// Kept in memory only until saveEliminatedCount() writes it.
		eliminated += count;
	}

	/**
	 * Stores the count only when positive, so that nothing overwrites a stored count with zero.
	 */
	public static void saveEliminatedCount()
	{
		if (eliminated > 0)
		{
			// commit() writes before returning, unlike apply().
			preferences.edit().putInt(JEWELS_ELIMINATED, eliminated).commit();
		}
	}

	/**
	 * Stores the loaded total plus this run's whole seconds, given in nanoseconds.
	 */
	public static void saveRunningTime(long nanoseconds)
	{
		// A zero or negative duration leaves the stored total as it is.
		if (nanoseconds > 0)
		{
			// Example: a loaded 100 and 2,500,000,000 ns store 102; the part-second is dropped.
			preferences.edit().putInt(TOTAL_RUNNING_TIME,
					totalRunningTime + (int) (nanoseconds / 1000000000L)).commit();
		}
	}

}
