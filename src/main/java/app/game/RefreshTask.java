package app.game;

/**
 * Calls refresh on the scene owned by the posting task.
 */
class RefreshTask implements Runnable {
   final PostRefreshTask parent;

   RefreshTask(PostRefreshTask p_parent) {
      this.parent = p_parent;
   }

   public void run() {
      this.parent.owner.onUpdate();
   }
}
