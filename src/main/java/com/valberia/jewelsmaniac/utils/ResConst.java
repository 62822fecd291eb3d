/*
 * Holds the game's shared integer constants: board size limits, selection minimums, texture ids,
 * font ids, jewel type indices, and music and sound ids. As interface fields they are implicitly
 * public static final, so any class implementing ResConst can use them unqualified. The ids are
 * integer keys with no order between groups. Before adding an id, check it against every existing
 * value in its group.
 */
package com.valberia.jewelsmaniac.utils;

public interface ResConst {
	/**
	 * The two selection minimums are counts, 3 and 2. The code that compares against them lies
	 * outside these files.
	 */
	public static final int MIN_SELECTION = 3;
	public static final int MIN_SUB_SELECTION = 2;

	/**
	 * The board spans 4 columns by 15 rows, which is 60 cells at most.
	 */
	public static final int JEWELS_BOARD_COL_MAX = 4;
	public static final int JEWELS_BOARD_ROW_MAX = 15;

	/**
	 * Each jewel texture id is 200 plus the matching TYPE_ index below. For example,
	 * TYPE_ROUND_PINK 8 gives 208. Keep that offset if types are added or reordered.
	 */
	public static final int TEX_JEWEL_BLUE  = 200;
	public static final int TEX_JEWEL_GREEN = 201;
	public static final int TEX_JEWEL_RED   = 202;
	public static final int TEX_JEWEL_YELLOW = 203;
	public static final int TEX_JEWEL_PURPLE = 204;
	public static final int TEX_JEWEL_WHITE  = 205;

	public static final int TEX_JEWEL_ROUND_BLUE   = 206;
	public static final int TEX_JEWEL_ROUND_GREEN  = 207;
	public static final int TEX_JEWEL_ROUND_PINK   = 208;
	public static final int TEX_JEWEL_ROUND_PURPLE = 209;
	public static final int TEX_JEWEL_ROUND_ORANGE = 210;
	public static final int TEX_JEWEL_ROUND_YELLOW = 211;

	public static final int TEX_JEWEL_HEAR_GREEN = 212;
	public static final int TEX_JEWEL_HEAR_RED   = 213;
	public static final int TEX_JEWEL_HEAR_WHITE = 214;

	/**
	 * TEX_JEWEL_FINAL_STAR is 200 + TYPE_FINAL_STAR (15), matching the offset pattern. TEX_JEWELS,
	 * at 219, falls outside that range.
	 */
	public static final int TEX_JEWEL_FINAL_STAR = 215;
	public static final int TEX_JEWELS = 219;

	/**
	 * Spark textures follow the same pattern with a base of 230. For example, TYPE_HEAR_RED 13
	 * gives TEX_SPARK_HEAR_RED 243, and TYPE_FINAL_STAR 15 gives 245.
	 */
	public static final int TEX_SPARK_STAR_BLUE  = 230;
	public static final int TEX_SPARK_STAR_GREEN = 231;
	public static final int TEX_SPARK_STAR_RED   = 232;
	public static final int TEX_SPARK_STAR_YELLOW = 233;
	public static final int TEX_SPARK_STAR_PURPLE = 234;
	public static final int TEX_SPARK_STAR_WHITE  = 235;

	public static final int TEX_SPARK_ROUND_BLUE   = 236;
	public static final int TEX_SPARK_ROUND_GREEN  = 237;
	public static final int TEX_SPARK_ROUND_PINK   = 238;
	public static final int TEX_SPARK_ROUND_PURPLE = 239;
	public static final int TEX_SPARK_ROUND_ORANGE = 240;
	public static final int TEX_SPARK_ROUND_YELLOW = 241;

	public static final int TEX_SPARK_HEAR_GREEN = 242;
	public static final int TEX_SPARK_HEAR_RED   = 243;
	public static final int TEX_SPARK_HEAR_WHITE = 244;

	public static final int TEX_SPARK_FINAL_STAR = 245;
	public static final int TEX_TOUCH_ARROW = 253;
	public static final int TEX_SPARK = 249;
	public static final int TEX_BLOCK = 250;
	/**
	 * Block texture ids are not consecutive: 250, 270 and 269 sit apart, so no offset arithmetic
	 * applies to them.
	 */
	public static final int TEX_BLOCK_LOCKED = 270;
	public static final int TEX_BLOCK_FROZEN = 269;
	public static final int TEX_CLOCK = 252;

	public static final int TEX_EFFECT_BOMB = 267;
	public static final int TEX_EFFECT_CLOCK = 266;
	public static final int TEX_EFFECT_TWO_WAY_BLAST = 263;

	/**
	 * The thunder ids 254 to 257 are assigned as a contiguous run, though the names are listed in
	 * a different order.
	 */
	public static final int TEX_BLOCK_THUNDER_INDICATOR = 257;
	public static final int TEX_THUNDER = 254;
	public static final int TEX_THUNDER_FLASH = 255;
	public static final int TEX_THUNDER_CIRCLE_EFFECT = 256;

	public static final int TEX_THUNDER_FLAME = 264;
	public static final int TEX_BOMB_FLAME = 268;

	/**
	 * These texture ids back the three glyph fonts. The separate FONT_ ids further down are small
	 * indices, not texture ids.
	 */
	public static final int TEX_FONT_JEWEL = 258;
	public static final int TEX_FONT_DARK = 259;
	public static final int TEX_FONT_HOT = 302;

	public static final int TEX_COIN = 271;
	public static final int TEX_COIN_COST = 272;
	public static final int TEX_STAR_BIG = 274;
	public static final int TEX_STAR_SMALL = 275;
	public static final int TEX_BEST_SCORE = 276;
	public static final int TEX_LEVEL_NAIL_BG = 277;
	public static final int TEX_LEVEL_STATUS = 273;

	public static final int TEX_TEXT_NO_MOVES = 260;
	public static final int TEX_TEXT_SCORE = 261;
	public static final int TEX_TEXT_NO_MORE_COINS = 283;

	/**
	 * Button texture ids are spread across 101 and the 282 to 293 range rather than grouped.
	 */
	public static final int TEX_BT_PAUSE = 293;
	public static final int TEX_BT_RESTART = 290;
	public static final int TEX_BT_RATE = 284;
	public static final int TEX_BT_MAINMENUE = 282;

	public static final int TEX_BT_PLAY = 101;
	public static final int TEX_BT_MORE = 285;
	public static final int TEX_BT_COINS = 286;
	public static final int TEX_BT_SOUND = 287;

	/**
	 * Ids 310 to 318 are assigned as one consecutive run.
	 */
	public static final int TEX_MY_COIN_DLG_BG = 310;
	public static final int TEX_BT_CLOSE = 311;
	public static final int TEX_TEXT_MY_COINS = 312;
	public static final int TEX_BT_AD_FREE = 313;
	public static final int TEX_TEXT_GAIN_COINS_VIA = 314;
	public static final int TEX_BT_SHARE_FOR_COIN = 315;
	public static final int TEX_BT_RATE_FOR_COIN = 316;
	public static final int TEX_TEXT_AD_REMOVED = 317;
	public static final int TEX_TEXT_BUY_ITEM_FAILED = 318;
	public static final int TEX_BT_SHARE_ICON = 304;
	public static final int TEX_GAME_ICON_BG = 308;

	public static final int TEX_BT_SOUND_ICON = 303;
	public static final int TEX_BT_MUSIC_ICON = 326;
	public static final int TEX_BT_GAME_STATUS = 325;

	public static final int TEX_BT_OPEN_FEINT = 305;
	public static final int TEX_BT_LEAD_BOARD = 306;
	public static final int TEX_TEXT_LEVEL_PAUSED = 307;


	/**
	 * TEX_LEVEL_BG (1), TEX_MENU_TITLE (2) and TEX_AD_MORE_GAMES (0) use small values. These
	 * collide numerically with the FONT_ ids, so a texture id and a font id cannot be told apart
	 * by value.
	 */
	public static final int TEX_LEVEL_BG = 1;
	public static final int TEX_MENU_TITLE = 2;
	public static final int TEX_LEVEL_FADE_TOP = 279;
	public static final int TEX_LEVEL_FADE_BOTTOM = 280;
	public static final int TEX_TEXT_SELECT_LEVEL = 281;

	public static final int TEX_INSTRUCTIONS = 319;

	public static final int TEX_BT_CONTINUE = 292;
	public static final int TEX_BT_QUIT = 291;
	public static final int TEX_BT_RESUME = 289;

	/**
	 * The end-of-level score texts occupy 297 to 301 consecutively.
	 */
	public static final int TEX_TEXT_BEST_SCORE = 297;
	public static final int TEX_TEXT_SCORE_COUNT = 298;
	public static final int TEX_TEXT_TIME_LEFT = 299;
	public static final int TEX_TEXT_TIME_BONUS = 300;
	public static final int TEX_TEXT_TOTAL_SCORE = 301;

	public static final int TEX_TEXT_LEVEL = 294;
	public static final int TEX_TEXT_LEVEL_FAILED = 295;
	public static final int TEX_TEXT_LEVEL_PASSED = 296;

	public static final int TEX_TEXT_COIN_RANK = 320;
	public static final int TEX_TEXT_LEVEL_RANK = 321;
	public static final int TEX_TEXT_LEVEL_RANK_NO = 322;
	public static final int TEX_MORE_GAMES_NAIL = 323;
	public static final int TEX_TEXT_GAME_LIST = 324;

	/**
	 * Each chain bonus text id equals 330 plus the multiplier. For example, a 4x chain maps to 334
	 * and 5x to 335.
	 */
	public static final int TEX_TEXT_CHAIN_BONUS_2X = 332;
	public static final int TEX_TEXT_CHAIN_BONUS_3X = 333;
	public static final int TEX_TEXT_CHAIN_BONUS_4X = 334;
	public static final int TEX_TEXT_CHAIN_BONUS_5X = 335;

    /**
     * The suggestion dialog uses 336 to 338 and the rate dialog 339 to 341. Together they form one
     * consecutive run.
     */
    public static final int TEX_GAME_SUGGESTION_BG       = 336;
    public static final int TEX_GAME_SUGGESTION_BT_DOWN  = 337;
    public static final int TEX_GAME_SUGGESTION_BT_CLOSE = 338;

    public static final int TEX_GAME_RATE_BG       = 339;
    public static final int TEX_GAME_RATE_BT_RATE  = 340;
    public static final int TEX_GAME_RATE_BT_NO    = 341;

	public static final int TEX_EFFECT_CHAIN_THUNDER = 309;

	public static final int TEX_AD_MORE_GAMES = 0;

	/**
	 * Font indices 0 to 2 form their own numbering, separate from the texture ids.
	 */
	public static final int FONT_JEWEL = 0;
	public static final int FONT_HOT_SCORE = 1;
	public static final int FONT_DARK_SCORE = 2;

	// 0 blue, 1 green, 2 red, 3 yellow, 4 purple, 5 white
	// 6 round blue, 7 round green, 8 round pink, 9 round purple, 10 round orange
	// 11 round yellow 12 hear green, 13 hear red, 14 hear white, 15 final star
	public static final int TYPE_BLUE  = 0;
	/**
	 * The type values run 0 to 15 in the order given by the comment above. The TEX_ and TEX_SPARK_
	 * offsets depend on that order.
	 */
	public static final int TYPE_GREEN = 1;
	public static final int TYPE_RED   = 2;
	public static final int TYPE_YELLOW = 3;
	public static final int TYPE_PURPLE = 4;
	public static final int TYPE_WHITE  = 5;
	public static final int TYPE_ROUND_BLUE   = 6;
	public static final int TYPE_ROUND_GREEN  = 7;
	public static final int TYPE_ROUND_PINK   = 8;
	public static final int TYPE_ROUND_PURPLE = 9;
	public static final int TYPE_ROUND_ORANGE = 10;
	public static final int TYPE_ROUND_YELLOW = 11;
	public static final int TYPE_HEAR_GREEN = 12;
	public static final int TYPE_HEAR_RED   = 13;
	public static final int TYPE_HEAR_WHITE = 14;
	public static final int TYPE_FINAL_STAR = 15;
	/**
	 * TYPE_JEWEL_COUNT equals TYPE_FINAL_STAR (15). Used as an exclusive bound, as in type <
	 * TYPE_JEWEL_COUNT, it covers indices 0 to 14, the fifteen regular kinds, and leaves out the
	 * final star.
	 */
	public static final int TYPE_JEWEL_COUNT = 15;


	// Musics
	public static final int MUSIC_LEVEL_BG             = 0;

	// Sound Effects
	public static final int SOUND_THUNDER_FLASH       = 10;
	/**
	 * The sound effect ids start at 10 and run consecutively from 12 to 28. The single music id,
	 * MUSIC_LEVEL_BG, is 0, so music and sound ids do not overlap.
	 */
	public static final int SOUND_THUNDER_HINT        = 12;
	public static final int SOUND_BLOCK_SELECT        = 13;
	public static final int SOUND_JEWELS_MATCHED      = 14;
	public static final int SOUND_FINAL_STAR          = 15;
	public static final int SOUND_CHAIN_THUNDER       = 16;
	public static final int SOUND_BOMB_EXPLODE        = 17;
	public static final int SOUND_UNLOCK              = 18;
	public static final int SOUND_TIME_ADDED          = 19;
	public static final int SOUND_COIN_ADDED          = 20;
	public static final int SOUND_BUTTON_PRESSED      = 21;
	public static final int SOUND_STAR_AWARD          = 22;
	public static final int SOUND_TICK                = 23;
	public static final int SOUND_PAY_COIN            = 24;
	public static final int SOUND_TWO_WAY_BLAST       = 25;
	public static final int SOUND_JEWEL_DROP_BLAST    = 26;
	public static final int SOUND_CHAIN_BONUS         = 27;
	public static final int SOUND_JEWELS_HINT         = 28;

}
