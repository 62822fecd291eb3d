/*
 * Shows a centred logo on a white background and, on every resume, posts a SplashLoadTask. That
 * task loads the game's resources and then either enters the menu or shows a poster. The scene
 * owns the MenuScene, whose constructor also creates the level list and more-games screens, and
 * hands keys to it while it is active. onLoad loads the logo texture that onResume draws, and
 * onUnload frees it along with the sprite's buffer.
 */
package app.game;

import android.content.Context;
import android.view.KeyEvent;

import com.valberia.jewelsmaniac.GameApp;

import backgrounds.ClearColor;
import buffer.BufferObjectManager;
import engine.Engine;
import texture.TextureOptions;
import texture.TexturePage;
import layer.Layer;
import app.ads.TextureBank;
import app.scene.GameEngine;
import app.scene.Scene;
import scene.ShapeSprite;
import sprite.ActorSprite;
import texture.TextureRegion;
import textures.TextureFactory;
import game.ui.JewelButton;
import app.update.PosterData;
import engine.effects.CountedEffect;

public class SplashScene extends Scene {
    
    private Layer scene;
    private TexturePage logoTexture;
    private TextureRegion logoRegion;
    private ActorSprite logoSprite;
    MenuScene menuScene = new MenuScene(this, GameApp.instance2, game);
    
    public SplashScene(GameEngine game, Context context, Engine screenParams) {
        super(game, context, screenParams);
    }
    
    /**
     * Sizes the poster's region from its texture, centres the poster and puts a close button at
     * the top right, then gives both to the layer for touches. The poster also runs a
     * CountedEffect with count 3 over PosterDelayStep.
     */
    private void showPoster(PosterData posterData) {
        ActorSprite posterButton = new PosterButton(this, 0, 0, posterData.texture, TextureBank.instance3.getRegion(posterData.texture.getWidth(), posterData.texture.getHeight()), posterData);
        posterButton.setPosition(viewport.getWidth() - posterButton.getWidth(), 0);
        posterButton.setPosition((viewport.getWidth() - posterButton.getWidth()) / 2, (viewport.getHeight() - posterButton.getHeight()) / 2);
        scene.getGroup().addChild(posterButton);
        posterButton.addAction(new CountedEffect(3, new PosterDelayStep(this, posterButton)));
        JewelButton posterResult = new JewelButton(0, 0, TextureBank.instance3.getTexture(1100), 2, new PosterCloseAction(this));
        posterResult.setPosition(viewport.getWidth() - posterResult.getWidth(), 0);
        scene.getGroup().addChild(posterResult);
        scene.addChild(posterResult);
        scene.addChild(posterButton);
    }
    
    /**
     * Static bridge that lets SplashLoadTask call the private showPoster.
     */
    static void displayPoster(SplashScene splashScene, PosterData posterData) {
        splashScene.showPoster(posterData);
    }
    
    static String getHostName(String urlString) {
        int slashPos = urlString.lastIndexOf('/');
        int dotPos = urlString.indexOf('.', slashPos + 1);
        if (dotPos != -1) {
            return urlString.substring(slashPos + 1, dotPos);
        }
        return urlString.substring(slashPos + 1);
    }
    
    private void startMenuLoad() {
        GameApp.instance2.postTask(new SplashLoadTask(this));
    }
    
    @Override
    public boolean onKey(int keyCode, KeyEvent keyEvent) {
        if (menuScene != null && menuScene.isActive() && menuScene.onKey(keyCode, keyEvent)) {
            return true;
        }
        return super.onKey(keyCode, keyEvent);
    }
    
    @Override
    protected void onInit() {
        game.addLayer(scene);
    }

    @Override
    protected void onExit() {
        
    }

    @Override
    protected void onLoad() {
        TextureFactory.setBasePath("pictures/");
        logoTexture = new TexturePage(512, 256, TextureOptions.STANDARD);
        logoRegion = TextureFactory.loadTexture(logoTexture, context, "logo_ezjoy_network.tex", 0, 0);
        game.getTextureManager().loadTextures(new TexturePage[]{logoTexture});
    }

    /**
     * Frees the logo sprite's buffer first, so onResume must have created logoSprite. It then
     * releases the region and unloads the page from onLoad.
     */
    @Override
    protected void onUnload() {
        BufferObjectManager.getInstance().unload(logoSprite.getBuffer());
        logoRegion.release();
        game.getTextureManager().unloadTextures(new TexturePage[]{logoTexture});
    }

    @Override
    protected void onResume() {
        scene = new Layer(1);
        scene.setBackground(new ClearColor(1.0f, 1.0f, 1.0f));
        logoSprite = new ShapeSprite(0, 0, logoRegion);
        logoSprite.setPosition((viewport.getWidth() - logoSprite.getWidth()) / 2, (viewport.getHeight() - logoSprite.getHeight()) / 2);
        scene.addChild(logoSprite);
        scene.getGroup().addChild(logoSprite);
        // Runs on every resume, so each resume posts a new load task.
        startMenuLoad();
    }

    @Override
    protected void onSuspend() {
        scene = null;
    }
    
    @Override
    public Layer getScene() {
        return scene;
    }
}
