/*
 * Animation callback that, once its action completes, sets the scene's bottom bar to bottomY and
 * leaves its horizontal position unchanged.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

class AlignRightListener implements ActionCallback<IShape>
{
	final GameBoardScene board;
	
	AlignRightListener(GameBoardScene board)
	{
		this.board = board;
	}
	@Override
	public void onComplete(ActionNode node, IShape result)
	{
		board.bottomBar.setPosition(board.bottomBar.getX(), board.bottomY);
	}
}
