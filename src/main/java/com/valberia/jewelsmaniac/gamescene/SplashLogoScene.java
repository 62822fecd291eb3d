/*
 * Shows a centred logo on a white background while the shared game resources and the main menu
 * load, then lets the main menu take over the engine. The main menu is built in the constructor,
 * but its loading is queued from onLoadScene onto the engine update thread, so the logo stays
 * visible until that queued work finishes. onUnloadResources frees the logo sprite created in
 * onLoadScene, so it needs the scene to have been loaded first.
 */
package com.valberia.jewelsmaniac.gamescene;

import android.content.Context;
import android.view.KeyEvent;

import com.valberia.appext.scene.BaseGameScene;
import com.valberia.appext.scene.IGameScene;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class SplashLogoScene extends BaseGameScene {

	private Scene mMainScene;
	private TextureRegion mLogoTextureRegion;
	private Texture mTexture;
	private Sprite mLogo;

	private MainMenuScene mMainMenuScene = null;

	// //////////////////////////////////////////////////////////////////////////
	// 构造函数
	// //////////////////////////////////////////////////////////////////////////
	public SplashLogoScene(IGameScene parentGameScene, Context context,
			Engine engine) {

		super(parentGameScene, context, engine);

		// The menu's parent is this splash scene, and it gets the application object as its
		// context instead of this scene's context.
		mMainMenuScene = new MainMenuScene(SplashLogoScene.this,
				GameApp.instance, mEngine);
	}

	// //////////////////////////////////////////////////////////////////////////
	// 重载函数
	// //////////////////////////////////////////////////////////////////////////

	@Override
	protected void onLoadResources() {
		// The base path is set before createFromAsset because the asset name given below is
		// relative to it.
		TextureRegionFactory.setAssetBasePath("pictures/");
		mTexture = new Texture(512, 256, TextureOptions.BILINEAR);
		mLogoTextureRegion = TextureRegionFactory.createFromAsset(mTexture,
				mContext, "logo_ezjoy_network.tex", 0, 0);
		// The texture is handed to the engine's texture manager here and unloaded from it in
		// onUnloadResources.
		mEngine.getTextureManager().loadTextures(mTexture);
	}

	@Override
	protected void onUnloadResources() {
		final BufferObjectManager bufferObjectManager = BufferObjectManager
				.getActiveInstance();

		// mLogo is created in onLoadScene, so unloading before loading would fail on a null
		// sprite.
		bufferObjectManager.unloadBufferObject(mLogo.getVertexBuffer());

		mLogoTextureRegion.release();
		mEngine.getTextureManager().unloadTextures(mTexture);
	}

	@Override
	protected void onLoadScene() {
		mMainScene = new Scene(1);
		mMainScene.setBackground(new ColorBackground(1f, 1f, 1f));

		mLogo = new ScaledSprite(0, 0, mLogoTextureRegion);
		mLogo.setPosition((mCamera.getWidth() - mLogo.getWidthScaled()) / 2,
				(mCamera.getHeight() - mLogo.getHeightScaled()) / 2);
		mMainScene.registerTouchArea(mLogo);
		mMainScene.getTopLayer().addEntity(mLogo);

		// Queued last so the logo scene is fully built before the menu starts loading behind it.
		switchToMainMenu();
	}

	@Override
	protected void onClearScene() {
		mMainScene = null;
	}

	@Override
	protected void onAttach() {
		mEngine.setScene(mMainScene);
	}

	@Override
	protected void onDetach() {

	}

	@Override
	public Scene getScene() {
		return mMainScene;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys are offered to the main menu only while it is attached; otherwise the base class
		// handles them.
		if (mMainMenuScene != null && mMainMenuScene.isAttached()) {
			if (mMainMenuScene.onKeyDown(keyCode, event)) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	// //////////////////////////////////////////////////////////////////////////
	// 内部函数
	// //////////////////////////////////////////////////////////////////////////

	private void switchToMainMenu() {
		GameApp.instance.runOnUpdateThread(new Runnable() {
			public void run() {
				// BradeTor is loaded before ResLib because ResLib.load receives it.
				BradeTor.instance.load(GameApp.instance, mEngine
						.getTextureManager(), "pictures/");
				ResLib.instance.load(GameApp.instance, mEngine,
						BradeTor.instance, "sounds/");

				// The saved sound and music settings are loaded after ResLib, and before the menu
				// attaches, whose onAttach reads them to set the toggle icons.
				GameApp.instance.loadSoundAndMusicStatus();

				// Resources, then scene, then attach: the menu's onAttach reads objects that its
				// onLoadScene creates, and its attach replaces this splash scene on the engine.
				mMainMenuScene.loadResources();
				mMainMenuScene.loadScene();
				mMainMenuScene.attachToEngine();
			}
		});
		
	}
}
