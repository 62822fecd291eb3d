/*
 * Registers the game's sounds, one music track and five bitmap fonts with the ResourceManager base
 * through its define hooks. It also wraps the base's playback and switch calls under the names the
 * screens use. The fonts are cut from TextureBank's tiled font pictures, one glyph per FONT_GLYPHS
 * character, so both classes depend on that string. Several pairs of methods hand on to the same
 * base call.
 */
package app.ads;

import com.valberia.appext.activity.BaseGameApp;

import app.resource.FontDefinition;
import app.resource.ResourceManager;
import engine.Engine;
import text.Font;

/**
 * The game's sounds, music and bitmap fonts, with the sound and music switches.
 */
public class SoundBank extends ResourceManager
{
	/**
	 * One bank, made when the class loads; the private constructor keeps it the only one.
	 */
	public static final SoundBank instance = new SoundBank();

	/** The background music of a level. */
	public static final int MUSIC_LEVEL = 0;

	/**
	 * Keys of the fonts inside this bank, read back through getFont; they are not texture ids.
	 */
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

	/**
	 * Each sound is registered by id and asset name with looping off; play and playSound take
	 * these ids.
	 */
	@Override
	protected void defineSounds()
	{
		addSound(10, "thunder_flash.wav", false);
		addSound(12, "thunder_hint.wav", false);
		addSound(14, "jewels_matched.wav", false);
		addSound(15, "final_star.wav", false);
		addSound(16, "chain_thunder.wav", false);
		addSound(17, "bomb_explode.wav", false);
		addSound(18, "unlock.wav", false);
		addSound(19, "time_added.wav", false);
		addSound(20, "coin_added.wav", false);
		addSound(21, "button_pressed.wav", false);
		addSound(22, "star_award.wav", false);
		addSound(23, "tick.wav", false);
		addSound(24, "pay_coin.wav", false);
		addSound(25, "two_way_blast.wav", false);
		addSound(26, "jewel_drop_blast.wav", false);
		addSound(27, "chain_bonus.wav", false);
		addSound(28, "jewels_hint.wav", false);
	}

	@Override
	protected void defineMusic()
	{
		addMusic(MUSIC_LEVEL, "level_bg.wav");
	}

	@Override
	protected void defineBitmapFonts()
	{
		// The score and background fonts share the font_jewel picture (258), the value and equals
		// fonts share font_dark (259), and the minus font uses font_hot (302).
		addBitmapFont(font(FONT_SCORE, 258));
		addBitmapFont(font(FONT_VALUE, 259));
		addBitmapFont(font(FONT_EQUALS, 259));
		addBitmapFont(font(FONT_MINUS, 302));
		addBitmapFont(font(FONT_BACKGROUND, 258));
	}

	/**
	 * Each font gets zero spacing, a 48 line height, and one 32-wide glyph per FONT_GLYPHS
	 * character. With its 15 characters this matches the 15 tiles each font picture is cut into.
	 */
	private static FontDefinition font(int key, int textureId)
	{
		return new FontDefinition(key, textureId, 0f, GLYPH_HEIGHT).addGlyphs(TextureBank.FONT_GLYPHS,
				GLYPH_WIDTH);
	}

	public final void unload(Engine engine)
	{
		releaseResources(engine);
	}

	public final Font getScoreFont()
	{
		return getFont(FONT_SCORE);
	}

	public final Font getValueFont()
	{
		return getFont(FONT_VALUE);
	}

	public final Font getEqualsFont()
	{
		return getFont(FONT_EQUALS);
	}

	public final Font getMinusFont()
	{
		return getFont(FONT_MINUS);
	}

	public final Font getBackgroundFont()
	{
		return getFont(FONT_BACKGROUND);
	}

	public final void play(int id)
	{
		startSound(id);
	}

	public final void playSound(int id)
	{
		startSound(id);
	}

	public final void playMusic(int id)
	{
		startMusic(id);
	}

	/**
	 * Stops the music, also music an overlay holds; the next playMusic() plays it again.
	 */
	public final void stopMusic(int id)
	{
		// The id is not read; every music the engine's music manager holds is stopped.
		BaseGameApp.instance.getEngine().getMusicManager().stopAll();
	}

	public final boolean isSoundOn()
	{
		return areSoundsEnabled();
	}

	public final boolean isSoundEnabled()
	{
		return areSoundsEnabled();
	}

	public final boolean isMusicOn()
	{
		return isMusicSwitchedOn();
	}

	public final boolean isMusicEnabled()
	{
		return isMusicSwitchedOn();
	}

	public final void toggleSound()
	{
		toggleSoundsEnabled();
	}

	/**
	 * Turning the music off also stops the music that plays.
	 */
	public final void toggleMusic()
	{
		toggleMusicEnabled();
		if (!isMusicSwitchedOn())
		{
			stopMusic(MUSIC_LEVEL);
		}
	}

	public final void disableSound()
	{
		// Checks first because the base only toggles, so an unchecked second call would turn sound
		// back on.
		if (areSoundsEnabled())
		{
			toggleSoundsEnabled();
		}
	}

	public final void disableMusic()
	{
		if (isMusicSwitchedOn())
		{
			// Goes through toggleMusic so that switching off also stops the music that plays.
			toggleMusic();
		}
	}

}
