/*
 * Animation callback that, once done, sets the scene's header back to headerX and keeps its
 * vertical position.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

class ResetRightListener implements ActionCallback<IShape>
{
	final GameBoardScene board;
	
	ResetRightListener(GameBoardScene board)
	{
		this.board = board;
	}
	
	@Override
	public void onComplete(ActionNode node, IShape result)
	{
		board.header.setPosition(board.headerX, board.header.getY());
	}
}
