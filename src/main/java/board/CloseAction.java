/*
 * Popup built for one pooled SpriteHolder. On confirm, an unmatched Jewel result is advanced by 0,
 * the board is asked to settle, and the jewel falls after 0. The jewel is then deselected, the
 * popup detaches itself from the board and its holder goes back to the pool.
 */
package board;

import game.ui.Popup;
import scene.SpriteHolder;

class CloseAction extends Popup {
   private final SpriteHolder content;
   final ContentLayer owner;

   CloseAction(ContentLayer p_owner, SpriteHolder p_content) {
      this.owner = p_owner;
      this.content = p_content;
   }

   public void onConfirm() {
      Jewel tile = (Jewel)this.getResult();
      if(tile != null && !tile.isMatched()) {
         tile.advance(0.0F, null);
         this.owner.board.requestSettle();
         tile.fallAfter(0.0F);
      }

      tile.setSelected(false);
      this.owner.board.removeChild(this);
      this.content.recycle();
   }
}
