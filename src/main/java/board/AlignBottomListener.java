/*
 * Animation callback that, once its action completes, moves the scene's footer to rightX and keeps
 * its vertical position.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

class AlignBottomListener implements ActionCallback<IShape>
{
	final GameBoardScene board;
	
	AlignBottomListener(GameBoardScene board)
	{
		this.board = board;
	}
	@Override
	public void onComplete(ActionNode node, IShape result)
	{
		board.footer.setPosition(board.rightX, board.footer.getY());
	}
}
