/*
 * Builds the ordered level list from an XML asset, then overlays saved scores and unlocks levels
 * according to progress. loadFromAsset must run first, because updateLevelsFromDatabase indexes
 * into the list it fills. A level's position in the list is its zero-based id, which is matched
 * against the one-based level number stored with each score.
 */
package com.valberia.jewelsmaniac.leveldef;

import android.content.Context;

import com.valberia.appext.gamescore.ScoreValue;
import com.valberia.jewelsmaniac.GameApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.util.Debug;
import org.xml.sax.Attributes;

public class Levels {				
	private static final int LEVEL_CAPACITY_DEFAULT = 50;
	private static final String TAG_SCENE			= "scene";
	private static final String TAG_LEVEL			= "level";
	private static final String TAG_LEVEL_FILE		= "file";
	private static final String TAG_LEVEL_COIN		= "coin";
	private static final String TAG_LEVEL_OPID		= "opid";
	
	private final List<Level> mLevels = new ArrayList<Level>(LEVEL_CAPACITY_DEFAULT);
	/**
	 * Stays -1 until updateLevelsFromDatabase runs. That method sets it to the highest one-based
	 * level number with a stored score, or to 0 when there are no scores.
	 */
	private int mMaxPassedLevelID = -1;
	
	public final int getLevelCount(){
		return mLevels.size();
	}
	
	public final Level getLevel(int index){
		return mLevels.get(index);
	}
	
	public final int getMaxLevelID(){
		return mMaxPassedLevelID;
	}
	
	public void loadFromAsset(final Context pContext, final String pAssetPath) {
		// Reloading replaces the list rather than appending to it.
		mLevels.clear();
		
		final LevelLoader levelLoader = new LevelLoader();
		levelLoader.registerEntityLoader(TAG_SCENE, new LevelLoader.IEntityLoader() {
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				return;
			}
		});
		
		levelLoader.registerEntityLoader(TAG_LEVEL, new LevelLoader.IEntityLoader() {
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				final String levelFile 	= pAttributes.getValue("", TAG_LEVEL_FILE);
				final int levelCoin		= Integer.parseInt(pAttributes.getValue("", TAG_LEVEL_COIN));
				final String opid		= pAttributes.getValue("", TAG_LEVEL_OPID);
				
				// Every level starts locked with no stars or scores; a missing or non-numeric coin
				// attribute makes parseInt throw.
				final Level level = new Level("levels/" + levelFile, Level.LEVEL_STATUS_LOCK, levelCoin, opid, 0, 0, 0);
				mLevels.add(level);
			}
		});
		
		try {
			levelLoader.loadLevelFromAsset(pContext, pAssetPath);
		} catch (final IOException e) {
			// A read failure is only logged, leaving whatever levels were parsed before it.
			Debug.e(e);
		}
	}
		
	public void updateLevelsFromDatabase(){
		//read from database

		mMaxPassedLevelID = 0;
		List<ScoreValue> scores = GameApp.instance.getLocalScoreHelper().loadLocalScores();
		for(int i = 0; i < scores.size(); i++){
			ScoreValue score = scores.get(i);
			int id = score.level - 1;
			// Scores for levels beyond the loaded list are skipped and do not raise the maximum.
			if(id < mLevels.size()){
				Level level = mLevels.get(id);
				level.setStarCount(score.stars);
				level.setBestScore(score.bestscore);
				level.setLastScore(score.lastscore);

				if(score.level > mMaxPassedLevelID){
					mMaxPassedLevelID = score.level;
				}
			}
		}
		
		//the max passed levelid finished, the max passed level should be 'levelid+1'
		//but the max count of levels are levels.size()-1, then 0~mMaxPassedLevelID are opened
		for(int i = 0; i < mLevels.size(); i++){
			Level level = mLevels.get(i);
			// Example: scores for levels 1, 2 and 3 give a maximum of 3, which opens indices 0 to
			// 3, so the level after the last one played can be started. With no scores, only index
			// 0 opens.
			if(i < mMaxPassedLevelID+1){
				level.setLevelStatus(Level.LEVEL_STATUS_OPEN);
			}else{
				level.setLevelStatus(Level.LEVEL_STATUS_LOCK);
			}
		}
	}
}
