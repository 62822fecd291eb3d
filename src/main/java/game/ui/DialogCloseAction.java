package game.ui;

class DialogCloseAction implements bj.i_2 {

   final DialogPanel owner;

   DialogCloseAction(DialogPanel owner) {
      this.owner = owner;
   }

   @Override
   public void a(cf.f_2 action, bi.b_2 result) {
      owner.reset();
      owner.onClose.run();
   }

}
