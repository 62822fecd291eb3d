package game.ui;

/**
 * After the tap delay, updates the toggle look and then runs onClose.
 */
class OptionCloseAction implements bj.i_2 {

   final OptionPanel owner;

   OptionCloseAction(OptionPanel owner) {
      this.owner = owner;
   }

   @Override
   public void a(cf.f_2 action, bi.b_2 result) {
      owner.updateToggle();
      owner.onClose.run();
   }

}
