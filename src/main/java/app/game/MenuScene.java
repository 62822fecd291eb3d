/*
 * Builds the main menu. The constructor creates the level list, the more-games screen and the
 * update checker once. Each resume rebuilds the layer as a TimedScene holding the title, promo
 * carousel, buttons and sound and music toggles, each button wired to its own task such as
 * ShowPanelTask or RateTask, and then lays them out. onResume has to run before onInit, which
 * reads the toggles it creates. The static instance field lets tasks reach the live menu.
 */
package app.game;

import android.content.Context;
import android.view.KeyEvent;

import backgrounds.SpriteBackground;
import engine.Engine;
import gameplay.MoreGamesScreen;
import layer.Layer;
import app.ads.AdManager;
import app.ads.SoundBank;
import app.ads.TextureBank;
import app.result.SettingsScene;
import app.scene.GameEngine;
import app.scene.Scene;
import scene.ShapeSprite;
import sprite.ActorSprite;
import game.ui.JewelButton;
import game.ui.OpenButton;
import game.ui.JewelToggle;
import game.ui.PanelSprite;
import app.update.PromoCarousel;
import app.update.UpdateChecker;

/**
 * Main menu. Creates the level list and more-games screens, and pushes resource load, resume and
 * suspend down to them.
 */
public class MenuScene extends Scene {
    private ActorSprite backdrop;
    private PanelSprite titleLabel;
    private PromoCarousel startButton;
    private JewelButton playButton;
    private JewelButton optionsButton;
    private JewelButton moreGamesButton;
    private JewelButton shareButton;
    private JewelButton rateButton;
    private Layer scene;
    private ActorSprite overlay;
    /**
     * TimedScene starts this check after the menu layer has updated ten times, and only if the
     * check has not started yet.
     */
    final UpdateChecker updateChecker;
    final MoreGamesScreen moreGamesScreen;
    final LevelScene levelListScreen;
    /**
     * State 0 means on and 1 means off; it is set from SoundBank in onInit and again after each
     * toggle task runs.
     */
    JewelToggle soundToggle;
    JewelToggle musicToggle;
    /**
     * Settings panel opened by OptionsTask. It exists only once onResume has finished, which is
     * why onKey null-checks it.
     */
    SettingsScene panel;
    
    /**
     * Set by the constructor, so tasks reach the most recently built menu.
     */
    public static MenuScene instance = null;

    public MenuScene(GameEngine game, Context context, Engine screenParams) {
        super(game, context, screenParams);
        instance = this;
        
        levelListScreen = new LevelScene(this, context, this.game);
        moreGamesScreen = new MoreGamesScreen(this, context, this.game);
        updateChecker = new UpdateChecker("com.valberia.jewelsmaniac", 8, 0);
    }
    
    /**
     * Stacks the title and buttons, centred in the area above the bottom bar. It leaves one button
     * height under the title and half a height between buttons, and reserves room for four
     * buttons. For example, area 800, title 100 and buttons 60 give 100 + 60 + 240 + 90 = 490, so
     * top = (800 - 490) / 2 = 155.
     */
    private void layoutButtons() {
        float areaHeight = viewport.getHeight() - (AdManager.instance.isBillingReady() ? overlay.getHeight() : 0.0F);
        float titleGap = playButton.getHeight() * 1.0F;
        float buttonGap = playButton.getHeight() * 0.5F;
        float top = (areaHeight - titleLabel.getHeight() - titleGap - playButton.getHeight() * 4.0F - buttonGap * 3.0F) * 0.5F;
        titleLabel.setPosition((viewport.getWidth() - titleLabel.getWidth()) / 2.0F, top);
        playButton.setPosition((viewport.getWidth() - playButton.getWidth()) / 2.0F, titleGap + (titleLabel.getY() + titleLabel.getHeight()));
        optionsButton.setPosition((viewport.getWidth() - optionsButton.getWidth()) / 2.0F, playButton.getY() + playButton.getHeight() + buttonGap);
        moreGamesButton.setPosition((viewport.getWidth() - moreGamesButton.getWidth()) / 2.0F, buttonGap + (optionsButton.getY() + optionsButton.getHeight()));
        // Bottom row: rate, share, sound and music side by side
        float spacing = soundToggle.getHeight() * 0.15F;
        // The row's top sits 1.5 toggle heights above the bottom edge of the area.
        float rowY = areaHeight - soundToggle.getHeight() * 1.5F;
        // Width counts the rate button, three share-button widths and three gaps, so sound and
        // music are taken as share-button wide. For example, a toggle height of 60 gives gaps of
        // 9; with buttons 60 wide that is 27 + 60 + 180 = 267, starting at x 106.5 on a 480-wide
        // screen.
        float rowWidth = spacing * 3.0F + rateButton.getWidth() + shareButton.getWidth() * 3.0F;
        float rowX = (viewport.getWidth() - rowWidth) / 2.0F;
        rateButton.setPosition(rowX, rowY);
        shareButton.setPosition(rowX + rateButton.getWidth() + spacing, rowY);
        soundToggle.setPosition(shareButton.getX() + shareButton.getWidth() + spacing, rowY);
        musicToggle.setPosition(spacing + (soundToggle.getX() + soundToggle.getWidth()), rowY);
    }
    
    @Override
    public boolean onKey(int keyCode, KeyEvent keyEvent) {
        // Keys go to the settings panel first, then the level list, then the more-games list. Only
        // a key none of them consumes reaches the default handling.
        if (panel == null || !panel.isActive() || !panel.onKeyDown(keyCode, keyEvent)) {
            if (levelListScreen == null || !levelListScreen.isActive() || !levelListScreen.onKey(keyCode, keyEvent)) {
                if (moreGamesScreen == null || !moreGamesScreen.isActive() || !moreGamesScreen.onKey(keyCode, keyEvent)) {
                    return super.onKey(keyCode, keyEvent);
                }
            }
        }
        return true;
    }
    
    /**
     * Syncs both toggles with SoundBank each time the layer is attached.
     */
    @Override
    protected void onInit() {
        game.addLayer(scene);
        
        soundToggle.setState(SoundBank.instance.isSoundOn() ? 0 : 1);
        musicToggle.setState(!SoundBank.instance.isMusicOn() ? 1 : 0);
    }
    
    @Override
    protected void onExit() {
    }
    
    @Override
    protected void onLoad() {
        levelListScreen.load();
        moreGamesScreen.load();
    }
    
    @Override
    protected void onUnload() {
        levelListScreen.unload();
        moreGamesScreen.unload();
        panel.hide();
    }
    
    @Override
    protected void onResume() {
        // A TimedScene rather than a plain Layer, so its update counter triggers the update check
        // and the ad preparation.
        scene = new TimedScene(this, 1);
        backdrop = new ShapeSprite(0, 0, TextureBank.instance3.getTexture(1));
        scene.setBackground(new SpriteBackground(backdrop));
        overlay = new OpenButton(this);
        // The bar is added only when billing is ready, and layoutButtons shrinks the usable height
        // under the same condition.
        if (AdManager.instance.isBillingReady()) {
            overlay.setPosition(0, viewport.getHeight() - overlay.getHeight());
            scene.getGroup().addChild(overlay);
            scene.addChild(overlay);
        }
        titleLabel = new PanelSprite(0, 0, TextureBank.instance3.getTexture(2));
        scene.getGroup().addChild(titleLabel);
        startButton = new MenuPromoCarousel(this, TextureBank.instance3.getTexture(308));
        scene.getGroup().addChild(startButton);
        scene.addChild(startButton);
        playButton = new JewelButton(0, 0, TextureBank.instance3.getTexture(101), 1, new ShowPanelTask(this));
        scene.getGroup().addChild(playButton);
        scene.addChild(playButton);
        optionsButton = new JewelButton(0, 0, TextureBank.instance3.getTexture(286), 3, new OptionsTask(this));
        scene.getGroup().addChild(optionsButton);
        scene.addChild(optionsButton);
        soundToggle = new JewelToggle(0, 0, TextureBank.instance3.getTiledTexture(303), 0, 3, new SoundToggleTask(this));
        scene.getGroup().addChild(soundToggle);
        scene.addChild(soundToggle);
        musicToggle = new JewelToggle(0, 0, TextureBank.instance3.getTiledTexture(326), 1, 2, new MusicToggleTask(this));
        scene.getGroup().addChild(musicToggle);
        scene.addChild(musicToggle);
        rateButton = new JewelButton(0, 0, TextureBank.instance3.getTexture(284), 5, new RateTask(this));
        scene.getGroup().addChild(rateButton);
        scene.addChild(rateButton);
        shareButton = new JewelButton(0, 0, TextureBank.instance3.getTexture(304), 5, new ShareTask(this));
        scene.getGroup().addChild(shareButton);
        scene.addChild(shareButton);
        moreGamesButton = new JewelButton(0, 0, TextureBank.instance3.getTexture(285), 2, new CreditsTask(this));
        scene.getGroup().addChild(moreGamesButton);
        scene.addChild(moreGamesButton);
        // Must come after every widget above is created, since it reads their sizes.
        layoutButtons();
        levelListScreen.resume();
        levelListScreen.createBoard();
        moreGamesScreen.resume();
        panel = new SettingsScene(this, viewport);
        panel.initialize();
    }
    
    @Override
    protected void onSuspend() {
        levelListScreen.suspend();
        moreGamesScreen.suspend();
        scene = null;
    }
    
    @Override
    public Layer getScene() {
        return scene;
    }
    
    public final PromoCarousel getStartButton() {
        return startButton;
    }
    
    /**
     * Returns the more-games screen under its GameEngine supertype.
     */
    public final GameEngine getMoreGamesScreen() {
        return moreGamesScreen;
    }
    
}
