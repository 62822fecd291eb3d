package app.scene;

import android.view.KeyEvent;

import layer.Layer;

/**
 * A screen of the game: it is loaded and resumed, switched to and left, takes keys, and shows its
 * scene. A screen overrides one of getLayer(), getScene() and getLayerManager(); each of the
 * others hands on to it.
 */
public interface GameEngine
{
	void load();

	void unload();

	void resume();

	void switchTo(GameEngine scene);

	void reenter();

	void leave();

	boolean isActive();

	void onUpdate();

	boolean onKey(int code, KeyEvent e);

	void onRestart();

	void onDestroy();

	void pauseGame();

	void resumeGame();

	/**
	 * The getters chain from getLayer to getScene to getLayerManager, so overriding only
	 * getLayerManager serves all three. With no override at all, each returns null.
	 */
	default Layer getLayer()
	{
		return getScene();
	}

	default Layer getScene()
	{
		return getLayerManager();
	}

	default Layer getLayerManager()
	{
		return null;
	}
}
