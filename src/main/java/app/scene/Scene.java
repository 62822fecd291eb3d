/*
 * Base screen whose lifecycle is guarded by three flags. load/unload and resume/suspend run their
 * hooks only on a state change, so repeated calls do nothing. switchTo records the next scene,
 * runs onInit and marks the scene active. leave runs onExit, updates and re-enters nextScene, then
 * marks this scene inactive. The remaining callbacks do nothing by default.
 */
package app.scene;

import android.content.Context;
import android.view.KeyEvent;

import camera.Camera;
import engine.Engine;

public abstract class Scene implements GameEngine
{
	private boolean active;
	private boolean loaded;
	private boolean resumed;
	/**
	 * Set by switchTo; leave and reenter act on it.
	 */
	protected GameEngine nextScene;

	protected final Context context;
	public final Engine game;
	public final Camera viewport;

	public Scene(GameEngine nextScene, Context context, Engine game)
	{
		this.active = false;
		this.loaded = false;
		this.resumed = false;
		this.nextScene = nextScene;
		this.context = context;
		this.game = game;
		viewport = game.getCamera();
	}

	protected abstract void onInit();

	protected abstract void onExit();

	protected abstract void onLoad();

	protected abstract void onUnload();

	protected abstract void onResume();

	protected abstract void onSuspend();

	@Override
	public void onUpdate()
	{

	}

	@Override
	public boolean onKey(int code, KeyEvent e)
	{
		return false;
	}

	@Override
	public void onRestart()
	{

	}

	@Override
	public void onDestroy()
	{

	}

	/**
	 * Pauses the game while an overlay covers it; a screen with nothing to pause keeps this.
	 */
	@Override
	public void pauseGame()
	{

	}

	@Override
	public void resumeGame()
	{

	}

	@Override
	public final void reenter()
	{
		// Runs onInit again, keeping the current nextScene.
		switchTo(nextScene);
	}

	@Override
	public final void leave()
	{
		onExit();
		if (nextScene != null)
		{
			nextScene.onUpdate();
			// The next scene's reenter calls its switchTo with its own nextScene, which runs its
			// onInit and activates it.
			nextScene.reenter();
		}
		active = false;
	}

	@Override
	public final boolean isActive()
	{
		return active;
	}

	@Override
	public final void switchTo(GameEngine scene)
	{
		nextScene = scene;
		onInit();
		active = true;
	}

	@Override
	public final void load()
	{
		if (!loaded)
		{
			onLoad();
			loaded = true;
		}
	}

	@Override
	public final void unload()
	{
		if (loaded)
		{
			// Suspending first means onSuspend runs while resources are still loaded.
			suspend();
			onUnload();
			// System.gc only requests a collection; it is not guaranteed to run.
			System.gc();
			loaded = false;
		}
	}

	@Override
	public final void resume()
	{
		if (!resumed)
		{
			onResume();
			resumed = true;
		}
	}

	public final void suspend()
	{
		if (resumed)
		{
			onSuspend();
			System.gc();
			resumed = false;
		}
	}

}
