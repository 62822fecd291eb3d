/*
 * Scene showing a vertically scrollable board of poster rows under overlay buttons, driven by
 * touch gestures and the back key. onResume builds the three layers and the overlay sprites and
 * sets bottomMargin; buildPosterList then adds the board, and onInit attaches the layers to the
 * game. Touches are fed to a GestureDetector, and the fling, scroll-end and tap handlers here
 * either move the board or activate a row. Board moves are posted as FlingAction runnables through
 * GameApp.instance2, and FlingEndListener pulls the board back into range after a fling.
 */
package gameplay;

import android.content.Context;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import action.ActionCallback;
import sprite.ActorSprite;
import app.ads.AdManager;
import app.ads.TextureBank;
import com.valberia.jewelsmaniac.GameApp;
import engine.Engine;
import layer.Layer;
import layer.TouchListener;
import app.game.MenuScene;
import scene.ShapeSprite;
import app.scene.GameEngine;
import app.scene.Scene;
import entity.EntityLayer;
import texture.TextureRegion;
import input.PointerEvent;
import game.ui.JewelButton;
import game.ui.OpenButton;
import app.update.PosterManager;
import logging.Log2;

public class MoreGamesScreen extends Scene implements TouchListener {

    public static MoreGamesScreen instance = null;

    /**
     * Holds three stacked layers: 0 for the background, 1 for the board, 2 for the overlay
     * buttons. It is rebuilt in onResume and cleared in onSuspend.
     */
    private Layer layerManager;

    private EntityLayer backgroundLayer;
    private EntityLayer gameLayer;
    private EntityLayer overlayLayer;

    private ActorSprite titleSprite;
    private ActorSprite adBar;
    private JewelButton backButton;
    private WaitingSign waitingSign;
    private ActorSprite menuButton;
    private ActorSprite bottomButton;

    /**
     * Created by buildPosterList and nulled in onSuspend, so every board method checks it for null
     * first.
     */
    ScrollableMenu board;

    /**
     * Set on a back press and cleared in onInit; while it is true, touches are swallowed and board
     * taps ignored.
     */
    boolean exiting = false;
    boolean pendingSettle = false;
    boolean pendingBounce = false;
    /**
     * Free space at the bottom of the viewport: 65 scaled units, plus the ad bar height when
     * billing is ready. snapToBounds pulls the board's bottom edge down to viewport height minus
     * this value.
     */
    float bottomMargin;

    /**
     * Attached only to flings; snapToBounds queues its moves without a callback.
     */
    private ActionCallback flingListener = new FlingEndListener(this);

    private final GestureDetector gestureDetector;

    public MoreGamesScreen(GameEngine app, Context context, Engine screenArgs) {
        super(app, context, screenArgs);
        instance = this;
        gestureDetector = new GestureDetector(new SwipeGestureListener(this, 50.0f));
    }

    /**
     * Fling travel in row heights: 4 below 1000, 10 above 4000, linear in between. Example:
     * velocity 2500 gives 7 heights.
     */
    private float flingDistanceScale(float velocity) {
        TextureRegion arrow = TextureBank.instance.getTexture(323);
        // With the texture missing, zero is returned and flingUp and flingDown skip the fling.
        if (arrow == null) return 0.0f;
        float arrowHeight = arrow.getHeight() * GameApp.screenScale;
        float absVelocity = Math.abs(velocity);
        if (absVelocity < 1000) return arrowHeight * 4.0f;
        if (absVelocity > 4000) return arrowHeight * 10.0f;
        return arrowHeight * (4.0f + (absVelocity - 1000) / 500.0f);
    }

    private void animateBoard(float distance, float speed, boolean movingUp, float velocity, ActionCallback callback)
    {
        // The move is not started here but posted, so FlingAction reads the board position when it
        // runs.
        GameApp.instance2.post(new FlingAction(this, distance, speed, velocity, callback, movingUp));
    }

    void onLevelChosen(int levelIndex)
    {
    }

    boolean handleBoardTap(MotionEvent event)
    {
        // Taps are ignored while exiting. contains keeps the tap inside the board's height, so the
        // row passed to activateItem is between 0 and the row count minus one.
        if(event != null && this.board != null && this.board.contains(event.getX(), event.getY()) && !this.exiting)
        {
            // Example: board Y 80, row height 100 and a tap at Y 330 give (330 − 80)/100 = 2.5,
            // truncated to row 2 and logged as level 3.
            int row = this.board.rowAt(event.getY());
            Log2.info("Level = " + (row + 1));
            this.board.activateItem(row, new LevelSelectAction(this, row));
        }
        return false;
    }

    final boolean onFlingGesture(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (this.board != null) {
            // A top at or below the rest offset means the board is already pulled past its upper
            // limit, so it is snapped instead of flung further.
            if (this.board.getY() >= 80.0f * GameApp.screenScale) {
                snapToBounds();
            } else {
                flingUp(velocityY);
            }
        }
        return false;
    }

    /**
     * Example: velocity 2000 gives 0.3 + 0.1 × 0.5 = 0.35; speeds above 4000 push the factor below
     * 0.3.
     */
    private float flingDamping(float velocity) {
        // Duration factor for the fling animation; faster flings get a smaller one
        return 0.3f + 0.1f * (1.0f - Math.abs(velocity) / 4000.0f);
    }

    final boolean onFlingVertical(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (this.board != null) {
            // A bottom edge at or above viewport height minus bottomMargin means the board already
            // shows its end, so it is snapped rather than flung.
            if (this.board.getY() + this.board.getHeight() <= viewport.getHeight() - bottomMargin) {
                snapToBounds();
            } else {
                flingDown(velocityY);
            }
        }
        return false;
    }

    final float snapVelocity(float velocity) {
        // Clamp the captured velocity into a sane range for the ease action
        int sign = velocity < 0.0f ? -1 : 1;
        float abs = Math.abs(velocity);
        // Example: −2500 gives sign −1 and 1000 + 1500/3 = 1500, so −1500. The middle formula
        // reaches 2000 at 4000, matching the upper clamp.
        if (abs < 1000.0f) {
            return sign * 1000.0f;
        }
        if (abs > 4000.0f) {
            return sign * 2000.0f;
        }
        return sign * (1000.0f + (abs - 1000.0f) / 3.0f);
    }

    final boolean onScrollEnd(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        snapToBounds();
        return false;
    }

    private void flingUp(float velocity) {
        if (this.board == null) return;
        // The distance is never negative; with a nonzero velocity, FlingAction uses it only to
        // size the duration.
        float distance = flingDistanceScale(velocity);
        if (distance == 0.0f) return;
        float damping = flingDamping(velocity);
        animateBoard(distance, damping, true, velocity, flingListener);
    }

    /**
     * Mirrors flingUp with movingUp false.
     */
    private void flingDown(float velocity) {
        if (this.board == null) return;
        float distance = flingDistanceScale(velocity);
        if (distance == 0.0f) return;
        float damping = flingDamping(velocity);
        animateBoard(distance, damping, false, velocity, flingListener);
    }

    private void snapToBounds() {
        // Scroll the board back inside its allowed range
        if (this.board == null) return;
        float overshoot = 0.0f;
        // Three cases, checked in order: the top is below the rest offset; the board is shorter
        // than the space between the offset and bottomMargin, so its top is aligned to the offset;
        // or a gap shows under the bottom edge. Example: scale 1 and Y 130 give an overshoot of
        // −50, a move from 130 to 80.
        if (this.board.getY() >= GameApp.screenScale * 80.0f) {
            overshoot = GameApp.screenScale * 80.0f - this.board.getY();
        } else if (this.board.getHeight() < viewport.getHeight() - bottomMargin - GameApp.screenScale * 80.0f) {
            overshoot = GameApp.screenScale * 80.0f - this.board.getY();
        } else if (this.board.getY() + this.board.getHeight() <= viewport.getHeight() - bottomMargin) {
            overshoot = (viewport.getHeight() - bottomMargin) - (this.board.getY() + this.board.getHeight());
        }
        if (overshoot != 0.0f) {
            // Zero velocity and movingUp true make FlingAction add the signed overshoot to Y, with
            // the fixed speed factor 0.32.
            animateBoard(overshoot, 0.32f, true, 0.0f, null);
        }
    }

    /**
     * Both flags are cleared before snapping, so the pendingBounce check that follows in onTouch
     * does not snap a second time.
     */
    final void settlePending() {
        if (this.pendingSettle) {
            this.pendingBounce = false;
            this.pendingSettle = false;
            snapToBounds();
        }
    }

    /**
     * Needs onResume to have run first, since gameLayer and waitingSign are created there. The
     * board is centered horizontally and placed at the scaled 80-unit rest offset that the
     * snapping code measures against.
     */
    public final void buildPosterList(PosterManager posterManager) {
        this.board = new ScrollableMenu(this.viewport, posterManager);
        final float x = (this.viewport.getWidth() - this.board.getWidth()) * 0.5f;
        final float y = 80.0f * GameApp.screenScale;
        this.board.setPosition(x, y);
        this.gameLayer.add(this.board);
        this.gameLayer.addOnTop(this.waitingSign);
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // exiting stops repeated presses of the back key from queueing more
        // than one leave.
        if (this.isActive() && keyCode == KeyEvent.KEYCODE_BACK) {
            if (!this.exiting) {
               this.exiting = true;
               GameApp.instance2.post(new BackAction(this));
            }
            return true;
        }
        return super.onKey(keyCode, event);
    }

    @Override
    public boolean onTouch(Layer layer, PointerEvent event) {
        // Detect swipe gestures on the board area
        if (!this.exiting) {
            boolean consumed = this.gestureDetector.onTouchEvent(event.getMotionEvent());
            // Pending snaps are applied when the pointer goes up.
            if (event.getAction() == PointerEvent.ACTION_UP) {
                this.settlePending();
                if (this.pendingBounce) {
                    this.pendingBounce = false;
                    this.snapToBounds();
                }
            }
            return consumed;
        }
        // While exiting, every touch is reported as consumed and the detector sees none.
        return true;
    }

    @Override
    protected void onInit() {
        // Requires onResume to have built layerManager first.
        this.game.addLayer(this.layerManager);
        this.exiting = false;
        if (this.board != null) {
            // A board kept from an earlier visit updates its row labels.
            this.board.refreshItems();
        }
    }

    @Override
    protected void onExit() {
    }

    @Override
    protected void onLoad() {
    }

    @Override
    protected void onUnload() {
    }

    @Override
    protected void onResume() {
        // Layers and sprites are rebuilt on every resume, since onSuspend drops layerManager.
        layerManager = new Layer(3);
        backgroundLayer = layerManager.getLayer(0);
        gameLayer = layerManager.getLayer(1);
        overlayLayer = layerManager.getLayer(2);
        titleSprite = new ShapeSprite(0.0f, 0.0f, TextureBank.instance.getTexture(1));
        backgroundLayer.add(titleSprite);

        // Always created, but only shown and made touchable, at the viewport's bottom edge, when
        // billing is ready.
        adBar = new OpenButton(MenuScene.instance);

        if (AdManager.instance.isBillingReady()) {
            adBar.setPosition(0.0f, viewport.getHeight() - adBar.getTextureHeight());
            overlayLayer.add(adBar);
            overlayLayer.addTouchTarget(adBar);
        }

        // Example: scale 1.5 and an ad bar 100 high give 97.5 + 100 = 197.5; without billing the
        // margin is 97.5.
        float y = 65.0f * GameApp.screenScale + (AdManager.instance.isBillingReady() ? adBar.getTextureHeight() : 0);
        bottomMargin = y;

        menuButton = new AlwaysConsumingButton(this, 0, 0, TextureBank.instance.getTexture(279));
        float x = (viewport.getWidth() - menuButton.getTextureWidth()) * 0.5f;
        menuButton.setPosition(x, 0);
        overlayLayer.add(menuButton);

        bottomButton = new ShapeSprite(0, 0, TextureBank.instance.getTexture(280));

        // Sits directly above the ad bar, or at the very bottom when billing is not ready.
        float y2 = viewport.getHeight() - (AdManager.instance.isBillingReady() ? adBar.getTextureHeight() : 0) - bottomButton.getTextureHeight();
        float x2 = (viewport.getWidth() - bottomButton.getTextureWidth()) * 0.5f;
        bottomButton.setPosition(x2, y2);
        overlayLayer.add(bottomButton);

        ShapeSprite bottomText = new ShapeSprite(0, 0, TextureBank.instance.getTexture(324));
        float x3 = (viewport.getWidth() - bottomText.getTextureWidth()) * 0.5f;
        // Placed at 45% of the height difference from menuButton, inside the top banner.
        float y3 = (menuButton.getTextureHeight() - bottomText.getTextureHeight()) * 0.45f;
        bottomText.setPosition(x3, y3);
        overlayLayer.add(bottomText);

        // The back button is given a DeferredCallback, which posts the leave when run.
        backButton = new ConfirmButton(this, 0, 0, TextureBank.instance.getTexture(282), 5, new DeferredCallback(this));
        // Its bottom edge lands 60% of the way down bottomButton, and its right edge is inset by
        // 5% of its own width.
        float y4 = bottomButton.getY() + bottomButton.getTextureHeight() * 0.6f - backButton.getTextureHeight();
        float x4 = viewport.getWidth() - backButton.getTextureWidth() * 1.05f;
        backButton.setPosition(x4, y4);
        overlayLayer.add(backButton);

        // Only adBar (when billing is ready) and backButton are registered as touch targets here.
        overlayLayer.addTouchTarget(backButton);
        layerManager.setTouchListener(this);

        waitingSign = new WaitingSign();
        waitingSign.setPosition(
            (viewport.getWidth() - waitingSign.getTextureWidth()) / 2.0f,
            (viewport.getHeight() - waitingSign.getTextureHeight()) / 2.0f);
        gameLayer.add(waitingSign);
    }

    @Override
    protected void onSuspend() {
        // Once the board is dropped, buildPosterList must run again before the list reappears;
        // onInit skips the refresh while it is null.
        if (this.board != null) {
            this.board = null;
        }
        this.layerManager = null;
    }

    @Override
    public Layer getLayerManager() {
        return layerManager;
    }

    @Override
    public void onUpdate() {
    }

}
