/*
 * Animation callback that returns the scene's board to marginX on the x axis, keeps its y, and
 * then refreshes the board's hints.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

class ResetXListener implements ActionCallback<IShape>
{
	final GameBoardScene board;
	
	ResetXListener(GameBoardScene board)
	{
		this.board = board;
	}
	
	@Override
	public void onComplete(ActionNode node, IShape result)
	{
		board.board.setPosition(board.marginX, board.board.getY());
		board.board.updateHints();
	}
}
