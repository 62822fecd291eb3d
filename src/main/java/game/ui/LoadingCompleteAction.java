package game.ui;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Posts the indicator's finish callback to the app thread when the delay ends.
 */
class LoadingCompleteAction implements bj.i_2 {

   final LoadingIndicator owner;

   LoadingCompleteAction(LoadingIndicator owner) {
      this.owner = owner;
   }

   @Override
   public void a(cf.f_2 action, bi.b_2 result) {
      if (owner.onFinish != null)
         GameApp.instance.post(owner.onFinish);
   }

}
