/*
 * Registers every picture with the BradeTor base on 1024 by 1024 pages, either whole or as a tiled
 * strip with a tile count across and one tile down. After loading, it cuts two four-by-four sheets
 * into sixteen single regions each. Screens read regions by id through getters that hand on to the
 * base. The font code in SoundBank relies on each font strip having one tile per FONT_GLYPHS
 * character.
 */
package app.ads;

import app.bradetor.BradeTor;
import mesh.VertexBuffer;
import texture.TiledTextureRegion;
import texture.TextureRegion;

/**
 * The game's picture atlas: every picture the game shows, packed on 1024 x 1024 pages and read by
 * id. The jewels (200-215) and the sparks (230-245) are cut from one sheet each. There is one bank,
 * read under each of its names.
 */
public class TextureBank extends BradeTor
{
	/**
	 * Made when the class loads; the other three fields hold this same object, so any of them
	 * reads the same regions.
	 */
	public static final TextureBank instance = new TextureBank();
	public static final TextureBank instance3 = instance;
	public static final TextureBank atlas = instance;
	public static final TextureBank shared = instance;

	/** The characters of each font picture, one tile each, in order. */
	public static final String FONT_GLYPHS = "0123456789x%*+-";

	/** The sheet of the sixteen jewels, four by four. */
	private static final int JEWELS = 219;
	/** The sheet of the sixteen sparks, four by four. */
	private static final int SPARKS = 249;

	/**
	 * Private so that the one bank above stays the only one; its pages are 1024 wide and 1024
	 * high.
	 */
	private TextureBank()
	{
		super(1024, 1024);
	}

	/**
	 * Ids are registered here before loading. The sheet ids 219 and 249 lie outside the ranges
	 * 200-215 and 230-245 that onAfterLoad fills, so the cut regions do not clash with the sheets.
	 */
	@Override
	protected void onBeforeLoad()
	{
		addPicture(0, "ad_more_games.tex");
		addPicture(1, "level_bg.tex");
		addPicture(2, "menu_title.tex");
		addPicture(101, "bt_play.tex");
		addPicture(JEWELS, "jewels.tex");
		addPicture(SPARKS, "sparks.tex");
		addTiledPicture(250, "block.tex", 4, 1);
		addTiledPicture(252, "clock.tex", 4, 1);
		addPicture(253, "touch_arrow.tex");
		addPicture(254, "thunder.tex");
		addPicture(255, "thunder_flash.tex");
		addPicture(256, "thunder_circle.tex");
		addPicture(257, "thunder_indicator.tex");
		// The tile count follows FONT_GLYPHS, so adding a character there needs a matching tile in
		// this picture and in font_dark and font_hot.
		addTiledPicture(258, "font_jewel.tex", FONT_GLYPHS.length(), 1);
		addTiledPicture(259, "font_dark.tex", FONT_GLYPHS.length(), 1);
		addPicture(260, "text_no_moves.tex");
		addPicture(261, "text_score.tex");
		addTiledPicture(263, "effect_two_way_blast.tex", 4, 1);
		addTiledPicture(264, "thunder_flame.tex", 4, 1);
		addTiledPicture(266, "effect_clock.tex", 3, 1);
		addTiledPicture(267, "effect_bomb.tex", 4, 1);
		addPicture(268, "bomb_flame.tex");
		addPicture(269, "block_frozen.tex");
		addPicture(270, "block_locked.tex");
		addTiledPicture(271, "coin.tex", 4, 1);
		addPicture(272, "coin_cost.tex");
		addTiledPicture(273, "level_status.tex", 3, 1);
		addTiledPicture(274, "star_big.tex", 2, 1);
		addPicture(276, "best_score.tex");
		addPicture(277, "level_nail_bg.tex");
		addPicture(279, "level_fade_top.tex");
		addPicture(280, "level_fade_bottom.tex");
		addPicture(281, "text_select_level.tex");
		addPicture(282, "bt_main_menu.tex");
		addPicture(283, "text_no_more_coins.tex");
		addPicture(284, "bt_rate.tex");
		addPicture(285, "bt_more.tex");
		addPicture(286, "bt_coins.tex");
		addPicture(289, "bt_resume.tex");
		addPicture(290, "bt_restart.tex");
		addPicture(291, "bt_quit.tex");
		addPicture(292, "bt_continue.tex");
		addPicture(293, "bt_pause.tex");
		addPicture(294, "text_level.tex");
		addPicture(295, "text_level_failed.tex");
		addPicture(296, "text_level_passed.tex");
		addPicture(297, "text_best_score.tex");
		addPicture(298, "text_score_count.tex");
		addPicture(299, "text_time_left.tex");
		addPicture(300, "text_time_bonus.tex");
		addPicture(301, "text_total_score.tex");
		addTiledPicture(302, "font_hot.tex", FONT_GLYPHS.length(), 1);
		addTiledPicture(303, "bt_sound.tex", 2, 1);
		addPicture(304, "bt_share.tex");
		addPicture(307, "text_level_paused.tex");
		addPicture(308, "game_icon_bg.tex");
		addTiledPicture(309, "effect_chain_thunder.tex", 4, 1);
		addPicture(310, "my_coin_dlg_bg.tex");
		addPicture(311, "bt_close.tex");
		addPicture(312, "text_my_coins.tex");
		addTiledPicture(313, "bt_ad_free.tex", 2, 1);
		addPicture(314, "text_gain_coins_via.tex");
		addTiledPicture(315, "bt_share_for_coin.tex", 2, 1);
		addTiledPicture(316, "bt_rate_for_coin.tex", 2, 1);
		addPicture(317, "text_ad_removed.tex");
		addPicture(318, "text_buy_item_failed.tex");
		addPicture(319, "instructions.tex");
		addPicture(320, "text_coin_rank.tex");
		addPicture(321, "text_level_rank.tex");
		addPicture(322, "text_level_rank_no.tex");
		addPicture(323, "more_games_nail.tex");
		addPicture(324, "text_game_list.tex");
		addTiledPicture(326, "bt_music.tex", 2, 1);
		addPicture(332, "text_chain_bonus_2x.tex");
		addPicture(333, "text_chain_bonus_3x.tex");
		addPicture(334, "text_chain_bonus_4x.tex");
		addPicture(335, "text_chain_bonus_5x.tex");
		addPicture(1100, "bt_poster_close.tex");
	}

	/**
	 * Runs in the after-load hook, once the two sheets registered above are in place to cut from.
	 */
	@Override
	protected void onAfterLoad()
	{
		for (int i = 0; i < 16; i++)
		{
			// For i = 6 the jewel id is 206 and the cell arguments are 6 / 4 = 1 and 6 % 4 = 2 in
			// a 4 by 4 grid; the spark of the same index gets id 236.
			addSubRegion(JEWELS, 200 + i, i / 4, i % 4, 4, 4);
			addSubRegion(SPARKS, 230 + i, i / 4, i % 4, 4, 4);
		}
	}

	public final TextureRegion getTexture(int id)
	{
		return getRegion(id);
	}

	public final TiledTextureRegion getTiledTexture(int id)
	{
		return getTiledRegion(id);
	}

	public final TiledTextureRegion getImageSize(int id)
	{
		// Gives the same result as getTiledTexture.
		return getTiledRegion(id);
	}

	/**
	 * The rectangle a picture of that size is drawn on.
	 */
	public final VertexBuffer getRegion(int width, int height)
	{
		return getVertexBuffer(width, height);
	}

	public final VertexBuffer createRegion(int width, int height)
	{
		// Gives the same result as getRegion.
		return getVertexBuffer(width, height);
	}

	/**
	 * A region of that size on no page, drawn in its shape's colour alone.
	 */
	public final TextureRegion createTexture(int width, int height)
	{
		// The null texture means no page is sampled; width and height set the region's size from
		// origin 0, 0.
		return new TextureRegion(null, 0, 0, width, height);
	}

}
