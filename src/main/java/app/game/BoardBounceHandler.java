/*
 * Action callback for the end of a fling slide of the level board. If the board overshot a scroll
 * limit, it pulls the board back inside, then refreshes the level ranks.
 */
package app.game;

import entity.IShape;
import action.ActionCallback;
import action.MoveYAction;
import core.ActionNode;
import com.valberia.jewelsmaniac.GameApp;

class BoardBounceHandler implements ActionCallback<IShape>
{
   final LevelScene levelView;

   BoardBounceHandler(LevelScene outer)
   {
      levelView = outer;
   }

   @Override
   public void onAction(ActionNode node, IShape result)
   {
      // bounce result to top point & bottom point
      float top = (levelView.boardView.getY() - 80.0f *
            GameApp.screenScale);

      // The board's y is past the top limit of 80 scaled points, so the board moves up by the
      // overshoot. Example at scale 1: y 180 gives top 100 and t = 2 * 0.08 * 0.32 = 0.0512 s.
      if (top > 0)
      {
         // bounce back to top 80.0p

         // >> ((d/50p) * 0.08s) * ratio
         float t = ((Math.abs(top) / 50.0f) * 0.08f) *
               0.32f;

         levelView.boardView.addAction(new MoveYAction(t,
               levelView.boardView.getY(),
               levelView.boardView.getY() - top));
      }
      else
      {
         // This is the gap between the board's bottom edge and the bottom limit; a positive gap
         // moves the board down to close it.
         float bottom = levelView.viewport.getHeight() - levelView.topMargin -
               (levelView.boardView.getY() +
               levelView.boardView.getHeight());

         if (bottom > 0)
         {
            // bounce back to bottom
            float t = ((Math.abs(bottom) / 50.0f) * 0.08f) *
                  0.32f;
            
            levelView.boardView.addAction(new MoveYAction(t,
                  levelView.boardView.getY(),
                  levelView.boardView.getY() + bottom));
         }
      }

      levelView.updateRanks();
   }
}
