package app.ads;

import com.valberia.appext.activity.BaseGameApp;

import app.resource.FontDefinition;
import app.resource.ResourceManager;
import engine.ScreenArgs;
import text.Font;

/**
 * The game's sounds, music and bitmap fonts, with the sound and music switches.
 */
public class SoundBank extends ResourceManager
{
	public static final SoundBank instance = new SoundBank();

	/** The background music of a level. */
	public static final int MUSIC_LEVEL = 0;

	private static final int FONT_SCORE = 0;
	private static final int FONT_VALUE = 1;
	private static final int FONT_EQUALS = 2;
	private static final int FONT_MINUS = 3;
	private static final int FONT_BACKGROUND = 4;

	/** The size of a glyph tile of the font pictures. */
	private static final float GLYPH_WIDTH = 32f;
	private static final float GLYPH_HEIGHT = 48f;

	private SoundBank()
	{
	}

	@Override
	protected void defineTextures()
	{
		addTexture(10, "thunder_flash.wav", false);
		addTexture(12, "thunder_hint.wav", false);
		addTexture(14, "jewels_matched.wav", false);
		addTexture(15, "final_star.wav", false);
		addTexture(16, "chain_thunder.wav", false);
		addTexture(17, "bomb_explode.wav", false);
		addTexture(18, "unlock.wav", false);
		addTexture(19, "time_added.wav", false);
		addTexture(20, "coin_added.wav", false);
		addTexture(21, "button_pressed.wav", false);
		addTexture(22, "star_award.wav", false);
		addTexture(23, "tick.wav", false);
		addTexture(24, "pay_coin.wav", false);
		addTexture(25, "two_way_blast.wav", false);
		addTexture(26, "jewel_drop_blast.wav", false);
		addTexture(27, "chain_bonus.wav", false);
		addTexture(28, "jewels_hint.wav", false);
	}

	@Override
	protected void defineFonts()
	{
		addFont(MUSIC_LEVEL, "level_bg.wav");
	}

	@Override
	protected void defineRegions()
	{
		addRegion(font(FONT_SCORE, 258));
		addRegion(font(FONT_VALUE, 259));
		addRegion(font(FONT_EQUALS, 259));
		addRegion(font(FONT_MINUS, 302));
		addRegion(font(FONT_BACKGROUND, 258));
	}

	private static FontDefinition font(int key, int textureId)
	{
		return new FontDefinition(key, textureId, 0f, GLYPH_HEIGHT).addGlyphs(TextureBank.FONT_GLYPHS,
				GLYPH_WIDTH);
	}

	public final void unload(ScreenArgs engine)
	{
		releaseResources(engine);
	}

	public final Font getScoreFont()
	{
		return getRegion(FONT_SCORE);
	}

	public final Font getValueFont()
	{
		return getRegion(FONT_VALUE);
	}

	public final Font getEqualsFont()
	{
		return getRegion(FONT_EQUALS);
	}

	public final Font getMinusFont()
	{
		return getRegion(FONT_MINUS);
	}

	public final Font getBackgroundFont()
	{
		return getRegion(FONT_BACKGROUND);
	}

	public final void play(int id)
	{
		playTexture(id);
	}

	public final void playSound(int id)
	{
		playTexture(id);
	}

	public final void playMusic(int id)
	{
		flushFont(id);
	}

	/**
	 * Stops the music, also music an overlay holds; the next playMusic() plays it again.
	 */
	public final void stopMusic(int id)
	{
		BaseGameApp.instance.getEngine().getMusicManager().stopAll();
	}

	public final boolean isSoundOn()
	{
		return isReady();
	}

	public final boolean isSoundEnabled()
	{
		return isReady();
	}

	public final boolean isMusicOn()
	{
		return isUpdating();
	}

	public final boolean isMusicEnabled()
	{
		return isUpdating();
	}

	public final void toggleSound()
	{
		toggleDrawing();
	}

	/**
	 * Turning the music off also stops the music that plays.
	 */
	public final void toggleMusic()
	{
		toggleUpdating();
		if (!isUpdating())
		{
			stopMusic(MUSIC_LEVEL);
		}
	}

	public final void disableSound()
	{
		if (isReady())
		{
			toggleDrawing();
		}
	}

	public final void disableMusic()
	{
		if (isUpdating())
		{
			toggleMusic();
		}
	}

}
