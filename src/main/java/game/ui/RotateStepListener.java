package game.ui;

/**
 * Sets the dot's angle when a segment starts.
 */
class RotateStepListener implements bj.i_2 {

   final SequenceAnimation owner;

   private final bk.a_2 sprite;

   private final float angle;

   RotateStepListener(SequenceAnimation owner,
                      bk.a_2 sprite,
                      float angle)
   {
      this.owner = owner;
      this.sprite = sprite;
      this.angle = angle;
   }

   @Override
   public void a(cf.f_2 action, bi.b_2 result) {
      sprite.f(angle);
   }

}
