/*
 * Holds one level's entry in the level list: its asset path, opid string, lock status and coin
 * count, plus the player's stars, best score and last score. Every field except the path and opid
 * can be changed through a setter, and isLevelOpen tests the status against the open constant.
 */
package com.valberia.jewelsmaniac.leveldef;

public class Level {
	public static final int LEVEL_STATUS_OPEN	= 0;
	public static final int LEVEL_STATUS_LOCK	= 1;
	
	public static final int RANK_NONE = -1;
	
	private String mFilePath;
	private String mOPID;
	private int mLevelStatus;
	private int mCoinCount;
	private int mStarCount;
	private int mBestScore;
	private int mLastScore;
	/**
	 * The constructor does not set this, so a level reports RANK_NONE until setRank is called.
	 */
	private int mRank = RANK_NONE;
	
	public Level(String filepath, int status, int coin, String opid, int stars, int best, int last){
		mFilePath = filepath;
		mLevelStatus = status;
		mOPID = opid;
		mCoinCount = coin;
		mStarCount = stars;
		mBestScore = best;
		mLastScore = last;
	}

	public final String getFilePath() {
		return mFilePath;
	}

	public final String getOPID() {
		return mOPID;
	}
	
	public final int getLevelStatus() {
		return mLevelStatus;
	}
	
	/**
	 * Any status other than LEVEL_STATUS_OPEN counts as closed, not only LEVEL_STATUS_LOCK.
	 */
	public final boolean isLevelOpen(){
		return mLevelStatus == LEVEL_STATUS_OPEN;
	}
	
	public final void setLevelStatus(int status) {
		mLevelStatus = status;
	}

	public final int getCoinCount() {
		return mCoinCount;
	}

	public final void setCoinCount(int coinCount) {
		this.mCoinCount = coinCount;
	}

	public final int getStarCount() {
		return mStarCount;
	}

	public final void setStarCount(int starCount) {
		this.mStarCount = starCount;
	}

	public final int getBestScore() {
		return mBestScore;
	}

	public final void setBestScore(int score) {
		this.mBestScore = score;
	}
	
	public final int getLastScore() {
		return mLastScore;
	}
	
	public final void setLastScore(int score) {
		this.mLastScore = score;
	}

	public final void setRank(int rank) {
		mRank = rank;
	}
	
	public final int getRank(){
		return mRank;
	}
}
