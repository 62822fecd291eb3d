/*
 * When its delay ends, sets a chain dot's rotation to the angle worked out for the coming hop, so
 * the dot faces its next jewel as it starts moving.
 */
package game.ui;

import action.ActionCallback;
import sprites.AnimatedSprite;
import core.ActionNode;
import entity.IShape;

class RotateStepListener implements ActionCallback<IShape> {

   final SequenceAnimation owner;

   private final AnimatedSprite sprite;

   private final float angle;

   RotateStepListener(SequenceAnimation owner,
                      AnimatedSprite sprite,
                      float angle)
   {
      this.owner = owner;
      this.sprite = sprite;
      this.angle = angle;
   }

   @Override
   public void onFinished(ActionNode action, IShape result) {
      sprite.setRotation(angle);
   }

}
