/*
 * Loads sounds, music and bitmap fonts by id once a BradeTor has finished loading. load calls the
 * subclass hooks defineSounds, defineMusic and defineBitmapFonts to fill spec lists, builds each
 * resource from its spec and then empties the lists. The play and stop methods look resources up
 * by id and do nothing for unknown ids. Sound and music each have an on/off flag.
 */
package app.resource;

import android.content.Context;
import android.util.SparseArray;

import com.valberia.appext.activity.BaseGameApp;

import logging.Log2;
import engine.Engine;
import text.Font;
import music.Music;
import music.MusicFactory;
import sound.Sound;
import sound.SoundFactory;
import sound.SoundManager;
import app.bradetor.BradeTor;
import app.bradetor.TiledRegion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ResourceManager
{
	private boolean loaded = false;
	/**
	 * Set from the engine's sound manager in load. toggleSoundsEnabled uses it, so load must run
	 * first.
	 */
	private SoundManager batch = null;
	private boolean soundsEnabled = true;
	private boolean musicEnabled = true;

	/**
	 * Sound objects by id.
	 */
	private final SparseArray textures = new SparseArray();
	/**
	 * Music objects by id.
	 */
	private final SparseArray fonts = new SparseArray();
	/**
	 * Built Font objects by id.
	 */
	private final SparseArray regions = new SparseArray();
	/**
	 * Sound specs (LoopedResourceKey). fontSpecs holds music ResourceKeys and regionSpecs holds
	 * FontDefinitions. All three are filled by the define hooks.
	 */
	private final List textureSpecs = new ArrayList();
	private final List fontSpecs = new ArrayList();
	private final List regionSpecs = new ArrayList();

	protected ResourceManager()
	{

	}

	public final Font getFont(int id)
	{
		// Gives null for an unknown id or before a successful load.
		return (Font) regions.get(id);
	}

	protected final void addMusic(int id, String path)
	{
		ResourceKey res = new ResourceKey(id, path);
		fontSpecs.add(res);
	}

	protected final void addSound(int id, String path, boolean loop)
	{
		LoopedResourceKey res = new LoopedResourceKey(id, path, loop);
		textureSpecs.add(res);
	}

	/**
	 * Any exception from either manager is swallowed, and the id maps here are left as they are.
	 */
	public void releaseResources(Engine g)
	{
		try
		{
			g.getSoundManager().releaseAll();
			g.getMusicManager().releaseAll();
		} catch (Exception ee)
		{
		}
	}

	protected final void addBitmapFont(FontDefinition region)
	{
		regionSpecs.add(region);
	}

	public final boolean areSoundsEnabled()
	{
		return soundsEnabled;
	}

	public final boolean load(Context context, Engine g, BradeTor bradeTor,
			String aas)
	{
		// Fonts are cut from BradeTor's tiled regions, so nothing loads until it has.
		if (!bradeTor.isLoaded())
			return false;
		batch = g.getSoundManager();
		if (loaded)
		{
			textures.clear();
			fonts.clear();
			regions.clear();

			textureSpecs.clear();
			fontSpecs.clear();
			regionSpecs.clear();

			soundsEnabled = true;
			musicEnabled = true;
		}

		defineSounds();
		defineMusic();
		defineBitmapFonts();
		try
		{
			SoundFactory.setAssetBasePath(aas);
			for (int i = 0; i < textureSpecs.size(); i++)
			{
				LoopedResourceKey specs = (LoopedResourceKey) textureSpecs.get(i);
				Sound texture = SoundFactory.createSoundFromAsset(batch, context, specs.path);
				texture.setLooping(specs.looping);
				textures.put(specs.key, texture);
			}
			MusicFactory.setAssetBasePath(aas);
			for (int i = 0; i < fontSpecs.size(); i++)
			{
				ResourceKey specs = (ResourceKey) fontSpecs.get(i);
				Music font = MusicFactory.createMusicFromAsset(g.getMusicManager(), context, specs.path);
				fonts.put(specs.key, font);
			}
			for (int i = 0; i < regionSpecs.size(); i++)
			{
				FontDefinition regSpec = (FontDefinition) regionSpecs
						.get(i);
				// The texture id must name a tiled entry. The region is a per-call copy from
				// getTiledRegion.
				TiledRegion region = (TiledRegion) bradeTor
						.getTiledRegion(regSpec.textureId);
				// Spacing, size and each glyph offset and advance are multiplied by the region
				// scale. Example: scale 2 and advance 10 give 20.
				Font f = new Font(region, regSpec.spacing * region.getScale(), regSpec.size
						* region.getScale());
				for (int j = 0; j < regSpec.glyphs.size(); j++)
				{
					GlyphMetrics g2 = (GlyphMetrics) regSpec.glyphs.get(j);
					f.addGlyph(g2.character, g2.offsetX * region.getScale(),
							g2.advance * region.getScale());
				}
				regions.put(regSpec.key, f);
			}
		} catch (IOException e)
		{
			// The loaded flag stays unchanged here.
			Log2.error("Failed to load resouces:", e);
			return false;
		}
		// The specs are only needed while building, so the lists are emptied after success.
		textureSpecs.clear();
		fontSpecs.clear();
		regionSpecs.clear();
		loaded = true;
		return true;
	}

	public void stopSound(int id)
	{
		Sound texture = (Sound) textures.get(id);
		if (texture != null)
		{
			texture.stop();
		}
	}

	public final boolean isMusicSwitchedOn()
	{
		return musicEnabled;
	}

	protected abstract void defineSounds();

	public void startSound(int id)
	{
		if (!soundsEnabled)
			return;

		Sound texture = (Sound) textures.get(id);
		if (texture != null)
		{
			texture.play();
		}
	}

	protected abstract void defineMusic();

	public void startMusic(int id)
	{
		if (!musicEnabled)
			return;

		Music font = (Music) fonts.get(id);
		if (font != null)
		{
			// Playback is started on the UI thread of BaseGameApp.instance, not on the calling
			// thread.
			BaseGameApp.instance.runOnUiThread(new MusicPlayTask(this, font));
		}
	}

	protected abstract void defineBitmapFonts();

	public final void toggleSoundsEnabled()
	{
		if (soundsEnabled)
		{
			// The muted flag is pushed to the sound manager as well as kept here, so startSound
			// also skips while muted.
			batch.setMuted(true);
			soundsEnabled = false;
		} else
		{
			batch.setMuted(false);
			// Unmuting also resumes the sound manager.
			batch.resume();
			soundsEnabled = true;
		}
	}

	public final void toggleMusicEnabled()
	{
		// Only gates future startMusic calls; music that is already playing keeps playing.
		musicEnabled = !musicEnabled;
	}

}
