/*
 * Keeps two play statistics in static fields: total running time in seconds and the number of
 * jewels eliminated. initPreferences loads both from a private SharedPreferences file named after
 * the app, and must run before either save method, since both use mPreferences. The jewel count
 * changes only in memory through the setter and incrementer until saveJewelsEliminatedNum writes
 * it.
 */
package com.valberia.jewelsmaniac.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {
	// PREFERENCE
	private static final String PREFERENCE_TOTAL_RUNNING_TIME    = "TotalRunningTime";
	private static final String PREFERENCE_JEWELS_ELIMINATED_NUM = "JewelsEliminatedNum";
	// the total game running time in seconds
	private static int mTotalRunningTime   = 0;
	private static int mJewelsEliminatedNum = 0;

	// load preferences
	private static SharedPreferences mPreferences = null;

	public static void initPreferences(Context context, String appName) {
		mPreferences = context.getSharedPreferences(appName,
				Context.MODE_PRIVATE);
		if ( null != mPreferences ) {
			mTotalRunningTime = mPreferences.getInt(PREFERENCE_TOTAL_RUNNING_TIME, 0);
			mJewelsEliminatedNum = mPreferences.getInt(PREFERENCE_JEWELS_ELIMINATED_NUM, 0);
		}
	}

	public static int getTotalRunningTime() {
		return mTotalRunningTime;
	}

	public static int getJewelsEliminatedNum() {
		return mJewelsEliminatedNum;
	}

	public static void setJewelsEliminatedNum(int num) {
		mJewelsEliminatedNum = num;
	}

	public static void incJewelsElinimatedNum(int numAdded) {
		mJewelsEliminatedNum += numAdded;
	}

	public static void saveTotalRunningTime(long nanoSeconds) {
		if ( nanoSeconds > 0 ) {
			// Converts to seconds: 2,500,000,000 ns gives 2.5f, and the int cast below truncates
			// it to 2, so partial seconds are dropped.
			float pSecondsElapsed = nanoSeconds / 1000000000.0f;
			SharedPreferences.Editor editor = mPreferences.edit();
			// mTotalRunningTime is not updated here, so each save stores the loaded total plus
			// this elapsed time only.
			editor.putInt(PREFERENCE_TOTAL_RUNNING_TIME, mTotalRunningTime + (int)pSecondsElapsed);
			editor.commit();
		}
	}

	public static void saveJewelsEliminatedNum() {
		// A count of zero or below is never written, so any stored value stays.
		if ( mJewelsEliminatedNum > 0 ) {
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putInt(PREFERENCE_JEWELS_ELIMINATED_NUM, mJewelsEliminatedNum);
			editor.commit();
		}
	}


}
