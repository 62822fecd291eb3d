package game.ui;

import action.ActionCallback;
import core.ActionNode;
import entity.IShape;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Posts the flame's finish callback to the app thread when the delay ends.
 */
class BombFlameEnd implements ActionCallback<IShape> {

   final BombFlame owner;

   BombFlameEnd(BombFlame owner) {
      this.owner = owner;
   }

   @Override
   public void onFinished(ActionNode action, IShape result) {
      // onFinish is read when the delay ends, so setting it later has no effect, and a null value
      // posts nothing.
      if (owner.onFinish != null)
         GameApp.instance.post(owner.onFinish);
   }

}
