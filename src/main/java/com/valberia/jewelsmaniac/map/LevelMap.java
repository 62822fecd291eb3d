/*
 * Holds one level's parsed layout and settings: two 15×4 grids of block and mask ids, a time
 * value, three star score thresholds, and weighted tables for picking jewel colors and items.
 * LevelParser fills it through the setters while reading a map. During play, generateJewel and
 * generateItem draw from the running-total tables that each probability setter keeps current.
 */
package com.valberia.jewelsmaniac.map;

import com.valberia.jewelsmaniac.utils.ResConst;

import java.util.Random;

public class LevelMap implements ResConst{
	// ===========================================================
	// Constants
	// ===========================================================
	public static final int NONE					= -1;
	
	public static final String TAG_LAYER_BLOCKS = "blocks";
	public static final String TAG_LAYER_MASKS = "masks";
	public static final String TAG_SCORE_THRESHOLD = "StarThreshold";
	public static final String TAG_COLOR_PROBABILITY = "ColorProbability";
	public static final String TAG_SHOT_PROBABILITY = "ShotProbability";
	public static final String TAG_ITEM_BOMB_PROBABILITY = "ItemBomb";
	public static final String TAG_ITEM_BLAST_PROBABILITY = "ItemBlast";
	public static final String TAG_ITEM_CHAIN_THUNDER_PROBABILITY = "ItemChainThunder";
	public static final String TAG_ITEM_CLOCK_PROBABILITY = "ItemClock";
	public static final String TAG_ITEM_COIN_PROBABILITY = "ItemCoin";
	public static final String TAG_TIME = "Time";
	
	
	/**
	 * Item slots 0 to 3 hold the blast types, filled from the ItemBlast property; bomb, clock,
	 * coin and chain thunder follow at 4 to 7.
	 */
	public static final int ITEM_BOMB_INDEX = 4;
	public static final int ITEM_BLAST_TYPE_COUNT = 4;
	public static final int ITEM_CLOCK_INDEX = 5;
	public static final int ITEM_COIN_INDEX = 6;
	public static final int ITEM_CHAIN_THUNDER_INDEX = 7;
	public static final int ITEM_NULL = 999;
	
	public static final int ITEM_TYPE_COUNT = 8;

	// ===========================================================
	// Fields
	// ===========================================================
	private final int[][] mBlocks;
	private final int[][] mMasks;
	private int mTime;
	private int mScoreThreshold1;
	private int mScoreThreshold2;
	private int mScoreThreshold3;	
	private int[] mJewelProbility = new int[15];
	private int[] mJewelAccumulate = new int[15];
	private int[] mItemProbility = new int[ITEM_TYPE_COUNT];
	private int[] mItemAccumulate = new int[ITEM_TYPE_COUNT];
	
	private Random mRandom;
	
	
	// ===========================================================
	// Constructors
	// ===========================================================
	public LevelMap(){
		// Four columns per row, because the parser keeps one tile from each pair of the map's
		// eight columns.
		mBlocks = new int[15][4];
		mMasks = new int[15][4];
		
		mRandom = new Random();
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public int getBlock(int row, int col){
		return mBlocks[row][col];
	}
	
	public void setBlock(int row, int col, int id){
		// Stores the id minus one. The parser passes 0 for an empty tile, so empty cells hold -1
		// (NONE) and other cells hold the tile's zero-based index within its tileset.
		mBlocks[row][col] = (id-1);
	}
	
	public int getMask(int row, int col){
		return mMasks[row][col];
	}
	
	public void setMask(int row, int col, int id){
		mMasks[row][col] = (id-1);
	}
	
	public void setScoreThreshold1(int v){
		mScoreThreshold1 = v;
	}
	
	public int getScoreThreshold1(){
		return mScoreThreshold1;
	}
	
	public void setScoreThreshold2(int v){
		mScoreThreshold2 = v;
	}
	
	public int getScoreThreshold2(){
		return mScoreThreshold2;
	}
	
	public void setScoreThreshold3(int v){
		mScoreThreshold3 = v;
	}
	
	public int getScoreThreshold3(){
		return mScoreThreshold3;
	}
	
	/**
	 * The whole running total is rebuilt after each change, so entry i is the sum of weights 0..i
	 * and the last entry is the total weight.
	 */
	public void setJewelProbability(int jewel, int v){
		mJewelProbility[jewel] = v;
		
		//Accumulate
		mJewelAccumulate[0] = mJewelProbility[0];
		for(int i = 1; i < mJewelAccumulate.length; i++){
			mJewelAccumulate[i] = mJewelAccumulate[i-1] + mJewelProbility[i];
		}
	}
	
	public void setItemProbability(int item, int v){
		mItemProbility[item] = v;
		
		//Accumulate
		mItemAccumulate[0] = mItemProbility[0];
		for(int i = 1; i < mItemProbility.length; i++){
			mItemAccumulate[i] = mItemAccumulate[i-1] + mItemProbility[i];
		}
	}
	
	public int generateItem(){
		// Weights are out of 1000. With blast weights 10,10,10,10 and bomb 20, the totals run
		// 10,20,30,40,60, so a roll of 35 picks item 3 and any roll of 60 or more returns
		// ITEM_NULL.
		int probability = mRandom.nextInt(1000);
		for(int i = 0; i < mItemAccumulate.length; i++){
			if(probability < mItemAccumulate[i]){
				return i;
			}
		}
		
		return ITEM_NULL;
	}
	
	public int generateJewel(){
		// Draws in proportion to the total weight, which must be positive or nextInt throws. For
		// example, weights 2,3 and the rest zero give totals 2,5,5,…, so rolls 0–1 pick color 0
		// and rolls 2–4 pick color 1.
		int probability = mRandom.nextInt(mJewelAccumulate[mJewelAccumulate.length-1]);
		for(int i = 0; i < mJewelAccumulate.length; i++){
			if(probability < mJewelAccumulate[i]){
				return i;
			}
		}

		return mJewelAccumulate.length-1;
	}
	
	public void setTime(int v){
		mTime = v;
	}
	
	public int getTime(){
		return mTime;
	}
}
