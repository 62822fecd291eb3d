/*
 * Animation callback that, on completion, sets the bottom bar's y to the scene's boardUnitsHigh
 * value and leaves its x unchanged.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

class AlignTopListener implements ActionCallback<IShape>
{
	final GameBoardScene board;
	
	AlignTopListener(GameBoardScene board)
	{
		this.board = board;
	}
	@Override
	public void onComplete(ActionNode node, IShape result)
	{
		board.bottomBar.setPosition(board.bottomBar.getX(), board.boardUnitsHigh);
	}
}
