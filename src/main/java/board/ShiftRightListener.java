/*
 * Animation callback that, once done, moves the scene's header one scene width past headerX and
 * keeps its y; ResetRightListener sets it back to headerX.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

class ShiftRightListener implements ActionCallback<IShape>
{
	final GameBoardScene board;
	
	ShiftRightListener(GameBoardScene board)
	{
		this.board = board;
	}
	
	@Override
	public void onComplete(ActionNode node, IShape result)
	{
		// Offset the header by the board origin
		board.header.setPosition(board.width+board.headerX, board.header.getY());
	}
}
