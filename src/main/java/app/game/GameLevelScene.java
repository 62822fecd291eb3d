/*
 * Runs one level of play. Each resume rebuilds the layer with the background, an optional bottom
 * bar, the pause button, the board and four panels, and wires the board's win and lose callbacks
 * to LevelPassTask and LevelFailTask. startLevel reads a level file through the level set, and
 * loadLevel hands it to the board and sets which panel buttons show. playLevelEndAnimation rates
 * the level, saves the result on the UI thread and flies a board tile to the screen centre.
 * startLevel needs setLevelSet and onResume to have run first.
 */
package app.game;

import android.content.Context;
import android.view.KeyEvent;

import com.valberia.jewelsmaniac.GameApp;
import com.mobclick.android.MobclickAgent;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import action.DelayAction;
import action.FadeOutAction;
import action.MoveAction;
import action.SequenceAction;
import action.ScaleAction;
import action.ParallelAction;
import board.GameBoard;
import board.GameBoardScene;
import board.SpecialTile;
import buffer.BufferObjectManager;
import app.coin.CoinManager;
import engine.Engine;
import effects.UpdateHandler;
import errors.LevelLoadException;
import input.PointerEvent;
import layer.Layer;
import layer.TouchListener;
import level.LevelCounter;
import level.LevelSet;
import logging.Log2;
import app.ads.AdManager;
import app.ads.SoundBank;
import app.ads.TextureBank;
import app.result.HelpScene;
import app.result.LevelResultScene;
import app.result.PauseScene;
import app.result.ResultScreen;
import app.scene.GameEngine;
import app.scene.Scene;
import scene.ShapeSprite;
import sprite.ActorSprite;
import tilemap.LevelData;
import tilemap.LevelLoader;
import game.ui.JewelButton;
import game.ui.OpenButton;
import app.update.PosterItem;
import app.update.PosterManager;

public class GameLevelScene extends Scene implements TouchListener {
    
    private HelpScene helpPanel;
    PauseScene pausePanel;
    LevelResultScene failedPanel;
    ResultScreen passedPanel;
    private Layer scene;
    /**
     * Tile lifted out of the board for the end animation; loadLevel takes it off the scene group
     * and clears it before the next level.
     */
    SpecialTile movingSprite = null;
    /**
     * Built with 0.5; it runs only between onInit, which registers it, and onExit, which
     * unregisters it.
     */
    private UpdateHandler countdownTicker = new CountdownTicker(this, 0.5f);
    private ActorSprite hudLayer;
    private JewelButton pauseButton;
    GameBoardScene board;
    private LevelSet levelSet;
    private LevelData levelConfig;
    /**
     * 1-based number of the level in play; level set lookups subtract 1 from it.
     */
    int currentLevel;
    
    /**
     * Set by the constructor, so tasks such as PosterListsTask reach the most recently built
     * scene.
     */
    public static GameLevelScene instance = null;

    public GameLevelScene(GameEngine game, Context context, Engine screenParams) {
        super(game, context, screenParams);
        instance = this;
    }
    
    private void clearCallbacks() {
    }
    
    final void onShow() {
        
    }
    
    final void onHide() {
    }
    
    /**
     * Checks the three thresholds of levelConfig in order and stops at the first one the score
     * misses; with thresholds 1000, 2000 and 3000, a score of 2500 gives 2 and 900 gives 0.
     * Returns 0 when no level is loaded.
     */
    private final int getStarCount(int finalScore) {
        if (levelConfig != null) {
            if (finalScore >= levelConfig.getFirstStarScore()) {
                if (finalScore >= levelConfig.getSecondStarScore()) {
                    if (finalScore >= levelConfig.getThirdStarScore()) {
                        return 3;
                    } else {
                        return 2;
                    }
                } else {
                    return 1;
                }
            } else {
                return 0;
            }
        }
        return 0;
    }
    
    /**
     * Does nothing when the board offers no hint tile, and then no score is saved. The best score
     * is read from the level's stats before the save is posted.
     */
    final void playLevelEndAnimation() {
        
        movingSprite = board.getHintTile();
        
        if (movingSprite != null) {
            final LevelCounter levelStats = levelSet.getLevel(currentLevel - 1);
            final int bestScore = levelStats.getBestScore();
            
            final int score = board.getScore();
            final int timeLeftPercent = board.getTimeLeftPercent();
            final int timeBonus = board.getTimeBonus();
            // The time bonus is added to the score. For example, a time bonus of 3000 and a score
            // of 1200 give 4200, and stars are rated on that total.
            int totalScore = score + timeBonus;
            int stars = getStarCount(totalScore);

            GameApp.instance2.runOnUiThread(new LevelScoreSaveTask(this, totalScore, stars));

            final GameBoard boardLayer = board.getBoard();

            // The tile's position is relative to the board layer; adding the board offset keeps it
            // in the same place on screen once it moves to the scene group.
            movingSprite.setPosition(movingSprite.getX() + boardLayer.getX(), movingSprite.getY() + boardLayer.getY());
            movingSprite.setOrigin(movingSprite.getBaseWidth() / 2, movingSprite.getBaseHeight() / 2);
            movingSprite.setScale(GameApp.screenScale);

            scene.getGroup().addChild(movingSprite);

            // Centre of the screen, where the tile flies to before it grows and fades
            final float targetX = (viewport.getWidth() - movingSprite.getBaseWidth()) / 2;
            final float targetY = (viewport.getHeight() - movingSprite.getBaseHeight()) / 2;

            movingSprite.stopActions();
            // LevelCompleteTask is the sequence's first step. Next comes a move of duration 0.5 to
            // the centre, then a scale from 1 to 6 times screenScale over 0.6. Alongside the
            // scale, a 0.4 delay plus a 0.2 fade also add up to 0.6, so the tile has faded out as
            // it reaches full size.
            movingSprite.addAction(new SequenceAction(new LevelCompleteTask(this, score, timeLeftPercent, timeBonus, stars, bestScore, levelStats, totalScore), new MoveAction(0.5f, movingSprite.getX(), targetX, movingSprite.getY(), targetY), new ParallelAction(new ScaleAction(0.6f, 1f * GameApp.screenScale, 6f * GameApp.screenScale), new SequenceAction(new DelayAction(0.4f), new FadeOutAction(0.2f)))));
        }
    }
    
    /**
     * Passes the gap between the board's coin count and the stored balance to addCoins. For
     * example, a board total of 120 against a stored 100 passes 20, and a board total below the
     * balance passes a negative amount.
     */
    final void onLevelComplete() {
        final int total = board.getCoins();
        final CoinManager billing = AdManager.instance.getBilling();
        // Brings the stored coin balance up to the board's total
        int deficit = total - billing.getCoins();
        billing.addCoins(deficit);
        LevelScene.instance.submitCoinScore();
    }
    
    /**
     * Does nothing until startLevel has set levelConfig. reloadLevel calls this to replay the
     * current level from the config already held, without reading the file again.
     */
    private void loadLevel() {
        if (levelConfig != null) {
            board.loadLevel(levelConfig, currentLevel);
            board.slideIn();
            // Both panels are made unplayable on levels that cost coins.
            pausePanel.setRestartVisible(!isCoinLevel());
            failedPanel.setShowButtons(!isCoinLevel());
            passedPanel.setRestartVisible(isCoinLevel() ? false : true);
            // Next level is offered only when canAdvance finds a following level that needs no
            // stars.
            passedPanel.setNextLevelVisible(canAdvance());
            if (movingSprite != null) {
                scene.getGroup().removeChild(movingSprite);
                movingSprite = null;
            }
            SoundBank.instance.playMusic(SoundBank.MUSIC_LEVEL);
            Log2.log("[BEFORE GAME] Loaded Texture Count : " + game.getTextureManager().getLoadedCount());
            Log2.log("[BEFORE GAME] Loaded Buffer Object Count : " + BufferObjectManager.getInstance().getBufferCount());
            MobclickAgent.onEvent(GameApp.instance2, "level_start", "level-" + currentLevel);
        }
    }
    
    /**
     * Keeps posters with priority above 0, an appId other than 8 and state 0, and picks the
     * highest priority among them. On a tie the earlier poster stays, since only a strictly
     * greater priority replaces it. No popup shows when none qualifies.
     */
    public final void suggestBestPoster(PosterManager posterManager) {
        PosterItem highValueItem = null;
        List<PosterItem> posterManagerPosters = PosterManager.instance.getPosters();
        for (int i = 0; i < posterManagerPosters.size(); ++i) {
            PosterItem current = posterManagerPosters.get(i);
            
            if (current.info.priority <= 0 || current.info.appId == 8 || current.state != 0) 
                continue;
            if (highValueItem == null || current.info.priority > highValueItem.info.priority)
                highValueItem = current;
        }
        if (highValueItem != null) {
            passedPanel.showPopup(highValueItem);
        }
    }
    
    public final void setLevelSet(LevelSet levelSet) {
        this.levelSet = levelSet;
    }
    
    /**
     * The level set's file name is used as a format string with levelNumber as its argument. On
     * LevelLoadException the error is logged and false is returned. currentLevel and levelConfig
     * keep their old values then, because both are assigned only after a successful load.
     */
    public final boolean startLevel(int levelNumber) {
        try {
            LevelLoader levelLoader = new LevelLoader();
            LevelCounter levelStats = levelSet.getLevel(levelNumber - 1);
            levelConfig = levelLoader.load(context, String.format(levelStats.getFileName(), levelNumber));
        } catch (LevelLoadException levelLoadError) {
            Log2.log(levelLoadError);
            return false;
        }
        currentLevel = levelNumber;
        loadLevel();
        return true;
    }
    
    @Override
    public void pauseGame() {
        SoundBank.instance.stopMusic(SoundBank.MUSIC_LEVEL);
    }

    @Override
    public void resumeGame() {
        SoundBank.instance.playMusic(SoundBank.MUSIC_LEVEL);
    }

    /**
     * Reads all four panels without null checks, so it needs onResume to have run.
     */
    public final boolean isAnyPanelVisible() {
        return helpPanel.isActive() || pausePanel.isActive() || failedPanel.isActive() || passedPanel.isActive();
    }
    
    /**
     * Visible panels get the key first, in the order help, pause, failed, passed, and the first
     * one to consume it ends the chain. Otherwise Back on the active scene posts a
     * BackKeyPauseTask and counts as handled.
     */
    @Override
    public boolean onKey(int keyCode, KeyEvent keyEvent) {
        if (helpPanel != null && helpPanel.isActive() && helpPanel.onKeyDown(keyCode, keyEvent)
                || pausePanel != null && pausePanel.isActive() && pausePanel.onKeyDown(keyCode, keyEvent)
                || failedPanel != null && failedPanel.isActive() && failedPanel.onKeyDown(keyCode, keyEvent)
                || passedPanel != null && passedPanel.isActive() && passedPanel.onKeyDown(keyCode, keyEvent)) {
            return true;
        }
        if (isActive() && keyCode == KeyEvent.KEYCODE_BACK) {
            GameApp.instance2.postTask(new BackKeyPauseTask(this));
            return true;
        }
        return super.onKey(keyCode, keyEvent);
    }
    
    public final void nextLevel() {
        startLevel(currentLevel + 1);
    }
    
    /**
     * Touches go only to the board; before onResume creates it, they are reported as unhandled.
     */
    @Override
    public boolean onTouch(Layer layer, PointerEvent motionEvent) {
        if (board != null) {
            return board.onTouch(layer, motionEvent);
        }
        return false;
    }

    @Override
    protected void onInit() {
        game.addLayer(scene);
        game.registerUpdateHandler(countdownTicker);
    }

    @Override
    protected void onExit() {
        game.unregisterUpdateHandler(countdownTicker);
        SoundBank.instance.stopMusic(SoundBank.MUSIC_LEVEL);
        clearCallbacks();
    }

    @Override
    protected void onLoad() {
        
    }

    @Override
    protected void onUnload() {
        helpPanel.hide();
        pausePanel.hide();
        failedPanel.hide();
        passedPanel.hide();
    }

    /**
     * Builds a fresh layer on every resume, since onSuspend drops it. The bottom bar is placed and
     * added only when billing is ready, and only then is the board shortened by the bar's height.
     */
    @Override
    protected void onResume() {
        
        scene = new Layer(2);
        
        ShapeSprite background = new ShapeSprite(0, 0, TextureBank.instance3.getTexture(1));
        background.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        
        scene.getRoot().addChild(background);
        
        hudLayer = new OpenButton(this);
        
        if (AdManager.instance.isBillingReady()) {
            hudLayer.setPosition(0, viewport.getHeight() - hudLayer.getHeight());
            scene.getGroup().addChild(hudLayer);
            scene.addChild(hudLayer);
        }
        
        pauseButton = new JewelButton(0, 0, TextureBank.instance3.getTexture(293), 0, false, new PauseAction(this));
        
        pauseButton.setPosition(5 * GameApp.screenScale * 1f, 5 * GameApp.screenScale * 1f);
        
        scene.getRoot().addChild(pauseButton);
        scene.addChild(pauseButton);
        
        // For example, an 800-high viewport with an 80-high bar gives a 720-high board; without
        // billing the board takes the full height.
        board = new GameBoardScene(viewport.getWidth(), viewport.getHeight() - (AdManager.instance.isBillingReady() ? hudLayer.getHeight() : 0f));
        
        board.setWinCallback(new LevelPassTask(this));
        board.setLoseCallback(new LevelFailTask(this));
        
        scene.getRoot().addChild(board);
        scene.addTouchListener(this);
        
        helpPanel = new HelpScene(this, viewport);
        helpPanel.initialize();
        
        pausePanel = new PauseScene(this, viewport);
        pausePanel.initialize();
        
        failedPanel = new LevelResultScene(this, viewport);
        failedPanel.initialize();
        
        passedPanel = new ResultScreen(this, viewport);
        passedPanel.initialize();
    }

    @Override
    protected void onSuspend() {
        scene = null;
    }
    
    @Override
    public Layer getScene() {
        return scene;
    }
    
    public final int getCurrentLevel() {
        return currentLevel;
    }
    
    /**
     * currentLevel is 1-based, so getLevel(currentLevel) is the next level. On level 3 of 10 it
     * checks index 3, the fourth level, and allows it only if that level needs no stars. On level
     * 10 the count check fails first, so no lookup runs.
     */
    public final boolean canAdvance() {
        int levelSize = levelSet.getCount();
        return currentLevel < levelSize && levelSet.getLevel(currentLevel).getRequiredStars() <= 0;
    }
    
    /**
     * A level counts as a coin level when it requires any stars; loadLevel then hides the restart
     * options.
     */
    public final boolean isCoinLevel() {
        return levelSet.getLevel(currentLevel - 1).getRequiredStars() > 0;
    }
    
    public final void reloadLevel() {
        loadLevel();
    }
    
    /**
     * Shows the help over the level.
     */
    public final void showHelp() {
        helpPanel.show();
    }
    
    @Override
    public void onDestroy() {
        SoundBank.instance.stopMusic(SoundBank.MUSIC_LEVEL);
    }
    
    @Override
    public void onRestart() {
        SoundBank.instance.playMusic(SoundBank.MUSIC_LEVEL);
    }
    
}
