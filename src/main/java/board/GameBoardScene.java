/*
 * Lays out and runs one level's screen: the game board, a level label above it, a control panel
 * below it and a progress bar used as the timer, all scaled by one factor fitted to the screen
 * height. loadLevel resets state and loads the board. Each update checks for a win (board
 * overflow) or a loss (timer finished) and posts the matching callback once. Touches are converted
 * to board coordinates and passed to the board, and slideIn and slideOut animate all four parts on
 * or off screen. The constructor also sets the static instance and builds BlockController.instance
 * around the parts.
 */
package board;

import action.MoveYAction;
import action.DelayAction;
import action.MoveXAction;
import app.ads.AdManager;
import app.ads.TextureBank;
import app.coin.CoinManager;
import com.valberia.jewelsmaniac.GameApp;
import easing.EaseCubicIn;
import easing.EaseCubicOut;
import node.Drawable;
import game.ui.ProgressBar;
import input.PointerEvent;
import layer.Layer;
import layer.TouchListener;
import camera.Camera;
import scene.SpriteGroup;
import texture.TiledTextureRegion;
import tilemap.LevelData;

import javax.microedition.khronos.opengles.GL10;
import java.util.ArrayList;
import java.util.List;

public class GameBoardScene extends SpriteGroup implements TouchListener {
   /**
    * Holds the most recently constructed scene.
    */
   public static GameBoardScene instance = null;
   /**
    * Set when a win or loss is posted and cleared by flushPending; it stops the same outcome from
    * being posted twice.
    */
   private boolean busy = false;
   /**
    * Screen height in unscaled scene units; the bottom bar is moved here to place it off screen.
    */
   final float boardUnitsHigh;
   private final float boardUnitsWide;
   final ControlPanel bottomBar;
   private final float boardY;
   final float bottomY;
   /**
    * Scale factor applied to the whole scene, never above GameApp.screenScale.
    */
   private final float cellSize;
   final GameBoard board;
   final LevelLabel header;
   final float headerX;
   final float marginX;
   final float rightX;
   final ProgressBar footer;
   /**
    * Drawables that flushPending removes from the scene before clearing the list.
    */
   private final List pendingEffects;
   private Runnable winCallback;
   private Runnable loseCallback;
   private final float marginTop;
   private final float boardX;
   private final float headerY;

   public GameBoardScene(float screenW, float screenH) {
      super(0.0F, 0.0F, screenW, screenH);
      this.winCallback = null;
      this.loseCallback = null;
      this.pendingEffects = new ArrayList();
      instance = this;
      TiledTextureRegion cellImage = TextureBank.shared.getTiledRegion(250);
      float cellW = cellImage.getTileWidth();
      float cellH = cellImage.getTileHeight();
      float fitHeight = 0.5F * cellH * GameApp.screenScale * 18.5F;
      // The scale only ever shrinks. Example: a tile height of 64 and screenScale 1.5 give
      // fitHeight 888; an 800-high screen then yields 800/888 ≈ 0.90, so the scale is about 1.35.
      this.cellSize = Math.min(this.height / fitHeight, 1.0F) * GameApp.screenScale;
      this.setScale(this.cellSize);
      // The board is 5.5 tiles wide and 8 tiles high, in unscaled units.
      float boardW = 5.5F * cellW;
      float boardH = 8.0F * cellH;
      // Dividing the screen size by the scale gives the visible area in scene units, which every
      // position below uses.
      this.boardUnitsWide = screenW / this.cellSize;
      this.boardUnitsHigh = screenH / this.cellSize;
      this.header = new LevelLabel();
      this.board = new GameBoard(boardW, boardH);
      this.bottomBar = new ControlPanel(boardW);
      this.footer = new ProgressBar(0.85F);
      this.addChild(this.footer);
      this.addChild(this.bottomBar);
      this.addChild(this.header);
      this.addChild(this.board);
      // Centres the board horizontally. Example: 600 units wide with a 352-unit board gives a
      // margin of 124. marginTop splits the leftover height evenly above the footer and below the
      // bottom bar.
      this.marginX = (this.boardUnitsWide - boardW) / 2.0F;
      this.marginTop = (this.boardUnitsHigh - boardH - this.footer.getScaledHeight() - this.bottomBar.getScaledHeight()) / 2.0F;
      this.boardX = this.marginX;
      // The board starts below the footer's height, and the bottom bar starts at bottomY, right
      // under the board.
      this.boardY = this.marginTop + this.footer.getScaledHeight();
      // Right-aligns the footer against the right margin.
      this.rightX = this.boardUnitsWide - this.marginX - this.footer.getScaledWidth();
      this.headerX = (boardW - this.header.getWidth()) / 2.0F + this.marginX;
      // The header sits above the board by 1.3 times its own height.
      this.headerY = this.boardY - this.header.getHeight() * 1.3F;
      this.bottomY = boardH + this.boardY;
      this.header.setPosition(this.headerX, this.headerY);
      this.footer.setPosition(this.rightX, this.marginTop);
      this.board.setPosition(this.boardX, this.boardY);
      this.bottomBar.setPosition(this.marginX, this.bottomY);
      // Constructing a scene replaces the shared BlockController with one bound to this scene's
      // board, panel and timer.
      BlockController.instance = new BlockController(this, this.board, this.bottomBar, this.footer);
   }

   /**
    * Clears the busy lock, resets the panel score and detaches the pending effects, so a new level
    * starts from zero.
    */
   private void flushPending() {
      this.busy = false;
      this.bottomBar.resetScore();

      for(int i = 0; i < this.pendingEffects.size(); ++i) {
         this.removeChild((Drawable)this.pendingEffects.get(i));
      }

      this.pendingEffects.clear();
   }

   private void scheduleUnlock() {
      // GcListener runs with this scene after a 2-second delay.
      this.addAction(new DelayAction(2.0F, new GcListener(this)));
   }

   public final void setWinCallback(Runnable p_actor) {
      this.winCallback = p_actor;
   }

   /**
    * Resets scene state first, then loads the board, sets the timer to the level's time limit,
    * seeds the coin counter from billing, and finally resets BlockController.
    */
   public final void loadLevel(LevelData p_level, int p_levelNum) {
      this.flushPending();
      this.header.setLevel(p_levelNum);
      this.board.loadLevel(p_level);
      this.footer.setDuration(p_level.getTimeLimit());
      CoinManager coins = AdManager.instance.getBilling();
      this.bottomBar.setCounter(coins.getCoins());
      BlockController.instance.reset();
   }

   public boolean onTouch(Layer p_parent, PointerEvent p_ev) {
      // Converts screen pixels to scene units by dividing by the scale, then to board-local units
      // by subtracting the board origin. Example: x 300 with scale 1.5 and boardX 24 gives 176.
      float boardTouchX = p_ev.getX() / this.cellSize - this.boardX;
      float boardTouchY = p_ev.getY() / this.cellSize - this.boardY;
      this.board.handleTouch(p_ev, boardTouchX, boardTouchY);
      // Always consumes the touch.
      return true;
   }

   public final GameBoard getBoard() {
      return this.board;
   }

   public final boolean isBusy() {
      return this.busy;
   }

   /**
    * The end-of-level check runs on every frame.
    */
   protected void onUpdate(float p_delta) {
      this.tryEndLevel();
   }

   public final void setLoseCallback(Runnable p_actor) {
      this.loseCallback = p_actor;
   }

   /**
    * Each part's running actions are cleared so the slide starts from where the part is now. All
    * four parts ease in over 1 second. The board, header and footer move right past the screen
    * edge, and the bottom bar drops below it. Only the board's listener carries p_callback.
    */
   public final void slideOut(Runnable p_callback) {
      this.board.clearActions();
      this.board.addAction(new MoveXAction(1.0F, this.board.getX(), this.width, new CallbackListener(this, p_callback), EaseCubicIn.getInstance()));
      this.header.clearActions();
      this.header.addAction(new MoveXAction(1.0F, this.header.getX(), this.width + this.headerX, new ShiftRightListener(this), EaseCubicIn.getInstance()));
      this.bottomBar.clearActions();
      float offscreenY = this.boardUnitsHigh;
      this.bottomBar.addAction(new MoveYAction(1.0F, this.bottomBar.getY(), offscreenY, new AlignTopListener(this), EaseCubicIn.getInstance()));
      this.footer.clearActions();
      this.footer.addAction(new MoveXAction(1.0F, this.footer.getX(), this.width + this.rightX, new ShiftDownListener(this), EaseCubicIn.getInstance()));
   }

   protected void drawSelf(GL10 p_gl, Camera p_cc) {
   }

   public final boolean isLevelDone() {
      return this.footer.isFinished();
   }

   public final int getScore() {
      return this.bottomBar.getScore();
   }

   public final int getTimeLeftPercent() {
      // Returns 100 minus the footer fraction as a percentage, truncated; a fraction of 0.256
      // gives 74.
      return (int)(100.0F - this.footer.getFraction() * 100.0F);
   }

   public final int getSecondsLeft() {
      return this.footer.remaining();
   }

   public final int getTimeBonus() {
      // 1000 points per remaining unit; 12 remaining gives 12000.
      return this.footer.remaining() * 1000;
   }

   public final int getCoins() {
      return this.bottomBar.getCounter();
   }

   public final SpecialTile getHintTile() {
      return this.board.getHintPiece();
   }

   /**
    * Mirror of slideOut: each part is first placed off screen, then eased out back to its layout
    * position over 1 second.
    */
   public final void slideIn() {
      this.board.clearActions();
      this.board.setPosition(this.width, this.board.getY());
      this.board.addAction(new MoveXAction(1.0F, this.width, this.marginX, new ResetXListener(this), EaseCubicOut.getInstance()));
      this.header.clearActions();
      this.header.setPosition(this.width + this.headerX, this.header.getY());
      this.header.addAction(new MoveXAction(1.0F, this.width + this.headerX, this.headerX, new ResetRightListener(this), EaseCubicOut.getInstance()));
      this.bottomBar.clearActions();
      this.bottomBar.setPosition(this.bottomBar.getX(), this.boardUnitsHigh);
      this.bottomBar.addAction(new MoveYAction(1.0F, this.boardUnitsHigh, this.bottomY, new AlignRightListener(this), EaseCubicOut.getInstance()));
      this.footer.clearActions();
      this.footer.setPosition(this.width + this.rightX, this.footer.getY());
      this.footer.addAction(new MoveXAction(1.0F, this.width + this.rightX, this.rightX, new AlignBottomListener(this), EaseCubicOut.getInstance()));
   }

   public final void tryEndLevel() {
      // Overflow is checked before the timer, so if both hold in the same frame, the win callback
      // is the one posted. Each callback is posted rather than called, so it runs outside this
      // update.
      if(this.board.isOverflowed() && !this.busy) {
         this.busy = true;
         this.scheduleUnlock();
         if(this.winCallback != null) {
            GameApp.instance2.post(this.winCallback);
         }
      } else if(this.isLevelDone() && !this.busy) {
         this.busy = true;
         this.scheduleUnlock();
         if(this.loseCallback != null) {
            GameApp.instance2.post(this.loseCallback);
         }
      }

   }
}
