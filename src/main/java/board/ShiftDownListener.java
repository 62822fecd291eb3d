/*
 * Animation callback that, once done, moves the scene's footer one scene width to the right of
 * rightX and keeps its y.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

class ShiftDownListener implements ActionCallback<IShape>
{
	final GameBoardScene board;
	
	ShiftDownListener(GameBoardScene board)
	{
		this.board = board;
	}
	@Override
	public void onComplete(ActionNode node, IShape result)
	{
		// Offset the footer by the board origin
		board.footer.setPosition(board.width+board.rightX, board.footer.getY());
	}
}
