package board;

import entity.ActionResult;
import action.ActionCallback;
import core.ActionNode;

class AlignTopListener implements ActionCallback<ActionResult>
{
	final GameBoardScene board;
	
	AlignTopListener(GameBoardScene board)
	{
		this.board = board;
	}
	@Override
	public void onComplete(ActionNode node, ActionResult result)
	{
		// The bar's Y is set to the board's height in units, placing it at the top.
		board.bottomBar.setPosition(board.bottomBar.getX(), board.boardUnitsHigh);
	}
}
