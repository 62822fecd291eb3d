/*
 * Handles each dot's arrival at a jewel. Dot 0's arrivals drive the board effects and the sound.
 * Dot 2's final arrival triggers the board's settle and the animation's finish callback.
 */
package game.ui;

import action.ActionCallback;
import sprites.AnimatedSprite;
import core.ActionNode;
import entity.IShape;

import app.ads.SoundBank;
import board.Jewel;
import com.valberia.jewelsmaniac.GameApp;

class SequenceStepListener implements ActionCallback<IShape> {

   final SequenceAnimation owner;

   private final AnimatedSprite sprite;

   private final Jewel node;

   /**
    * Which of the three dots this is, 0 to 2. lastIndex is the hop number, where 0 is the move
    * onto the second jewel.
    */
   private final int stepIndex;

   private final int lastIndex;

   private final boolean isLast;

   SequenceStepListener(SequenceAnimation owner,
                        int stepIndex,
                        int lastIndex,
                        Jewel node,
                        boolean isLast,
                        AnimatedSprite sprite)
   {
      this.owner = owner;
      this.stepIndex = stepIndex;
      this.lastIndex = lastIndex;
      this.node = node;
      this.isLast = isLast;
      this.sprite = sprite;
   }

   @Override
   public void onFinished(ActionNode action, IShape result) {
      if (stepIndex == 0) {
         // Only dot 0 acts on the jewel it reaches, so each jewel gets at most one popup, and only
         // when it is not already matched.
         if (lastIndex >= 0 && !node.isMatched()) {
            node.advance(0.0f, null);
            owner.board.showScorePopup(lastIndex, node);
         }
         SoundBank.instance.play(16);
      }
      // The last arrival of each dot hides it; settle and finish run once, when the last dot
      // (index 2) arrives.
      if (isLast) {
         sprite.setVisible(false);
         if (stepIndex == 2) {
            owner.board.requestSettle();
            if (owner.onFinish != null)
               GameApp.instance.post(owner.onFinish);
         }
      }
   }

}
