/*
 * Level-select scene. It shows a vertically scrolling board of levels with a coin counter, a rank
 * display and a back button. Fling handlers slide the board, with the duration shaped by
 * clampSpeed and dampFactor and the length by swipeDistance, or snap it back between 80 scaled
 * points at the top and the viewport height minus topMargin at the bottom. startLevel opens a free
 * level at once; for a priced level it launches one pooled coin tile per coin, and the last tile
 * to land pays and opens the level. onResume must run before createBoard, which needs middleLayer.
 */
package app.game;

import android.content.Context;
import android.opengl.GLES10;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.ads.AdManager;
import app.ads.SoundBank;
import app.ads.TextureBank;
import app.client.SessionClient;
import app.scene.GameEngine;
import app.scene.Scene;
import app.update.PromoCarousel;
import score.ScoreEntry;
import engine.Engine;
import entity.EntityLayer;
import text.TextLabel;
import layer.Layer;
import layer.TouchListener;
import action.ActionCallback;
import action.MoveYAction;
import action.DelayAction;
import action.FadeInAction;
import action.FadeOutAction;
import action.MoveXAction;
import action.SequenceAction;
import action.ScaleAction;
import action.ParallelAction;
import sprite.ActorSprite;
import input.PointerEvent;
import texture.TextureRegion;
import logging.Log2;
import com.valberia.jewelsmaniac.GameApp;
import game.ui.JewelButton;
import game.ui.Coin;
import game.ui.LevelList;
import game.ui.OpenButton;
import level.LevelCounter;
import level.LevelSet;
import scene.ShapeSprite;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class LevelScene extends Scene implements TouchListener
{
   /**
    * Set by the constructor; TileFlyInEnd reaches the scene through it to submit the coin score.
    */
   public static LevelScene instance = null;
   
   private Layer scene;
   
   private EntityLayer topLayer, middleLayer, bottomLayer;

   private ActorSprite titleSprite;

   private ActorSprite bottomBar;
   
   private ActorSprite boardFrame;
   
   private ActorSprite bottomFrame;
   
   private PromoCarousel statsPanel;

   private ActorSprite infoSprite;
   
   private TextLabel coinText;
   
   private ActorSprite rankSprite;

   TextLabel rankText;

   private JewelButton backButton;

   private ActorSprite noCoinsSprite;
   
   /**
    * Null until createBoard runs and again after onSuspend; loadRanks checks for null before using
    * it.
    */
   LevelList boardView;
   
   /**
    * Gap kept below the board's bottom edge: 65 scaled points, plus the bottom bar height when
    * billing is ready. Example at scale 1 with a 50-point bar: 115.
    */
   float topMargin;
   
   /**
    * Pool of Coin tiles. onResume preloads ten, obtainTile takes from the pool or creates a tile,
    * and TileFlyInEnd offers each landed tile back.
    */
   final Queue tilePool = new LinkedList();
   
   /**
    * While set, taps, touches and back-key presses are ignored. A tap on an open row or the back
    * key sets it; onInit, onUpdate or a failed coin check clears it.
    */
   boolean inputLocked = false;
   
   /**
    * When set, finishDrag clears it together with pendingFling, snaps the board and updates ranks.
    */
   boolean dragPending = false;
   
   /**
    * Checked on touch release; if it is still set after finishDrag, the board snaps back.
    */
   boolean pendingFling = false;
   
   final List animatingSprites = new ArrayList(10);
   
   final List fallenTiles = new ArrayList();
   
   final List activeTiles = new ArrayList();
   
   /**
    * Passed with every fling slide; BoardBounceHandler pulls the board back inside its limits and
    * refreshes ranks.
    */
   private ActionCallback swipeCallback = new BoardBounceHandler(this);
   
   private GameLevelScene gameLogic;

   private final GestureDetector gestureDetector;
   
   final LevelSet levelList;
   
   public LevelScene(GameEngine g, Context c, Engine a)
   {
      super(g, c, a);
      
      instance = this;
      
      // gameLogic exists before the level list is loaded; createBoard hands it the list later.
      gameLogic = new GameLevelScene(this, GameApp.instance, game);
      
      gestureDetector = new GestureDetector(
            new GestureHandler(this, 50.0f));
      
      levelList = new LevelSet();
      levelList.load(GameApp.instance, "levels/level_list.def");
      levelList.build();
   }

   /**
    * Slide length grows with fling speed. Below 1000 it is 4 cells, above 4000 it is 10. At 2500
    * it is 4 + 1500/500 = 7 cell heights of region 277, screen-scaled.
    */
   private float swipeDistance(float speed)
   {
      // A missing region yields 0, which flingDown and flingUp treat as no move.
      TextureRegion t = TextureBank.instance.getRegion(277);
      if (t == null)
      {
         return 0;
      }

      float unit = t.getHeight() * GameApp.screenScale;
      float lv_speed = Math.abs(speed);

      if (lv_speed < 1000.0f)
      {
         unit *= 4.0f;
      }
      else if (lv_speed > 4000.0f)
      {
         unit *= 4.0f + 6.0f;
      }
      else
      {
         unit *= 4.0f + ((lv_speed - 1000.0f) / 500.0f);
      }

      return unit;
   }
   
   /**
    * Posts the move instead of applying it now. The time argument is the factor that
    * BoardSwipeMove multiplies into the duration, and the arguments are reordered because
    * BoardSwipeMove takes speed before callback and downward last.
    */
   private void slideBoard(float distance, float time, boolean downward,
         float speed, ActionCallback callback)
   {
      GameApp.instance.post(new BoardSwipeMove(this,
               distance, time, speed, callback, downward));
   }
   
   /**
    * Launches one coin tile from beside the coin icon to a target point. The tile fades in, flies
    * at 500 scaled points per second and fades out. TileFlyInEnd is given the tile, whether it is
    * the last one, the price and the level.
    */
   void flingTile(float toX, float toY, boolean isLast,
         int level, int coins)
   {
      Coin s = obtainTile();

      float x = infoSprite.getX() - infoSprite.getWidthScaled() * 0.6f;
      float y = infoSprite.getY() - infoSprite.getHeightScaled() * 0.1f;
      s.setPosition(x, y);

      float dx = toX - x;
      float dy = toY - y;
      // The duration follows the straight-line distance: offsets of 300 by 400 give 500 points,
      // which is 1 s at scale 1.
      float dist = (float) Math.sqrt((dx * dx) + (dy * dy));

      // s/500p
      float time = dist / (500.0f * GameApp.screenScale);

      ParallelAction sa = new ParallelAction(
            new MoveXAction(time, x, toX),
            new MoveYAction(time, y, toY));

      s.addAction(new SequenceAction(
            new TileFlyInEnd(this, s, isLast, coins, level),
            new FadeInAction(0.2f),
            sa, new FadeOutAction(0.2f)));

      // The shown coin count drops by one for each launched tile; the billing balance is spent
      // only by TileFlyInEnd, for the last tile.
      coinText.addNumber(-1);

      activeTiles.add(s);
   }
   
   /**
    * Shows a sprite such as the no-coins notice mid-screen. It pops from 0.2 to full scale in 0.3
    * s and fades out over 0.5 s after a 1.5 s delay. DropSpriteEnd runs at 2 s, once the fade has
    * finished.
    */
   private void dropSprite(ActorSprite s)
   {
      animatingSprites.remove(s);

      s.reset();
      s.setOrigin(s.getWidth() / 2.0f, s.getHeight() / 2.0f);
      s.setBlend(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
      s.setScale(GameApp.screenScale);
      s.setAlpha(1.0f);

      // center sprite
      float x = (viewport.getWidth() - s.getWidth()) / 2.0f;
      // x centres the unscaled width; y is half the viewport height.
      float y =  viewport.getHeight() / 2.0f;
      s.setPosition(x, y);

      s.addAction(new ParallelAction(
            new SequenceAction(new DelayAction(1.5f),
                  new FadeOutAction(0.5f)),
            new ScaleAction(0.3f, GameApp.screenScale * 0.2f,
                  GameApp.screenScale  * 1.0f,
                  s.getWidth() / 2.0f, s.getHeight() / 2.0f)));
      s.addAction(new DelayAction(2.0f, new DropSpriteEnd(this, s)));

      activeTiles.add(s);
   }
   
   /**
    * Turns a tap on the board into a row index. If input is free and the row is open, it locks
    * input, plays a sound and plays the row's cell, handing DelayedRunnable the index. It returns
    * false whether or not the tap was used.
    */
   boolean handleTap(MotionEvent e)
   {
      if (e != null)
      {
         if (boardView.contains(e.getX(), e.getY()))
         {
            if (!inputLocked)
            {
               // rowAt gives a 0-based row; the log shows it 1-based.
               int level = boardView.rowAt(e.getY());
               
               Log2.log("Level = " + (level + 1));
               
               if (boardView.isCellOpen(level))
               {
                  inputLocked = true;
                  SoundBank.instance.play(21);
                  boardView.playCell(level, new DelayedRunnable(this, level));
               }
            }
         }
      }
      
      return false;
   }
   
   /**
    * Once the board's y reaches 80 scaled points, the board only snaps back; otherwise it slides
    * down by a speed-based distance.
    */
   final boolean onFlingDown(
         MotionEvent e1, MotionEvent e2, float vx, float vy)
   {
      // check snap
      if (boardView.getY() >= 80.0f * GameApp.screenScale)
      {
         // snap back
         snapBoard();
      }
      else
      {
         flingDown(vy);
      }
      
      return false;
   }
   
   /**
    * Shortens slides for faster flings: speed 0 gives 0.4, 2000 gives 0.35, 4000 gives 0.3, and
    * 6000 gives 0.25, since the factor keeps falling past 4000.
    */
   private float dampFactor(float speed)
   {
      float rate = 1.0f - (Math.abs(speed) / 4000.0f);
      return 0.3f + (0.1f * rate);
   }

   /**
    * level is a 0-based row. A priced level needs at least that many displayed coins, then
    * launches tile k after 0.15·k s; for example, 3 coins launch at 0, 0.15 and 0.3 s.
    */
   void startLevel(int level)
   {
      LevelCounter counter = boardView.getLevels().get(level);
      if (counter.getRequiredCoins() > 0)
      {
         if (coinText.getNumber() < counter.getRequiredCoins())
         {
            // With too few coins the no-coins sprite shows and input is released, since no
            // tile flight will release it.
            dropSprite(noCoinsSprite);
            inputLocked = false;
            return;
         }

         for (int k = 0; k < counter.getRequiredCoins(); k++)
         {
            // Each delay is queued on titleSprite; when it ends, TileFlyInAction launches tile k.
            titleSprite.addAction(new DelayAction(0.15f * k,
                  new TileFlyInAction(this, level, k, counter)));
         }
      }
      else
      {
         openLevel(level);
      }
   }

   /**
    * The board snaps back once its bottom edge is at or above the bottom limit; otherwise it
    * slides up.
    */
   final boolean onFlingUp(
         MotionEvent e1, MotionEvent e2, float vx, float vy)
   {
      // check snap
      if (boardView.getY() + boardView.getHeight() <=
            viewport.getHeight() - topMargin)
      {
         // snap back
         snapBoard();
      }
      else
      {
         flingUp(vy);
      }
      
      return false;
   }

   /**
    * Maps fling speed into 1000 to 2000 and keeps its sign. Below 1000 becomes 1000; 1000 to 4000
    * is reduced to a third above 1000, so −2500 gives −1500; above 4000 gives 2000. Zero counts as
    * positive.
    */
   float clampSpeed(float speed)
   {
      int sx = (speed < 0.0f ? -1 : 1);
      float v = Math.abs(speed);
      if (v < 1000.0f)
      {
         v = 1000.0f;
      }
      else if (v > 4000.0f)
      {
         // limit very large speeds
         v = 2000.0f;
      }
      else
      {
         // else linear map
         v = (v - 1000.0f) / 3.0f + 1000.0f;
      }

      v = sx * v;

      return v;
   }
   
   /**
    * Converts the 0-based row to gameLogic's 1-based level; reenter and help run only if
    * startLevel accepts the level.
    */
   void openLevel(int level)
   {
      if (gameLogic.startLevel(level + 1))
      {
         gameLogic.reenter();
         
         // The first level opens with the help shown.
         if (level + 1 == 1)
         {
            // show help
            gameLogic.showHelp();
         }
      }
   }

   /**
    * Snaps the board back whatever the velocity.
    */
   final boolean onFling(
         MotionEvent e1, MotionEvent e2, float vx, float vy)
   {
      snapBoard();
      return false;
   }

   /**
    * A zero length here means the texture region was missing, so nothing moves.
    */
   private void flingDown(float speed)
   {
      float distance = swipeDistance(speed);
      if (distance == 0)
      {
         return;
      }

      float t = dampFactor(speed);

      slideBoard(distance, t, true, speed, swipeCallback);
   }
   
   /**
    * Same as flingDown but with downward false. BoardSwipeMove reads downward only when the speed
    * is zero.
    */
   private void flingUp(float speed)
   {
      float distance = swipeDistance(speed);
      if (distance == 0)
      {
         return;
      }
      
      float t = dampFactor(speed);

      slideBoard(distance, t, false, speed, swipeCallback);
   }
   
   /**
    * Takes a pooled tile when one is free, or else creates one with the same alpha blend as the
    * preloaded tiles. Alpha 0 keeps the tile hidden until its fade-in.
    */
   private Coin obtainTile()
   {
      Coin t;
      if (!tilePool.isEmpty())
      {
         t = (Coin) tilePool.poll();
      }
      else
      {
         t = new Coin();
         t.setBlend(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
      }
      
      t.setAlpha(0);
      
      return t;
   }
   
   /**
    * Computes a signed shift back to the crossed limit. Past the top it is negative: y 130 at
    * scale 1 gives −50, moved in 0.0256 s. Past the bottom it is positive. Because downward is
    * always true, the sign alone sets the direction. If no limit is crossed, the distance stays 0
    * and BoardSwipeMove does nothing.
    */
   private void snapBoard()
   {
      // snap board
      float distance = 0;
      if (boardView.getY() >= 80.0f * GameApp.screenScale)
      {
         distance = 80.0f * GameApp.screenScale - boardView.getY();
         if (distance == 0)
         {
            return;
         }
      }
      else if (boardView.getY() + boardView.getHeight() <=
                  viewport.getHeight() - topMargin)
      {
         distance = viewport.getHeight() - topMargin -
               (boardView.getY() + boardView.getHeight());
         if (distance == 0)
         {
            return;
         }
      }
      
      // bouncing back ratio
      slideBoard(distance, 0.32f, true, 0, null);
   }

   final void finishDrag()
   {
      // cancel drag event and reset drag flags, then check bouncing
      if (dragPending)
      {
         pendingFling = false;
         dragPending = false;
         
         snapBoard();
         // after snap board, it will update ranks
         updateRanks();
      }
   }
   
   /**
    * Setting zero and then adding the billing balance leaves the display equal to the coins held.
    */
   private void resetCoinCounter()
   {
      coinText.setNumber(0);
      coinText.addNumber(AdManager.instance.getBilling().getCoins());
   }

   final void updateRanks()
   {
      loadRanks(false);
   }
   
   /**
    * Finds the row's top as board y + level * cell height. Above 80 scaled points, the board
    * shifts down so the row top sits at the limit. Past the bottom limit, it shifts up by the
    * overshoot plus one cell. Example: cell 100, board y 0, row 10, limit 700 gives top 1000 and
    * board y −400, so the row spans 600 to 700.
    */
   public final void scrollBy(int level)
   {
      float h = boardView.getCellHeight();
      
      // get level's top
      float top = boardView.getY() + h * level;
      float minY = 80.0f * GameApp.screenScale;
      float maxY = viewport.getHeight() - topMargin;
      
      if (top < minY)
      {
         float d = minY - top;
         boardView.setPosition(boardView.getX(),
               boardView.getY() + d);
      }
      else if (top > maxY)
      {
         float d = top - maxY;
         boardView.setPosition(boardView.getX(),
               boardView.getY() - (h + d));
      }
   }
   
   /**
    * Scans rows from the first visible one and stops at a negative start, the list end or the
    * first locked level. Levels with a score and rank −1 go into one batch, and nothing is sent
    * when the batch is empty. onInit passes true and updateRanks passes false.
    */
   public void loadRanks(boolean flag)
   {
      if (!AdManager.instance.isScoreBoardReady() ||
            boardView == null)
      {
         return;
      }
      
      final SessionClient client = AdManager.instance.getScoreBoard();
      
      // get first level
      final int first = boardView.firstVisibleRow();
      
      ArrayList scoreGroup = new ArrayList(8);
      
      // try to get 8 score entries
      for (int k = 0; k < 8; k++)
      {
         if (first < 0)
         {
            break;
         }
         
         int level = first + k;
         if (level >= levelList.size())
         {
            break;
         }
         
         LevelCounter counter = levelList.get(level);
         // only query unlocked levels
         if (!counter.isUnlocked())
         {
            break;
         }
         
         // level has a score but no rank yet
         if (counter.getScore() > 0 &&
               counter.getRank() == -1)
         {
            // create entry
            scoreGroup.add(new ScoreEntry(level + 1));
            // This method only queries rank −1, so a level marked −2 is skipped by later calls;
            // RankQueryCallback also ignores failures.
            counter.setRank(-2);
         }
      }

      if (flag)
      {
         // always add extra score entry
         scoreGroup.add(new ScoreEntry(9999));
      }
      
      if (!scoreGroup.isEmpty())
      {
         Log2.log("Get level score ranks!");
         client.sendRankQueries(scoreGroup, new RankQueryCallback(this, client));
      }
   }

   /**
    * gameLogic gets the key first while it is active. Otherwise an active scene always consumes
    * the back key: the first press locks input and posts ReleaseTask, and presses while locked do
    * nothing. Other keys go to the base scene.
    */
   @Override
   public boolean onKey(int keyCode, KeyEvent event)
   {
      if (!(gameLogic != null && gameLogic.isActive() &&
            gameLogic.onKey(keyCode, event)))
      {
         if (isActive() && keyCode == KeyEvent.KEYCODE_BACK)
         {
            if (!inputLocked)
            {
               inputLocked = true;
               GameApp.instance.post(new ReleaseTask(this));
            }
         }
         else
         {
            return super.onKey(keyCode, event);
         }
      }
      
      return true;
   }
   
   /**
    * While input is locked, events skip the gesture detector and are reported as handled. On
    * release, an open drag is finished first, and a fling still pending after that gets a snap
    * back.
    */
   @Override
   public boolean onTouch(Layer layer, PointerEvent e)
   {
      boolean t = true;
      
      if (!inputLocked)
      {
         t = gestureDetector.onTouchEvent(e.getMotionEvent());
         
         if (e.getAction() == MotionEvent.ACTION_UP)
         {
            finishDrag();
            
            if (pendingFling)
            {
               pendingFling = false;
               // bounce to correct position
               snapBoard();
            }
         }
      }
      
      return t;
   }

   /**
    * Shows the layer, refreshes the coin display from billing, requests ranks with the extra entry
    * and frees input.
    */
   @Override
   protected void onInit()
   {
      game.show(scene);
      
      resetCoinCounter();
      loadRanks(true);
      inputLocked = false;
      
      animatingSprites.remove(noCoinsSprite);
   }
   
   /**
    * Saves the board's y so that createBoard can restore the scroll position.
    */
   @Override
   protected void onExit()
   {
      GameApp.instance2.setLastLevelListPos(boardView.getY());
   }
   
   @Override
   protected void onLoad()
   {
      gameLogic.load();
   }
   
   @Override
   protected void onUnload()
   {
      gameLogic.unload();
   }

   /**
    * Builds three layers and all sprites. When billing is ready, the bottom bar is shown as a drag
    * target, and its height counts in topMargin and in the bottom frame's position.
    */
   @Override
   protected void onResume()
   {
      // create 3 layers
      scene = new ChildLayer(this, 3);
      
      topLayer = scene.getLayer(0);
      middleLayer = scene.getLayer(1);
      bottomLayer = scene.getLayer(2);
      
      titleSprite = new ShapeSprite(
            0.0f, 0, TextureBank.instance.getRegion(1));
      topLayer.addChild(titleSprite);
      
      bottomBar = new OpenButton(this);
      
      if (AdManager.instance.isBillingReady())
      {
         // aligned bottom left
         bottomBar.setPosition(0, viewport.getHeight() -
               bottomBar.getHeightScaled());
         bottomLayer.addChild(bottomBar);
         bottomLayer.addDragTarget(bottomBar);
      }
      
      float vgap = GameApp.screenScale * 65.0f;
      topMargin = vgap + (AdManager.instance.isBillingReady() ?
         bottomBar.getHeightScaled() : 0);

      boardFrame = new BoardTouchArea(this, 0.0f, 0.0f,
            TextureBank.instance.getRegion(279));
      boardFrame.setPosition(
            (viewport.getWidth() - boardFrame.getWidthScaled()) * 0.5f,
            0);
      bottomLayer.addChild(boardFrame);
      
      bottomFrame = new ShapeSprite(
            0.0f, 0, TextureBank.instance.getRegion(280));
      bottomFrame.setPosition(
            (viewport.getWidth() - bottomFrame.getWidthScaled()) * 0.5f,
            viewport.getHeight() - (AdManager.instance.isBillingReady() ?
                  bottomBar.getHeightScaled() : 0) -
                  bottomFrame.getHeightScaled());
      bottomLayer.addChild(bottomFrame);
      
      statsPanel = new LevelListPromoCarousel(this,
            TextureBank.instance.getRegion(308));
      scene.getRoot().addChild(statsPanel);
      scene.addChild(statsPanel);
      
      // level texture
      ShapeSprite texture = new ShapeSprite(
            0.0f, 0.0f, TextureBank.instance.getRegion(281));
      texture.setPosition(
            (viewport.getWidth() - texture.getWidthScaled()) * 0.5f,
            (boardFrame.getHeightScaled() - texture.getHeightScaled()) * 0.45f);
      bottomLayer.addChild(texture);
      
      infoSprite = new ShapeSprite(
            0.0f, 0.0f, TextureBank.instance.getRegion(272));
      bottomLayer.addChild(infoSprite);
      
      coinText = new TextLabel(
            SoundBank.instance.getEqualsFont(), "x", 0.5f);
      coinText.setOrigin(0, 0);
      coinText.setScale(0.7f * GameApp.screenScale);
      bottomLayer.addChild(coinText);
      
      infoSprite.setPosition(
            infoSprite.getWidthScaled() * 0.5f,
            bottomFrame.getY() + infoSprite.getHeightScaled() * 0.5f);
      coinText.setPosition(
            infoSprite.getX() + infoSprite.getWidthScaled(),
            infoSprite.getY() + infoSprite.getHeightScaled() -
            coinText.getHeightScaled());
      
      rankSprite = new ShapeSprite(
            0.0f, 0.0f, TextureBank.instance.getRegion(320));
      rankSprite.setPosition(
            infoSprite.getWidthScaled() * 0.5f,
            infoSprite.getY() + infoSprite.getHeightScaled() * 1.1f);
      bottomLayer.addChild(rankSprite);
      
      rankText = new TextLabel(SoundBank.instance.getEqualsFont());
      rankText.setOrigin(0, 0);
      rankText.setScale(0.45f * GameApp.screenScale);
      rankText.setPosition(
            rankSprite.getX() + rankSprite.getWidthScaled(),
            rankSprite.getY() + rankSprite.getHeightScaled() -
            rankText.getHeightScaled());
      // start text
      rankText.setText("*");
      bottomLayer.addChild(rankText);

      // preload tiles and set blend mode
      for (int k = 0; k < 10; k++)
      {
         Coin s = new Coin();
         s.setBlend(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
         tilePool.offer(s);
      }
      
      backButton = new BoardTouchButton(this, 0.0f, 0.0f,
            TextureBank.instance.getRegion(282),
                  5,
                  new PostRefreshTask(this));
      backButton.setPosition(
            viewport.getWidth() - backButton.getWidthScaled() * 1.05f,
            bottomFrame.getY() + (bottomFrame.getHeightScaled() * 0.6f) -
            backButton.getHeightScaled());
      bottomLayer.addChild(backButton);
      
      noCoinsSprite = new ActorSprite(0.0f, 0.0f,
            TextureBank.instance.getRegion(283));
      
      // add back button as drag target
      bottomLayer.addDragTarget(backButton);
   
      scene.addTouchListener(this);
      gameLogic.resume();
   }

   /**
    * Dropping the board makes loadRanks skip until createBoard runs again.
    */
   @Override
   protected void onSuspend()
   {
      if (boardView != null)
      {
         boardView.onEnter();
         boardView = null;
      }
      
      gameLogic.suspend();
      scene = null;
   }
   
   /**
    * Needs boardView, so createBoard must have run; it scrolls to gameLogic's current level,
    * refreshes the board and frees input.
    */
   @Override
   public void onUpdate()
   {
      scrollBy(gameLogic.getCurrentLevel());
      
      boardView.refresh();
      inputLocked = false;
   }
   
   @Override
   public Layer getLayer()
   {
      return scene;
   }
   
   public final PromoCarousel getStats()
   {
      return statsPanel;
   }
   
   /**
    * Restores the saved scroll position, capped at 80 scaled points: at scale 1 a saved 120
    * becomes 80, while a saved −300 stays −300.
    */
   public final void createBoard()
   {
      boardView = new LevelList(SoundBank.instance.getScoreFont(),
            viewport, levelList);
      
      float y = 80.0f * GameApp.screenScale;
      if (GameApp.instance2.getLastLevelListPos() < y)
      {
         y = GameApp.instance2.getLastLevelListPos();
      }
      
      boardView.setPosition((viewport.getWidth() -
            boardView.getWidth()) * 0.5f, y);
      middleLayer.addChild(boardView);
      
      // hand the level list to the game level
      gameLogic.setLevelSet(levelList);
   }
   
   /**
    * CoinRankListener shows the returned rank when it is positive.
    */
   public final void submitCoinScore()
   {
      AdManager.instance.submitScore(new CoinRankListener(this));
   }
}
