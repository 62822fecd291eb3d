/*
 * A two-state button whose tile index holds the state, with index 1 meaning on. Two burst effects
 * show the current state and two glow effects mark a press. A touch shows the glow for the current
 * state, plays a sound and fades the button out over 0.3 s. OptionCloseAction then calls
 * updateToggle to hide the glows and restore alpha, and runs onClose. Nothing in this class
 * changes the state except setState. After disable, touches are still reported as handled but do
 * nothing.
 */
package game.ui;

import javax.microedition.khronos.opengles.GL10;

import app.ads.SoundBank;
import app.effects.Burst;
import app.effects.Puff;
import app.sprite.AlphaSprite;
import scene.ShapeSpriteBase;
import action.FadeOutAction;
import action.SequenceAction;
import camera.Camera;
import input.PointerEvent;
import texture.TiledTextureRegion;

public class JewelToggle extends ShapeSpriteBase {

   final Runnable onClose;

   private boolean enabled = true;

   private final boolean animated;

   private final AlphaSprite offAnim;

   private final AlphaSprite onAnim;

   private final AlphaSprite onGlow;

   private final AlphaSprite offGlow;

   public JewelToggle(float x, float y, TiledTextureRegion resid,
                      int tileOn,
                      int tileOff,
                      Runnable onClose)
   {
      this(x, y, resid, tileOn, tileOff, true, onClose);
   }

   public JewelToggle(float x, float y, TiledTextureRegion resid,
                      int tileOn,
                      int tileOff,
                      boolean animated,
                      Runnable onClose)
   {
      super(x, y, resid);
      this.onClose = onClose;
      this.animated = animated;
      onAnim = new Burst(getWidth() * 0.4f, getHeight() * 0.25f,
                         getWidth() * 0.9f, getHeight() * 0.7f, tileOn);
      offAnim = new Burst(getWidth() * 0.4f, getHeight() * 0.25f,
                          getWidth() * 0.9f, getHeight() * 0.7f, tileOff);
      onGlow = new Puff(getWidth() * 0.4f, getHeight() * 0.25f,
                        getWidth() * 0.9f, getHeight() * 0.7f, tileOn);
      offGlow = new Puff(getWidth() * 0.4f, getHeight() * 0.25f,
                         getWidth() * 0.9f, getHeight() * 0.7f, tileOff);
      onGlow.hide();
      offGlow.hide();
      // Starts with only the tileOn burst visible, which is what setState and updateToggle show
      // for any state other than 1.
      offAnim.hide();
   }

   @Override
   protected void onUpdate(float elapsed) {
      super.onUpdate(elapsed);
      if (animated) {
         onAnim.onUpdate(elapsed);
         offAnim.onUpdate(elapsed);
         onGlow.onUpdate(elapsed);
         offGlow.onUpdate(elapsed);
      }
   }

   public final boolean isOn() {
      // Only index 1 counts as on; 0 and every other index count as off.
      return getCurrentTileIndex() == 1;
   }

   /**
    * Sets the tile and shows the matching burst. State 0 shows the tileOn burst and state 1 shows
    * the tileOff burst.
    */
   public final void setState(int state) {
      setCurrentTileIndex(state);
      if (!isOn()) {
         onAnim.show();
         offAnim.hide();
      }
      else {
         onAnim.hide();
         offAnim.show();
      }
   }

   @Override
   protected void draw(GL10 gl, Camera flags) {
      super.draw(gl, flags);
      if (animated) {
         gl.glPushMatrix();
         // The effects are drawn inside the toggle's transform, which is popped afterwards so
         // later sprites are unaffected.
         applyTransformations(gl);
         onAnim.onDraw(gl, flags);
         offGlow.onDraw(gl, flags);
         onGlow.onDraw(gl, flags);
         offAnim.onDraw(gl, flags);
         gl.glPopMatrix();
      }
   }

   @Override
   public boolean onTouch(PointerEvent event, float xoffs, float yoffs) {
      if (enabled && event.getAction() == PointerEvent.ACTION_DOWN) {
         // The glow matches the burst on show: the tileOn glow while off, the tileOff glow while
         // on.
         if (!isOn())
            onGlow.show();
         else
            offGlow.show();
         SoundBank.instance.play(21);
         setAlpha(1.0f);
         clearActions();
         addAction(new SequenceAction(new OptionCloseAction(this),
                      new FadeOutAction(0.3f)));
      }
      return true;
   }

   /**
    * This runs before onClose. If onClose changes the state, the bursts follow only through
    * setState.
    */
   final void updateToggle() {
      onGlow.hide();
      offGlow.hide();
      if (!isOn()) {
         onAnim.show();
         offAnim.hide();
      }
      else {
         onAnim.hide();
         offAnim.show();
      }
      setAlpha(1.0f);
   }

   /**
    * Nothing in this class sets enabled back to true, so a disabled toggle ignores presses from
    * then on.
    */
   public final void disable() {
      enabled = false;
   }

   @Override
   public void reset() {
      super.reset();
      // Reset clears pending fades and resets the glows, but leaves the burst visibility as it
      // was.
      clearActions();
      onGlow.reset();
      offGlow.reset();
   }

}
