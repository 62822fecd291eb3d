/*
 * A pool of SpriteHolders, each built holding a new CloseAction tied to this pool and to that
 * holder, so the popup can recycle its own holder. Attaching a view only casts it and passes it to
 * the base pool.
 */
package board;

import attach.PoolItem;
import pool.Pool;
import scene.SpriteHolder;

class ContentLayer extends Pool {
   final GameBoard board;

   ContentLayer(GameBoard p_board, int p_id) {
      super(p_id);
      this.board = p_board;
   }

   protected SpriteHolder createContent() {
      SpriteHolder holder = new SpriteHolder();
      holder.setNode(new CloseAction(this, holder));
      return holder;
   }

   protected void attachView(PoolItem p_view) {
      this.configureView((SpriteHolder)p_view);
   }

   protected void configureView(SpriteHolder p_view) {
      super.attachView(p_view);
   }

   protected Object createView() {
      return this.createContent();
   }
}
