package app.game;

/**
 * Leaves the scene owned by the posting task, back to the menu.
 */
class RefreshTask implements Runnable {
   final PostRefreshTask parent;

   RefreshTask(PostRefreshTask p_parent) {
      this.parent = p_parent;
   }

   public void run() {
      this.parent.owner.leave();
   }
}
